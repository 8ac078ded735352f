/*
 * Runs a pistol simulator screen in one Activity that also hosts a banner and an interstitial ad.
 * A gun tap reaches fireShot, which takes a round and removes its icon. fireShot then calls
 * animateGun for the recoil (which triggers spawnSmoke), dropShell for the ejected case,
 * startSlideAnimation for the slide, nextMuzzleFrame, the sounds and the vibration. bulletsLeft
 * and the child count of bulletLayout are kept equal, and the menu toggles change flags and timing
 * fields that these methods read on each shot. Setup depends on order: onCreate loads sounds and
 * ads and lays out the icons 350 ms later, while onWindowFocusChanged sizes the parts and creates
 * the slide animations a shot needs.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.galreria.weapon.pistol.freeGames.R;
import com.galreria.weapon.pistol.freeGames.appsa.widget.SLD;

import java.util.Random;

/**
 * Single-screen pistol simulator. A tap on the gun, or a shake of the device, fires
 * one round. The remaining rounds are drawn as icons in bulletLayout. The slide menu holds five
 * toggles: b1 to b5.
 */
public class TrT extends Activity implements OnClickListener {


	/**
	 * Time in ms for the slide to travel back on a shot: 40 normally, 160 in slow mode
	 * (baseSlideDuration shifted left by 2, that is times 4).
	 */
	private int slideDuration = 40;

	/**
	 * Rounds left in the magazine. It is kept equal to the number of icons in bulletLayout, so
	 * fireShot can remove the icon at index bulletsLeft - 1, the last one added.
	 */
	int bulletsLeft = 8;

	/**
	 * Counts reloads made with the reload button. onCreate starts it at 4, so the first emptied
	 * magazine already tries the interstitial, and fireShot resets it to 0 then.
	 */
	int reloadCount;
	/**
	 * Base times for the slide's travel back and its return. Slow mode multiplies both by 4;
	 * normal mode copies them unchanged into slideDuration and returnDuration.
	 */
	private int baseSlideDuration = 40;
	private int baseReturnDuration = 60;
	/**
	 * Drawable given to every bullet icon that loadBullets creates.
	 */
	int bulletDrawable = R.drawable.bullt_cdn1;

	ImageView gunImage;
	/**
	 * Set true when the recoil's return phase s2 ends and false when s1 starts. It begins false,
	 * so the first shot runs s2 directly and spawns smoke at once.
	 */
	boolean slideOut;
	private ImageView bulletView;
	private RotateAnimation shellSpin;
	private TranslateAnimation shellDrop;
	private TranslateAnimation shellSlide;
	private AnimationSet shellAnimation;
	private float density;

	private SoundPool shotSound;
	private SoundPool emptySound;
	SoundPool reloadSound;
	SoundPool loadSound;

	RelativeLayout bulletLayout;
	private ScrollView menuScroll;
	private SLD slideMenu;
	boolean animRunning;
	private RelativeLayout animLayout;
	private RelativeLayout mainLayout;
	/**
	 * Rebuilt on every spawnSmoke call, so each smoke view gets its own drawable and earlier smoke
	 * keeps playing.
	 */
	private AnimationDrawable smokeFrames;
	/**
	 * Number of spawnSmoke frame views still counted as animating. It goes up when one starts and
	 * down frameDuration * 21 ms later.
	 */
	int activeSmokes;
	private RelativeLayout gunLayout;
	ImageView magazineView;

	/**
	 * Timing in ms, set in onCreate and by the slow-mode toggle: shell spin 1100 or 3300, shell
	 * fall 600 or 2800, smoke frame 80 in both modes, and shell fall delay 300 or 1500.
	 */
	private int spinDuration;
	private int shellDuration;
	private int frameDuration;
	private int shellStartOffset;

	private ImageButton settingsButton;
	private RelativeLayout optionsLayout;
	private Typeface font;
	private TextView titleView1;
	private TextView titleView2;
	private TextView titleView3;

	private TextView titleView5;

	private TextView titleView6;
	private TextView settingsText;
	private ImageButton unlimitedAmmoButton;
	private ImageButton autoReloadButton;
	private ImageButton slowModeButton;
	private ImageButton vibrateButton;
	private ImageButton smokeButton;

	/**
	 * Flipped by the menu toggles: unlimitedAmmo by b1, reloadOnEmpty by b2, slowMode by b3 and
	 * vibrateEnabled by b4. Of these four, onCreate turns on only vibrateEnabled.
	 */
	private boolean unlimitedAmmo;
	private boolean reloadOnEmpty;
	private boolean vibrateEnabled;
	private boolean slowMode;

	/**
	 * recoilDuration is 160 ms normally and 640 ms in slow mode, and animateGun derives every
	 * phase length from it. vibrateMs is 75 or 150.
	 */
	private int recoilDuration;
	private int vibrateMs;
	/**
	 * whiteView flashes together with fireImage for 50 ms. redView is the part that slideIn and
	 * slideOut2 move.
	 */
	ImageView whiteView;
	ImageView redView;
	private ImageView cevView;
	/**
	 * Created together with slideOut2 in onWindowFocusChanged, both spanning slideDistance pixels.
	 * They stay null until the window gets its first focus change, yet fireShot and the reload
	 * listener use them.
	 */
	private TranslateAnimation slideIn;
	private float slideDistance;

	private ShakeDetector shakeDetector;

	private ImageView okView;
	private ImageView idImage;
	private int bulletWidth;
	private int bulletHeight;

	private boolean smokeEnabled;
	private Vibrator vibrator;

	/**
	 * Images cycled by nextMuzzleFrame, one per shot.
	 */
	private static final int[] muzzleFrames = new int[]{ 
		R.drawable.gnf1, R.drawable.gunf2,
		R.drawable.gnf3 };
	
	private AdView adView;
	AdRequest adRequest;
	InterstitialAd interstitial;
	private LinearLayout adLayout;

	TranslateAnimation slideOut2;
	/**
	 * Rectangle in pixels where each new shell view starts, set in onWindowFocusChanged from the
	 * measured gun image.
	 */
	private int ejectTop;
	private int ejectLeft;
	private int ejectHeight;
	private int ejectWidth;
	private SharedPreferences prefs;
	/**
	 * Static, so it is shared across instances of this activity. onCreate reads it from prefs key
	 * lus, and each spawnSmoke call increments it and writes it back.
	 */
	private static int launchCount; 							
	/**
	 * Rectangle for each smoke view, derived from the gun image size in onWindowFocusChanged.
	 */
	private int flashTop;
	private int flashLeft;
	private int flashHeight;
	private int flashWidth;
	/**
	 * Index into muzzleFrames of the frame last shown. nextMuzzleFrame increments before it reads,
	 * so the first shot shows index 1.
	 */
	private int frameIndex = 0;

	/**
	 * Time in ms for the slide to come back after a shot: 60 normally, 240 in slow mode.
	 */
	int returnDuration = 60;
	/**
	 * Replaced by the ids that SoundPool.load returns in onCreate. In limited-ammo mode, fireShot
	 * skips its shot branches and its empty-sound step while the matching id is 0.
	 */
	private int shotSoundId = 1;
	private int emptySoundId = 1;
	int reloadSoundId = 1;
	int loadSoundId = 1;
	/**
	 * Stream ids returned by the most recent reload and load plays.
	 */
	int reloadStreamId;
	int loadStreamId;
	ImageView fireImage;

	/**
	 * Bumps and saves launchCount on every call. If smokeEnabled, it also plays a one-shot
	 * 22-frame animation (fram37 down to fram16) in a fresh view at the flash rectangle.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void spawnSmoke() {
		launchCount++;
		// Prefs are fetched again on each call and committed synchronously, so every call writes
		// the counter whether or not smoke is on.
		prefs = getSharedPreferences("bf", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("lus", launchCount);
		edit.commit();

		if (smokeEnabled) {
			
			smokeFrames = new AnimationDrawable();
			smokeFrames.setOneShot(true);
			
			
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram37), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram36), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram35), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram34), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram33), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram32), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram31), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram30), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram29), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram28), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram27), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram26), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram25), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram24), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram23), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram22), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram21), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram20), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram19), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram18), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram17), frameDuration );
			smokeFrames.addFrame( getResources().getDrawable(R.drawable.fram16), frameDuration );

			// Each smoke view sits in its own RelativeLayout wrapper inside finAnim, so the
			// delayed runnable can remove the whole layer with one call.
			final ImageView flashView = new ImageView(this);

			RelativeLayout finAnimLayout = (RelativeLayout) findViewById(R.id.finAnim);
			RelativeLayout.LayoutParams flashSize = new RelativeLayout.LayoutParams(flashWidth, flashHeight);
			flashSize.topMargin = flashTop;
			flashSize.leftMargin = flashLeft;
			flashView.setLayoutParams(flashSize);
			Random randomizer = new Random();

			// On API 11 and up the view gets a random rotation from -100 to 49 degrees, and
			// anything above 10 degrees also moves it 1000 px down. For counts 1 to 3, the
			// branches below replace that Y translation with their own offset.
			if(VERSION.SDK_INT >= 11){
				flashView.setRotation(randomizer.nextInt(150) -100);
				if(flashView.getRotation() > +10 ){
					flashView.setTranslationY(1000f);
				}
			}
			activeSmokes ++;

			final android.widget.RelativeLayout.LayoutParams smokeLayerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout smokeLayer = new RelativeLayout(this);
			smokeLayer.setLayoutParams(smokeLayerParams);
			finAnimLayout.addView(smokeLayer);
			smokeLayer.addView(flashView);
			// At four concurrent views, finAnim's child 1, if any, is dropped and the new view is
			// not offset. The counter is not lowered here, only by the delayed runnable.
			if(activeSmokes == 4 && finAnimLayout.getChildCount() > 1){
				finAnimLayout.removeViewAt(1);
				if(VERSION.SDK_INT >= 11){
					int offset = 0 ;
					flashView.setTranslationY(offset);
				}
			}
			// Counts 1, 2 and 3 lift the view by up to 7, 17 and 23 px, so overlapping smokes sit
			// slightly apart. Example: the third concurrent view with nextInt(24) = 10 gets
			// translationY -10.
			if(activeSmokes == 1){
				if(VERSION.SDK_INT >= 11){
					int offset = 0 ;
					offset = -randomizer.nextInt(8);
					if (Build.VERSION.SDK_INT >= 11) {
						flashView.setTranslationY(offset);
					}
				}
			}
			if(activeSmokes == 2){
				if(VERSION.SDK_INT >= 11){
					int offset = 0 ;
					offset = -randomizer.nextInt(18);
					if (Build.VERSION.SDK_INT >= 11) {
						flashView.setTranslationY(offset);
					}
				}
			}
			if(activeSmokes == 3){
				if(VERSION.SDK_INT >= 11){
					int offset = 0 ;
					offset = randomizer.nextInt(24);
					if (Build.VERSION.SDK_INT >= 11) {
						flashView.setTranslationY(-offset);
					}
				}
			}
			flashView.setBackgroundDrawable(smokeFrames);
			smokeFrames.setVisible(false, true);
			smokeFrames.start();
			// Hidden after 21 frames, which is 80 * 21 = 1680 ms at the default frame time. Its
			// wrapper layer then leaves finAnim.
			flashView.postDelayed(new Runnable() {
				@Override
				public void run() {
					flashView.setVisibility(View.INVISIBLE);
					finAnimLayout.removeView(smokeLayer);
					activeSmokes--;
				} 
			}, (frameDuration * 21));
		}
	}
	/**
	 * Sends the slide back over speed ms and holds it there (fillAfter). When it ends, the slide
	 * returns over returnDuration only if rounds remain. The check runs after fireShot's decrement,
	 * so the last round leaves the slide locked back until ReloadAnimationListener returns it.
	 */
	private void startSlideAnimation(View view, int speed) {
		slideIn.setFillAfter(true);

		slideIn.setDuration(speed);
		view.startAnimation(slideIn);
		// The listener is attached after startAnimation, before the next draw pass starts the
		// animation, so its end callback still fires. Because slideIn is one shared object, it
		// replaces the listener from the previous shot.
		slideIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				if (bulletsLeft > 0) {

					slideOut2.setDuration(returnDuration);
					slideOut2.setFillAfter(true);
					redView.startAnimation(slideOut2);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
		});
	}
	/**
	 * Returns true only when there is an active network and it reports connected; with no active
	 * network it returns false. It gates the fallback interstitial and the bar under the banner.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return  (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * With unlimitedAmmo off, each shot removes the top bullet icon, ejects a shell, recoils, plays
	 * the shot sound, vibrates and takes one round. With unlimitedAmmo on, the same effects play but
	 * bulletsLeft never changes.
	 */
	final void fireShot() {

		// okView plays za_colt on every call, including taps on an empty magazine.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.za_colt);
		okView.startAnimation(anim);

		if (!unlimitedAmmo) {   
			// Skipped at 0 rounds, so a tap on an empty gun does not move the slide.
			if (bulletsLeft > 0) {
				startSlideAnimation(redView, slideDuration);
			}
			int bulletCount = bulletLayout.getChildCount();
			// Branches 8 down to 1 do the same work. Only the order of dropShell and the icon
			// removal differs, and both run before the decrement. At 0 rounds, or while
			// shotSoundId is 0, no branch runs and nothing is removed. Example: at 8 rounds, icon
			// index 7 is removed and 7 rounds remain.
			if (bulletsLeft == 8 && (shotSoundId != 0)) {
				bulletLayout.removeViewAt(bulletsLeft - 1);
				dropShell();
				animateGun();
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				bulletsLeft--;

			} else if (bulletsLeft == 7 && (shotSoundId != 0)) {
				bulletLayout.removeViewAt(bulletsLeft - 1);
				dropShell();
				animateGun();
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				bulletsLeft--;
			}
			else if (bulletsLeft == 6 && (shotSoundId != 0)) {
				dropShell();
				bulletLayout.removeViewAt(bulletsLeft - 1);
				animateGun();
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				bulletsLeft--;
			}else if (bulletsLeft == 5 && (shotSoundId != 0)) {
				dropShell();
				bulletLayout.removeViewAt(bulletsLeft - 1);
				animateGun();
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				bulletsLeft--;
			}
			else if (bulletsLeft == 4 && (shotSoundId != 0)) {
				dropShell();
				bulletLayout.removeViewAt(bulletsLeft - 1);
				animateGun();
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				bulletsLeft--;
			}
			else if (bulletsLeft == 3 && (shotSoundId != 0)) {
				dropShell();
				bulletLayout.removeViewAt(bulletsLeft - 1);
				animateGun();
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				bulletsLeft--;
			}else if (bulletsLeft == 2 && (shotSoundId != 0)) {
				dropShell();
				bulletLayout.removeViewAt(bulletsLeft - 1);
				animateGun();			
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				bulletsLeft--;
			}

			else if (bulletsLeft == 1 && (shotSoundId != 0)) {
				dropShell();
				bulletLayout.removeViewAt(bulletsLeft - 1);
				animateGun();			
				shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				vibrate();
				reloadButton.setVisibility(View.VISIBLE);
				bulletsLeft--;

				// Tried only when reloadCount is 4. reloadCount is reset either way, so a not-ready ad
				// waits four more magazines.
				if (reloadCount == 4) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						reloadCount = 0;
					}

					reloadCount = 0;
				}
			}
			// This runs in the same call as the last shot, since bulletsLeft is already 0 here.
			// With reloadOnEmpty on, the magazine refills at once, and the pending slide end then
			// sees 8 and returns the slide. With it off, the empty click plays right after the
			// shot and again on every later tap.
			if ((emptySoundId != 0) && (bulletsLeft == 0)) {
				if (reloadOnEmpty) {
					bulletsLeft = 8;
					bulletLayout.removeAllViews();
					loadBullets(bulletsLeft, bulletDrawable);
				} else {
					emptySound.play(emptySoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				}
			}

			// Called after the decrement. With reloadOnEmpty off, the shot that empties the
			// magazine therefore shows no flash.
			nextMuzzleFrame();
		} else {
			animateGun();
			shotSound.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
			vibrate();
			dropShell();

			nextMuzzleFrame();

			if (bulletsLeft > 0) {
				startSlideAnimation(redView, slideDuration);
			}
		}
	}
	/**
	 * Advances frameIndex through 0, 1, 2, wraps to 0 and shows that frame. fireImage and
	 * whiteView are shown for 50 ms only while rounds remain.
	 */
	private void nextMuzzleFrame() {
		frameIndex++;
		if (frameIndex >= muzzleFrames.length) frameIndex = 0;
		fireImage.setImageResource(muzzleFrames[frameIndex]);
		
		if (bulletsLeft > 0) {
			fireImage.setVisibility(View.VISIBLE);
			whiteView.setVisibility(View.VISIBLE);
	 		fireImage.postDelayed(new Runnable() {
				@Override public void run() {
					fireImage.setVisibility(View.INVISIBLE); } 
			}, 50);
			whiteView.postDelayed(new Runnable() {
				@Override public void run() { 
					whiteView.setVisibility(View.INVISIBLE); } 
			}, 50);
		}
	}

	/**
	 * Vibrates for vibrateMs (75 ms, or 150 ms in slow mode) while the b4 toggle is on.
	 */
	private void vibrate() {
		if (vibrateEnabled) {
			vibrator.vibrate(vibrateMs);
		}
	}
	/**
	 * Two-phase recoil on animLayout. s1 rotates 0 to 3 degrees around a pivot at the right edge
	 * and twice the height, and moves 24 px right. s2 reverses it. At recoilDuration 160, s1 runs 80 ms
	 * for the rotation and 53 ms for the move, and s2 runs 310 ms. If a shot arrives mid-cycle
	 * (slideOut false), s2 restarts directly and the smoke spawns immediately.
	 */
	private void animateGun(){

		// Both branches build fresh animation sets on each call. The local slideIn here is
		// separate from the slideIn field that moves redView.
		if (!slowMode) {
			final AnimationSet s1 = new AnimationSet(true);
			final AnimationSet s2 = new AnimationSet(true);

			RotateAnimation r1 = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, (float) 1, Animation.RELATIVE_TO_SELF,
					(float) 2);

			TranslateAnimation recoilMove = new TranslateAnimation(0, 24, 0, 0);
			recoilMove.setDuration(recoilDuration / 3);

			r1.setDuration(recoilDuration / 2);
			s1.addAnimation(r1);
			s1.addAnimation(recoilMove);
			s1.setFillAfter(false);
			s1.setFillBefore(true);

			RotateAnimation r2 = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF, (float) 1, Animation.RELATIVE_TO_SELF,
					(float) 2);
			TranslateAnimation slideIn = new TranslateAnimation(24, 0, 0, 0);
			slideIn.setDuration(recoilDuration + 150);

			r2.setDuration(recoilDuration + 150);
			s2.addAnimation(r2);
			s2.addAnimation(slideIn);
			s2.setFillAfter(false);
			s2.setFillBefore(true);


			if (slideOut) {
				animLayout.startAnimation(s1);
			} else {
				animLayout.startAnimation(s2);
				spawnSmoke();
			}
			// s1's start spawns the smoke and marks the gun as moving. Its end chains s2.
			s1.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					animLayout.startAnimation(s2);
					animRunning = true;
					animLayout.startAnimation(s2);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {
					slideOut = false;
					spawnSmoke();
				}
			});
			// The end of s2 marks the recoil as finished, so the next shot starts from s1.
			s2.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					slideOut = true;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {
					animRunning = true;
				}
			});

		} else {

			// Slow mode at recoilDuration 640: s1 runs 320 ms rotating and 220 ms moving, and s2 runs
			// 790 ms rotating and 890 ms moving.
			final AnimationSet s1 = new AnimationSet(true);
			final AnimationSet s2 = new AnimationSet(true);

			RotateAnimation r1 = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, (float) 1, Animation.RELATIVE_TO_SELF,
					(float) 2);
			TranslateAnimation recoilMove = new TranslateAnimation(0, 24, 0, 0);
			recoilMove.setDuration(recoilDuration / 2 - 100);

			r1.setDuration(recoilDuration / 2);
			s1.addAnimation(r1);
			s1.addAnimation(recoilMove);
			s1.setFillAfter(false);
			s1.setFillBefore(true);


			RotateAnimation r2 = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF, (float) 1, Animation.RELATIVE_TO_SELF,
					(float) 2);
			TranslateAnimation slideIn = new TranslateAnimation(24, 0, 0, 0);
			slideIn.setDuration(recoilDuration + 250);

			r2.setDuration(recoilDuration + 150);
			s2.addAnimation(r2);
			s2.addAnimation(slideIn);
			s2.setFillAfter(false);
			s2.setFillBefore(true);


			if (slideOut) {
				animLayout.startAnimation(s1);
			} else {
				animLayout.startAnimation(s2);

				spawnSmoke();
			}
			s1.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					animLayout.startAnimation(s2);
					animRunning = true;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {
					slideOut = false;

					spawnSmoke();
				}
			});
			// Only slow mode makes the gun clickable again at the end of s2.
			s2.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					gunImage.setClickable(true);
					slideOut = (true);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationStart(Animation animation) {
					animRunning = true;
				}
			});
		}
	}


	/**
	 * Adds one new shell view at the eject rectangle in shelll_lay and flies it along a random
	 * path made of a spin, a fall and a quick hop. Every call draws fresh random values.
	 */
	private void dropShell() {
		Random shellRand = new Random();
		ImageView shell = new ImageView(this);
		android.widget.RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				ejectWidth,
				ejectHeight);

		l.leftMargin = ejectLeft;
		l.topMargin = ejectTop;

		shell.setLayoutParams(l);
		shell.setImageResource(R.drawable.blt_shll762tt);

		RelativeLayout lay = (RelativeLayout) findViewById(R.id.shelll_lay);

		// When the layout already has more than four children, the oldest (index 0) is removed
		// before the add. Starting from an empty layout, this keeps it at five shells at most.
		if (lay.getChildCount() > 4) {
			lay.removeViewAt(0);
		}
		lay.addView(shell);

		shellAnimation = new AnimationSet(true);

		// The first hop moves 0 to 119 dp right and 30 to 179 dp up over shellDuration / 2 ms,
		// which is 300 ms normally.
		shellDrop = new TranslateAnimation(Animation.ABSOLUTE, 0.0F * density, Animation.ABSOLUTE,
				shellRand.nextInt(120) * density, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, (shellRand
						.nextInt(150) + 30)
						* -1 * density);

		shellDrop.setDuration(shellDuration / 2);

		// After shellStartOffset ms, the shell falls 2 to 3 parent heights and drifts 0.3 to 0.8 parent
		// widths right. Normal timing is 300 ms start and 600 ms length; slow mode is 1500 ms and
		// 2800 ms.
		shellSlide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT,
				0.3f + shellRand.nextFloat() / 2, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				2 + shellRand.nextFloat());

		// Each run spins the shell 1458 degrees around its centre, and it repeats 5 more times.
		// The negative start offset of 0 to 549 ms makes it begin that far into its first run.
		shellSpin = new RotateAnimation(2, 1460, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSpin.setDuration(this.spinDuration);
		shellSpin.setRepeatMode(Animation.RESTART);

		shellSpin.setStartOffset(-shellRand.nextInt(550));
		shellSpin.setRepeatCount(5);
		shellSlide.setStartOffset(shellStartOffset);
		shellSlide.setDuration(shellDuration);

		shellAnimation.addAnimation(shellSpin);
		shellAnimation.addAnimation(shellSlide);
		shellAnimation.addAnimation(shellDrop);
		shellAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		// fillAfter keeps each shell at its end point until a later call removes it.
		shellAnimation.setFillAfter(true);
		shell.startAnimation(shellAnimation);

	}


	// Lays out the bullet icons in rows of eight below the gun image.
	public final void loadBullets(int count, int drawableRes) { 
		int bulletId = 1000;
		int lastId = R.id.imageGun;
		// A count under 8 gives bulletRows 0, so nothing is added. Example: count 8 gives
		// bulletRows 1 and remainder 0, so one row of eight icons with ids 1000 to 1007.
		int bulletRows = count / 8;
		int remainder = count % 8;

		// Sizes come from measured views, so this must run after layout. Before that the measured
		// sizes read 0 and the icons get zero size.
		float gunImageWidth = gunImage.getMeasuredWidth();
		float mainLayoutWidth = mainLayout.getMeasuredWidth();
		reloadButton.setVisibility(View.INVISIBLE);

		float gunImageHeight = gunImage.getMeasuredHeight();

		// Layouts 1200 px wide or more use smaller factors. Example: a 1000 by 400 gun image in a
		// narrower layout gives icons 26 by 112 px.
		if (mainLayoutWidth >= 1200) {
			bulletWidth = ((int) (gunImageWidth * 0.02310364F));
			bulletHeight = ((int) (gunImageHeight * 0.1400819F));
		} else {

			bulletWidth = ((int) (gunImageWidth * 0.02610364F));
			bulletHeight = ((int) (gunImageHeight * 0.2800819F));
		}

		while (bulletRows > 0) {
			int bulletsOnRow = 8;

			if ((bulletRows == 1) && (remainder != 0)) {
				bulletsOnRow = Math.min(8, remainder);
			}

			// bulletId rises in the loop update and i in the body, so ids stay consecutive across
			// rows. Each icon after the first is placed right of the id one below its own.
			for (int i = 0; i < bulletsOnRow; bulletId++) {
				bulletView = new ImageView(this);
				bulletView.setId(bulletId);
				bulletView.setImageResource(drawableRes);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bulletWidth, bulletHeight);
				bulletView.setAdjustViewBounds(true);
				if (i == 0) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				} else {
					layoutParams.addRule(RelativeLayout.RIGHT_OF, bulletView.getId() - 1);
				}

				// Every icon in a row is placed below lastId. That is the gun image for the first
				// row, and the previous row's last icon id for each later row.
				layoutParams.addRule(RelativeLayout.BELOW, lastId);
				bulletView.setLayoutParams(layoutParams);
				bulletLayout.addView(bulletView);
				i++;
			}

			bulletRows--;
			lastId = bulletId - 1;
		}
	}

	/**
	 * With the menu closed, rel_main is emptied when it has more than five children, and then the
	 * default back action finishes the activity. With the menu open, back only closes the menu.
	 */
	@Override
	public void onBackPressed() {
		if (!slideMenu.isOpen()) {
			for (int i = 0; i < 20; i++) {
				while (mainLayout.getChildCount() > 5) {
					mainLayout.removeAllViews();
				}
			}
			super.onBackPressed();
		} else {
			slideMenu.toggle();
		}
	}

	/**
	 * Handles the five toggles, the gun and the settings button by view id. Each toggle flips its
	 * flag and swaps its button image between chck_on and chck_off.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1:
			if (!unlimitedAmmo) {
				unlimitedAmmoButton.setImageResource(R.drawable.chck_on);
				unlimitedAmmo = true;

				// Turning unlimited ammo on also refills to 8 icons. Turning it off keeps the current
				// count.
				bulletsLeft = 8;
				bulletLayout.removeAllViews();
				loadBullets(bulletsLeft, bulletDrawable);
			} else {
				unlimitedAmmoButton.setImageResource(R.drawable.chck_off);
				unlimitedAmmo = false;
			}
			break;
		case R.id.b2:
			if (!reloadOnEmpty) {
				autoReloadButton.setImageResource(R.drawable.chck_on);
				reloadOnEmpty = true;
			} else {
				autoReloadButton.setImageResource(R.drawable.chck_off);
				reloadOnEmpty = false;
			}
			break;
		case R.id.b3:
			if (!slowMode) {
				slowModeButton.setImageResource(R.drawable.chck_on);
				this.slowMode = true;


				// Slow mode stretches the slide to 160 ms and its return to 240 ms, and lengthens
				// shells, recoil and vibration. frameDuration stays 80 in both modes, so smoke
				// timing does not change.
				slideDuration = (baseSlideDuration << 2);
				returnDuration = (baseReturnDuration << 2);
				spinDuration = 3300;
				shellDuration = 2800;
				recoilDuration = 640;
				vibrateMs = 150;
				frameDuration = 80;
				shellStartOffset = 1500;
			} else {
				// These values match the defaults set in onCreate.
				slowModeButton.setImageResource(R.drawable.chck_off);
				slideDuration = (baseSlideDuration);
				returnDuration = (baseReturnDuration);
				slowMode = false;
				spinDuration = 1100;
				shellDuration = 600;
				recoilDuration = 160;
				vibrateMs = 75;
				shellStartOffset = 300;
				frameDuration = 80;
			}
			break;
		case R.id.b4:

			if (!this.vibrateEnabled) {
				vibrateButton.setImageResource(R.drawable.chck_on);
				this.vibrateEnabled = true;
			} else {
				vibrateButton.setImageResource(R.drawable.chck_off);
				this.vibrateEnabled = false;
			}
			break;
		case R.id.b5:

			if (!this.smokeEnabled) {
				smokeButton.setImageResource(R.drawable.chck_on);
				this.smokeEnabled = true;
			} else {
				smokeButton.setImageResource(R.drawable.chck_off);
				this.smokeEnabled = false;
			}
			break;
		case R.id.imageGun:

			// A tap on the gun while the menu is open only closes the menu and fires nothing.
			if (slideMenu.isOpen()) {
				slideMenu.toggle();
			} else {
				fireShot();
			}
			break;
		case R.id.settings:
			slideMenu.toggle();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttv);

		// dropShell uses density to convert the shell hop distances from dp to pixels.
		density = getResources().getDisplayMetrics().density;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		bulletLayout = (RelativeLayout) findViewById(R.id.genMun);
		menuScroll = (ScrollView)findViewById(R.id.scrlMenu);
		animLayout = (RelativeLayout) findViewById(R.id.animFor);
		adLayout = (LinearLayout) findViewById(R.id.ad_rel);
		// The banner is created in code and added to ad_rel. onWindowFocusChanged later checks
		// that layout's child count before adding the bar under it.
		adView = new AdView(this); 
		adView.setAdSize(AdSize.BANNER); 
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adLayout.addView(adView);

		
		AdRequest bannerRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build(); 
		adView.loadAd(bannerRequest);

		// Loaded now so it may be ready when the first magazine empties (reloadCount starts at 4).
		interstitial = new InterstitialAd(this);
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitial.loadAd(adRequest);
		final TrT activity = this;


		  interstitial.setAdListener(new AdListener() {
				// Falls back to a MobileCore interstitial when the AdMob one fails to load.
				@Override
				public void onAdFailedToLoad(int errorCode) {
					if (isNetworkConnected()) {
						MobileCore.isInterstitialReady();
						MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null); 
					}
				}
				@Override
				public void onAdLoaded() {
					Log.d("adListener", "onAdLoaded");
				}
			});  
		
		  
	
		// launchCount is restored from prefs here and advanced by spawnSmoke.
		fireImage = (ImageView) findViewById(R.id.fireImage);
		prefs = getSharedPreferences("bf", Context.MODE_PRIVATE);
		launchCount = prefs.getInt("lus", 0);
		launchCount = prefs.getInt("lus", 0);
		cevView = (ImageView) findViewById(R.id.cev_id);
		redView = (ImageView) findViewById(R.id.red_id);
		animLayout = (RelativeLayout) findViewById(R.id.animFor);
		findViewById(R.id.finAnim);
		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
		slideMenu = (SLD) findViewById(R.id.slide);
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);

		settingsButton = (ImageButton) findViewById(R.id.settings);

		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
		whiteView = (ImageView) findViewById(R.id.white);
		findViewById(R.id.someRel);
		
		
		
		font = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");

		titleView1 = (TextView) findViewById(R.id.t1);
		titleView2 = (TextView) findViewById(R.id.t2);
		titleView3 = (TextView) findViewById(R.id.t3);
		
		titleView5 = (TextView) findViewById(R.id.t5);
		titleView6 = (TextView) findViewById(R.id.t6);	
		
		settingsText = (TextView) findViewById(R.id.settingIdTEXT);

		unlimitedAmmoButton = (ImageButton) findViewById(R.id.b1);
		autoReloadButton = (ImageButton) findViewById(R.id.b2);
		slowModeButton = (ImageButton) findViewById(R.id.b3);
		vibrateButton = (ImageButton) findViewById(R.id.b4);
		smokeButton = (ImageButton) findViewById(R.id.b5);


		idImage = (ImageView) findViewById(R.id.idz);

		magazineView = (ImageView) findViewById(R.id.magazine_id);
		gunLayout = (RelativeLayout) findViewById(R.id.gunImage);
		gunImage = (ImageView) findViewById(R.id.imageGun);
		okView = (ImageView) findViewById(R.id.okImage);
		reloadButton = (ImageView) findViewById(R.id.munImage);

		// All five toggles, the gun and the settings button share onClick, which switches on the
		// view id.
		unlimitedAmmoButton.setOnClickListener(this);
		autoReloadButton.setOnClickListener(this);
		slowModeButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
		smokeButton.setOnClickListener(this);
		gunImage.setOnClickListener(this);
		settingsButton.setOnClickListener(this);

		titleView1.setTextColor(getResources().getColor(R.color.sivv));
		titleView2.setTextColor(getResources().getColor(R.color.sivv));
		titleView3.setTextColor(getResources().getColor(R.color.sivv));
		titleView5.setTextColor(getResources().getColor(R.color.sivv));
		titleView6.setTextColor(getResources().getColor(R.color.sivv));

		titleView1.setTypeface(font);
		titleView2.setTypeface(font);
		titleView3.setTypeface(font);
		titleView5.setTypeface(font);
		titleView6.setTypeface(font);
		settingsText.setTypeface(font);

		// Normal-mode timings. The b3 toggle swaps these for the slow set and back.
		spinDuration = 1100;
		shellDuration = 600;
		recoilDuration = 160;
		vibrateMs = 75;
		frameDuration = 80;
		shellStartOffset = 300;

		// Starting switch states: smoke and vibration on, the rest off.
		smokeEnabled = true;
		unlimitedAmmo = false;
		reloadOnEmpty = false;
		vibrateEnabled = true;
		slowMode = false;

		// Four pools, two streams each, on the music stream that setVolumeControlStream ties to
		// the volume keys. The returned ids replace the fields' initial value of 1.
		shotSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		emptySound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		reloadSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		loadSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		shotSoundId = shotSound.load(this, R.raw.deagle_shot, 1);
		emptySoundId = emptySound.load(this, R.raw.deagle_empty, 1);
		reloadSoundId = reloadSound.load(this, R.raw.deagle_reload, 1);
		loadSoundId = loadSound.load(this, R.raw.tt_load, 1);

		vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		getSystemService(Context.AUDIO_SERVICE);



		reloadButton.setImageResource(R.drawable.reload_button_ie);
		reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		reloadButton.setVisibility(View.INVISIBLE);

		reloadCount = 4;

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The reload button, hidden until the last round, refills the magazine through
		// ReloadClickListener.
		reloadButton.setOnClickListener(new ReloadClickListener(this));

		idImage.setVisibility(View.INVISIBLE);
		// The gun and shakes are ignored until the icons are laid out 350 ms later.
		gunImage.setClickable(false);

		gunImage.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadBullets(bulletsLeft, bulletDrawable);

				gunImage.setClickable(true);

				// If the icons did not come out as 8, they are cleared, the count reset to 8 and
				// the icons loaded again.
				if (bulletLayout.getChildCount() != 8) {
					bulletLayout.removeAllViews();
					bulletsLeft = 8;
					loadBullets(bulletsLeft, bulletDrawable);
				}
			}
		}, 350L);
		// Shake handling is set up last. onPause and onResume pause and resume the detector.
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setShakeListener(new TrTShakeListener(this));


	}

	private ImageView reloadButton;

	/**
	 * Releases the four sound pools, then destroys the banner if it exists, before the superclass
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		shotSound.release();
		emptySound.release();
		reloadSound.release();
		loadSound.release();

		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}

	/**
	 * The hardware menu key toggles the slide menu and is consumed. Every other key gets the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_MENU:

			slideMenu.toggle();

			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * autoPause pauses every active stream in each pool. onResume resumes them, along with the
	 * shake detector and the banner.
	 */
	@Override
	protected void onPause() {
		shotSound.autoPause();
		emptySound.autoPause();
		reloadSound.autoPause();
		loadSound.autoPause();
		shakeDetector.pause();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		shotSound.autoResume();
		emptySound.autoResume();
		shakeDetector.resume();
		reloadSound.autoResume();
		loadSound.autoResume();
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Sizes the gun's moving parts, the menu and the effect rectangles as fractions of the
	 * measured gun image and of rel_main. It runs on every focus gain and loss and rebuilds
	 * slideIn and slideOut2 each time. Vertical positions add (heightPixels - gunImageHeight) / 2,
	 * which places them as if the gun image were centred in the screen height.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int heightPixels = metrics.heightPixels;
		float gunImageWidth = gunImage.getMeasuredWidth();

		float gunImageHeight = gunImage.getMeasuredHeight();
		gunLayout.getMeasuredWidth();
		
		// onCreate adds the banner here, so the bar is added only while there is one child, and
		// only when online. Once the bar is in, later calls skip this; if offline, it is tried
		// again on the next focus change.
		if (adLayout.getChildCount() < 2) {
			
			
			final ImageView adForBar = new ImageView(this);

			adForBar.setBackgroundResource(R.drawable.forbar);
			LinearLayout.LayoutParams adfor = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.01509965f * gunImageHeight));

			adForBar.setLayoutParams(adfor);
			adForBar.setScaleType(ImageView.ScaleType.FIT_XY);

			adLayout.setOrientation(LinearLayout.VERTICAL);
			if (isNetworkConnected()) {
				adLayout.addView(adForBar);
			}
		}
		// Example: a gun image 1000 px wide gives slideDistance 142 px, the distance redView
		// travels on each shot.
		slideDistance = (int) (0.1424292F * gunImageWidth);

		slideIn = new TranslateAnimation(0.0F, slideDistance, 0.0F, 0.0F);
		slideOut2 = new TranslateAnimation(slideDistance, 0.0F, 0.0F, 0.0F);

		android.widget.RelativeLayout.LayoutParams okLayout = new RelativeLayout.LayoutParams(
				(int) (0.08196364F * gunImageWidth), (int) (0.1971695F * gunImageHeight));
		okLayout.leftMargin = ((int) (0.5297819f * gunImageWidth));
		okLayout.topMargin = ((int) ((heightPixels - gunImageHeight) / 2 + 0.4087627F * gunImageHeight - 1.0F));

		okView.setLayoutParams(okLayout);

		RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams(
				(int) (0.71960336F * gunImageWidth), (int) (0.2765695F * gunImageHeight));
		redParams.leftMargin = ((int) (0.1570292F * gunImageWidth));
		redParams.topMargin = ((int) ((heightPixels - gunImageHeight) / 2 + 0.1553653F * gunImageHeight - 1.0F));

		redView.setLayoutParams(redParams);

		RelativeLayout.LayoutParams cevParams = new RelativeLayout.LayoutParams(
				(int) (0.48160335F * gunImageWidth), (int) (0.1795695F * gunImageHeight));
		cevParams.leftMargin = ((int) (0.1540292F * gunImageWidth));
		cevParams.topMargin = ((int) ((heightPixels - gunImageHeight) / 2 + 0.2203653F * gunImageHeight - 1.0F));

		cevView.setLayoutParams(cevParams);

		ejectWidth = ((int) (0.1579091f * gunImageWidth));
		ejectHeight = ((int) (0.16655932f * gunImageHeight));
		ejectLeft = ((int) (0.517273f * gunImageWidth));
		// Example: with a screen height of 720 and a gun height of 400, (720 - 400) / 2 = 160,
		// plus 0.2330509 * 400 = 93.2, minus 1, truncates to ejectTop 252.
		ejectTop = ((int) ((heightPixels - gunImageHeight) / 2 + 0.2330509F * gunImageHeight - 1.0F));

		RelativeLayout.LayoutParams magazineParams = new RelativeLayout.LayoutParams(
				(int) (0.20460336F * gunImageWidth), (int) (0.5795695F * gunImageHeight));
		magazineParams.leftMargin = ((int) (0.6200292F * gunImageWidth));
		magazineParams.topMargin = ((int) ((heightPixels - gunImageHeight) / 2 + 0.4543653F * gunImageHeight - 1.0F));

		magazineView.setLayoutParams(magazineParams);
		float menuWidth = this.mainLayout.getMeasuredWidth();
		float menuHeight = this.mainLayout.getMeasuredHeight();
		
		float titleWidth = this.mainLayout.getMeasuredWidth();
		float titleHeight = this.mainLayout.getMeasuredHeight();

		float optionsWidth = mainLayout.getMeasuredWidth();


		float settingsWidth = this.mainLayout.getMeasuredWidth();
		float settingsHeight = this.mainLayout.getMeasuredHeight();

		// The menu scroll takes 30 percent of rel_main's width and the full height (-1 is
		// MATCH_PARENT).
		FrameLayout.LayoutParams menuParam = new FrameLayout.LayoutParams((int) (optionsWidth * 0.3000364F), -1);
		menuScroll.setLayoutParams(menuParam);

		RelativeLayout.LayoutParams option1Params = new RelativeLayout.LayoutParams(
				(int) (0.2426036F * menuWidth), (int) (0.1411695F * menuHeight));
		// Every option button uses the same top margin and is stacked by BELOW rules from b1 to
		// b5.
		option1Params.topMargin = ((int) ((heightPixels - menuHeight) / 2 + 0.017963F * menuHeight - 1.0F));
		unlimitedAmmoButton.setLayoutParams(option1Params);

		RelativeLayout.LayoutParams option2Params = new RelativeLayout.LayoutParams(
				(int) (0.2426036F * menuWidth), (int) (0.14117F * menuHeight));
		option2Params.addRule(RelativeLayout.BELOW, R.id.b1);
		option2Params.topMargin = ((int)((heightPixels - menuHeight)/2 + 0.017963f * menuHeight - 1.0f));
		autoReloadButton.setLayoutParams(option2Params);

		RelativeLayout.LayoutParams option3Params = new RelativeLayout.LayoutParams((int) (0.2426036F * menuWidth), (int) (0.14117F * menuHeight));
		option3Params.addRule(RelativeLayout.BELOW, R.id.b2);
		option3Params.topMargin = ((int)((heightPixels - menuHeight)/2 + 0.017963f * menuHeight -1.0f));
		slowModeButton.setLayoutParams(option3Params);

		RelativeLayout.LayoutParams option4Params = new RelativeLayout.LayoutParams(
				(int) (0.2426036F * menuWidth), (int) (0.14117F * menuHeight));
		option4Params.addRule(RelativeLayout.BELOW, R.id.b3);
		option4Params.topMargin = ((int)((heightPixels - menuHeight)/2 + 0.017963f * menuHeight  -1.0f));
		vibrateButton.setLayoutParams(option4Params);

		RelativeLayout.LayoutParams optionParams5 = new RelativeLayout.LayoutParams(
				(int) (0.2426036F * menuWidth), (int) (0.14117F * menuHeight));
		optionParams5.addRule(RelativeLayout.BELOW, R.id.b4);
		optionParams5.topMargin = ((int) ((heightPixels - menuHeight) / 2 + 0.017963f * menuHeight  - 1.0f));
		smokeButton.setLayoutParams(optionParams5);

		RelativeLayout.LayoutParams title1Params = new RelativeLayout.LayoutParams(
				(int) (0.9926037F * titleWidth), (int) (0.18117F * titleHeight));

		titleView1.setLayoutParams(title1Params);

		RelativeLayout.LayoutParams title2Params = new RelativeLayout.LayoutParams(
				(int) (0.5926036F * titleWidth), (int) (0.0611695F * titleHeight));
		title2Params.addRule(RelativeLayout.BELOW, R.id.t1);
		title2Params.topMargin = ((int) ((heightPixels - titleHeight) / 2 + 0.0389627F * titleHeight - 1.0F));

		titleView2.setLayoutParams(title2Params);

		RelativeLayout.LayoutParams title3Params = new RelativeLayout.LayoutParams(
				(int) (0.5926036F * titleWidth), (int) (0.0611695F * titleHeight));
		title3Params.addRule(RelativeLayout.BELOW, R.id.t2);
		title3Params.topMargin = ((int) ((heightPixels - titleHeight) / 2 + 0.0879627F * titleHeight - 1.0F));

		titleView3.setLayoutParams(title3Params);

		RelativeLayout.LayoutParams title5Params = new RelativeLayout.LayoutParams(
				(int) (0.5926036F * titleWidth), (int) (0.0611695F * titleHeight));
		title5Params.addRule(RelativeLayout.BELOW, R.id.t3);
		title5Params.topMargin = ((int) ((heightPixels - titleHeight) / 2 + 0.0989627F * titleHeight - 1.0F));

		titleView5.setLayoutParams(title5Params);

		RelativeLayout.LayoutParams title6Params = new RelativeLayout.LayoutParams(
				(int) (0.5926036F * titleWidth), (int) (0.0611695F * titleHeight));
		title6Params.addRule(RelativeLayout.BELOW, R.id.t5);
		title6Params.topMargin = ((int) ((heightPixels - titleHeight) / 2 + 0.0989627F * titleHeight - 1.0F));

		titleView6.setLayoutParams(title6Params);

		
		// Text sizes are in sp and scale with rel_main's width. Example: width 1280 takes the
		// narrow branch, giving titles 32 and settings text 40.
		if (settingsWidth > 1300) {
			 
			 titleView1.setTextSize(titleWidth * 1.0F / 80);
			 titleView2.setTextSize(titleWidth * 1.0F / 80);
			 titleView3.setTextSize(titleWidth * 1.0F / 80);
			 titleView5.setTextSize(titleWidth * 1.0F / 80);
			 titleView6.setTextSize(titleWidth * 1.0F / 80);
			 settingsText.setTextSize(titleWidth * 1.0F / 62);
			}else{
			 titleView1.setTextSize(titleWidth * 1.0F / 40);
			 titleView2.setTextSize(titleWidth * 1.0F / 40);
			 titleView3.setTextSize(titleWidth * 1.0F / 40);
			 titleView5.setTextSize(titleWidth * 1.0F / 40);
			 titleView6.setTextSize(titleWidth * 1.0F / 40);
			 settingsText.setTextSize(titleWidth * 1.0F / 32);
		}

		
	
		RelativeLayout.LayoutParams optionLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		optionLayoutParams.topMargin = ((int) ((heightPixels - titleHeight) / 2 + 0.7789627F * titleHeight - 1.0F));
		optionsLayout.setLayoutParams(optionLayoutParams);

		RelativeLayout.LayoutParams settingsLayoutParams = new RelativeLayout.LayoutParams(
				(int) (0.13236365F * settingsWidth), (int) (0.20236364F * settingsHeight));
		settingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingsButton.setLayoutParams(settingsLayoutParams);

		RelativeLayout.LayoutParams fireLayoutParams = new RelativeLayout.LayoutParams(
				(int) (0.10990364F * gunImageWidth), (int) (0.1531695F * gunImageHeight));
		fireLayoutParams.topMargin = ((int) ((heightPixels - gunImageHeight) / 2 + 0.2020627F * gunImageHeight - 1.0F));
		fireLayoutParams.leftMargin = ((int) (0.0500819F * gunImageWidth));

		fireImage.setLayoutParams(fireLayoutParams);

		flashWidth = ((int) (0.13410364f * gunImageWidth));
		flashHeight = ((int) (0.3000819f * gunImageHeight));
		flashLeft = ((int) (0.0860819f * gunImageWidth));
		flashTop = ((int) ((heightPixels - gunImageHeight) / 2 + 0.1000627F * gunImageHeight - 1.0F));

		// loadBullets computes its own sizes and overwrites these on every load.
		bulletWidth = ((int) (0.02410364f * gunImageWidth));
		bulletHeight = ((int) (0.1000819f * gunImageHeight));
	}

	/**
	 * Refills the magazine from the reload button. It clears the icons, sets eight rounds, plays
	 * the reload sound, animates the magazine and lays out eight new icons. It also advances
	 * reloadCount for the interstitial schedule.
	 */
	static final class ReloadClickListener implements OnClickListener {
		TrT activity;

		ReloadClickListener(TrT act)

		{
			activity = act;
		}

		@Override
		public final void onClick(View view) {
			activity.bulletLayout.removeAllViews();
			activity.bulletLayout.clearAnimation();
			activity.bulletLayout.clearDisappearingChildren();

			activity.bulletsLeft = 8;
			activity.reloadStreamId = activity.reloadSound.play(
					activity.reloadSoundId, 1.0F, 1.0F, 0, 0, 1.0F);

			Animation anim = AnimationUtils.loadAnimation(
					activity.getApplicationContext(), R.anim.tt);
			activity.magazineView.startAnimation(anim);

			// The listener is attached after the animation starts. It locks the gun while the
			// magazine moves and returns the slide at the end.
			anim.setAnimationListener(new ReloadAnimationListener(activity));
			// Requests the ad one reload before reloadCount reaches 4, when it will be shown.
			if (activity.reloadCount == 3) {
				activity.interstitial.loadAd(activity.adRequest);

			}

			// Counting from 0 after an ad, four reloads bring this to 4, the value fireShot checks
			// on the next empty magazine.
			activity.reloadCount += 1;
			// loadBullets runs right away, so the icons reappear and the reload button hides
			// before the magazine animation ends.
			activity.loadBullets(activity.bulletsLeft, activity.bulletDrawable);

		}
	}

	/**
	 * Keeps the gun unclickable while the magazine animation plays. At the end it re-enables the
	 * gun, brings forward over 50 ms the slide that the last shot left back, and plays the load
	 * sound.
	 */
	static final class ReloadAnimationListener implements AnimationListener {
		TrT activity;

		ReloadAnimationListener(TrT a) {
			activity = a;

		}
		@Override
		public final void onAnimationEnd(Animation animation) {
			activity.gunImage.setClickable(true);
			activity.slideOut2.setDuration(50);
			activity.slideOut2.setFillAfter(true);
			activity.redView.startAnimation(activity.slideOut2);
			activity.loadStreamId = activity.loadSound.play(activity.loadSoundId,
					1.0F, 1.0F, 0, 0, 1.0F);
		}
		@Override
		public final void onAnimationRepeat(Animation animation) {
		}
		@Override
		public final void onAnimationStart(Animation animation) {
			activity.gunImage.setClickable(false);
		}

	}
}
