/*
 * A pistol simulator screen. A tap on the gun image, or a shake while the gun is clickable, runs
 * fireShot, which swings the gun layer, kicks the slide view, removes one bullet view, ejects a
 * shell, shows the muzzle flash and plays the shot sound. The ammo count and the bullet views in
 * munitionLayer are kept in step, and the visible reload button blocks firing until a reload
 * refills both. Sizes, positions and the recoil animations are computed in onWindowFocusChanged
 * from the measured gun and main layout, so the first magazine fill is deferred 350 ms after
 * onCreate. Settings buttons in the slide menu flip flags and durations that the animations read
 * on every shot, and a reload counter decides when the interstitial ad is loaded and shown.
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
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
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
 * Pistol simulator screen: tap the gun to shoot, tap the reload button
 * when the magazine is empty.
 */

public class Wall_ther_a extends Activity implements
		View.OnClickListener {

	/**
	 * Muzzle flash frames, cycled on every shot
	 * */

	private static final int[] fireFrames = { R.drawable.gnf1,
			R.drawable.gunf2,

			R.drawable.gnf3,

	};

	// Muzzle flash frame index
	private int fireFrameIndex = 0;

	// Start offset of the shell drop animation
	private int shellStartOffset;

	// Magazine capacity used by auto reload
	private int magazineSize = 14;

	// Shell spin and drop durations
	private int spinDuration;

	/**
	 * Drop duration in ms: 600 normally and 2800 in slow motion. The upward toss in ejectShell
	 * runs for half of it.
	 */
	private int shellDuration;

	/**
	 * Display density read in onCreate. It turns the random toss distances in ejectShell into
	 * pixels.
	 */
	private float density;

	/**
	 * Built once in onCreate and reused when the interstitial is reloaded on the third reload.
	 */
	AdRequest adRequest;

	int reloadStreamId;

	/**
	 * Holds the banner AdView and, when the network is up, a thin bar image added in
	 * onWindowFocusChanged.
	 */
	private LinearLayout adLayout;
	
	// Shown when the gun is empty
	private ImageView reloadButton;

	// Settings menu
	private ScrollView menuScroll;

	/**
	 * Loaded with the shot sound in onCreate, paused and resumed with the activity and released in
	 * onDestroy.
	 */
	private SoundPool shotPool;

	// Click played when the gun is empty
	private SoundPool emptyPool;

	/**
	 * Slide view kicked right by moveRightAnim on each shot and brought back by moveBackAnim. It
	 * stays back after the last round until the reload animation ends.
	 */
	ImageView redFlashView;

	/**
	 * Sized and placed relative to the measured gun in onWindowFocusChanged.
	 */
	private ImageView gunBackView;

	/**
	 * Rebuilt on every smoke puff, so overlapping puffs each run their own frames.
	 */
	private AnimationDrawable smokeAnimation;

	/**
	 * Settings menu labels. They share the custom font and colour, and their size is set from the
	 * main layout width on each focus change.
	 */
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label5;
	private TextView label6;

	/**
	 * Placed with a top margin of about 78% of the main layout height in onWindowFocusChanged.
	 */
	private RelativeLayout optionsLayout;

	// Tracks reload frequency for the interstitial ad
	int reloadCount;

	/**
	 * Menu heading. Its text size divisor is smaller than the labels' (62 vs 80, 32 vs 40), so it
	 * is drawn larger.
	 */
	private TextView settingsLabel;

	/**
	 * The shell animation objects are recreated on every ejectShell call, so these fields only
	 * hold those of the latest shell.
	 */
	private AnimationSet shellAnimSet;

	private TranslateAnimation shellMoveAnim;

	private TranslateAnimation shellDropAnim;

	private RotateAnimation shellSpinAnim;

	// Slide moving back on a shot and returning
	private TranslateAnimation moveRightAnim;

	/**
	 * Created in onWindowFocusChanged, so it must exist before animateRecoil or the reload
	 * animation ends.
	 */
	TranslateAnimation moveBackAnim;

	// View for animating muzzle flash
	ImageView fireView;

	/**
	 * Shown together with the muzzle flash and hidden again after 50 ms.
	 */
	ImageView whiteFlashView;

	/**
	 * Replaced by the id that SoundPool.load returns in onCreate.
	 */
	private int shotSoundId = 1;

	private int emptySoundId = 1;

	int reloadSoundId = 1;

	/**
	 * Opens and closes the slide menu.
	 */
	private ImageButton settingsButton;

	/**
	 * The five option toggles. Each switches its image between chck_on and chck_off to mirror the
	 * flag it flips in onClick.
	 */
	private ImageButton unlimitedAmmoButton;

	private ImageButton autoReloadButton;

	private ImageButton slowMotionButton;

	private ImageButton vibrateButton;

	private ImageButton smokeButton;

	/**
	 * Looked up in onCreate. The measured width read from it in onWindowFocusChanged is not used.
	 */
	private RelativeLayout gunImageLayout;

	/**
	 * Turned from -20 to 0 degrees on every shot that has ammo.
	 */
	private ImageView okImage;

	private Typeface font;

	/**
	 * Container that swingGun tilts and slides.
	 */
	private RelativeLayout animLayout;

	private ImageView idView;

	/**
	 * Plays the walther reload animation when the reload button is tapped.
	 */
	ImageView magazineView;

	// Bullet image size in the magazine row
	private int bulletWidth;

	/**
	 * Set from the gun height: first in onWindowFocusChanged, then again on every fillMagazine
	 * call.
	 */
	private int bulletHeight;

	// Number of smoke views currently shown
	int smokeCount;

	// Ejected shell image size and position
	private int shellWidth;

	/**
	 * Shell size and start position, derived from the gun size in onWindowFocusChanged and used
	 * for every new shell view.
	 */
	private int shellHeight;

	private int shellLeftMargin;

	private int shellTopMargin;

	// ////////////////////////////
	// Options menu flags
	private boolean unlimitedAmmo;

	/**
	 * When true, an emptied magazine is refilled to magazineSize inside the same fireShot call.
	 */
	private boolean autoReload;

	// Slow motion mode
	private boolean slowMotion;

	/**
	 * Default true. When false, vibrateDevice does nothing.
	 */
	private boolean vibrateEnabled;

	// Toggles smoke effect
	private boolean smokeEffectEnabled;

	/**
	 * True once the return swing has ended. swingGun only starts with the tilt when it is set,
	 * otherwise it replays the return swing only. It starts false, so the first shot plays only
	 * the return.
	 */
	boolean swingReturned;

	boolean swinging;

	/**
	 * Smoke position, derived from the gun size in onWindowFocusChanged.
	 */
	private int smokeLeftMargin;

	private int smokeTopMargin;

	/**
	 * Preferences file "bf", whose "lus" key holds launchCount.
	 */
	private SharedPreferences sp;

	/**
	 * Calls fireShot on a shake, but only while gunButton is clickable. It is paused and resumed
	 * with the activity.
	 */
	private ShakeDetector shakeDetector;

	/**
	 * The gun image. Its measured size is the base for most of the layout math. Its clickable flag
	 * blocks taps and shakes before the first fill and during the reload animation.
	 */
	ImageView gunButton;

	/**
	 * Base swing time in ms: 160 normally and 640 in slow motion. The parts of each swing are
	 * derived from it.
	 */
	private int swingTime;
	private int smokeHeight;
	private int smokeWidth;

	// Smoke frame duration
	private int frameDuration;

	/**
	 * 14.24% of the measured gun width, truncated to whole pixels. With a gun 1000 px wide the
	 * slide moves 142 px.
	 */
	private float recoilDistance;

	/**
	 * Bullet image passed to every fillMagazine call.
	 */
	int bulletDrawableId = R.drawable.d9mm2usvpr;

	// Vibrate duration in ms
	private int vibrateDuration;

	/**
	 * Kick duration in ms. It becomes 40 << 2 = 160 in slow motion and 40 again when slow motion
	 * is off.
	 */
	private int kickAnimationDuration = 40;

	/**
	 * Return duration of the slide in ms: 60, or 240 in slow motion.
	 */
	int recoilAnimationDuration = 60;

	// Starting values of the kick and recoil durations before
	// slow motion multiplies them
	private int startKickDuration = 40;

	private int startRecoilAnimationDuration = 60;

	/**
	 * Holds one ImageView per bullet, with ids counting up from 1000. The last child is the next
	 * round to be fired.
	 */
	RelativeLayout munitionLayer;

	private RelativeLayout mainLayout;

	private Vibrator vibrator;

	/**
	 * The same shelll_lay view that ejectShell adds shells to. It is cleared on every reload.
	 */
	RelativeLayout shellLayout;

	/**
	 * Without unlimited ammo this equals the number of bullet views in munitionLayer.
	 */
	int ammo = 14;

	/**
	 * Toggled by the settings button, the menu key, the back key and a tap on the gun while the
	 * menu is open.
	 */
	private SLD slideMenu;

	SoundPool reloadPool;

	/**
	 * Banner ad. It is paused, resumed and destroyed with the activity.
	 */
	private AdView adView;

	/**
	 * Shown from fireShot when reloadCount is 4 and two or fewer rounds are left. It is reloaded
	 * on the third reload.
	 */
	InterstitialAd interstitial;

	/**
	 * Static counter, read from preferences in onCreate and then raised and saved on every smoke
	 * call.
	 */
	private static int launchCount;

	/**
	 * Called from swingGun on every shot. It first raises and saves launchCount, then, only with
	 * the smoke effect on, plays a one-shot 22-frame puff (fram37 down to fram16) in a new
	 * container under finAnim, randomly rotated and shifted. A delayed runnable then hides the
	 * puff and removes its container.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) private void playSmokeEffect() {

		// This runs before the smoke flag is checked, so the counter is saved even with the smoke
		// effect off.
		launchCount++;
		sp = getSharedPreferences("bf", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("lus", launchCount);
		
		// commit writes the preference to disk before returning.
		editor.commit();
		
		if(smokeEffectEnabled){
		smokeAnimation = new AnimationDrawable();
		smokeAnimation.setOneShot(true);

		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram37),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram36),
				frameDuration);

		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram35),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram34),
				frameDuration);

		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram33),
				frameDuration);

		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram32),
				frameDuration);

		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram31),
				frameDuration);

		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram30),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram29),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram28),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram27),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram26),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram25),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram24),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram23),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram22),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram21),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram20),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram19),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram18),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram17),
				frameDuration);
		smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram16),
				frameDuration);

		final ImageView smokeView = new ImageView(this);

		final RelativeLayout animFor = new RelativeLayout(this);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				(int) smokeWidth, (int) smokeHeight);
		param.topMargin = (int) (smokeTopMargin);
		param.leftMargin = (int) (smokeLeftMargin);
		smokeView.setLayoutParams(param);
		Random rand1 = new Random();
		// setRotation and setTranslationY need API 11, so older devices get an unrotated,
		// unshifted puff.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			int ap1 = 0;
			// nextInt(150) - 100 gives -100 to 49 degrees. A result above 10, for example 115 -
			// 100 = 15, pushes the puff 1000 px down out of view.
			ap1 = rand1.nextInt(150) - 100;
			smokeView.setRotation(ap1);
			if (smokeView.getRotation() > 10) {
				smokeView.setTranslationY(1000);
			}
		}
		
		// Counts live puffs. The delayed runnable below lowers it again.
		smokeCount++;

		animFor.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		final RelativeLayout animFin = (RelativeLayout) findViewById(R.id.finAnim);
		animFin.addView(animFor);
		animFor.addView(smokeView);
		
		// Drop an older smoke once four are stacked
		if (smokeCount == 4 && animFin.getChildCount() > 1) {
			// Keeps child 0 of finAnim and drops the smoke container after it.
			animFin.removeViewAt(1);
			// Brings back a fourth puff that the rotation rule pushed off screen. The removed
			// container's own runnable still lowers smokeCount when it fires later.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				smokeView.setTranslationY(0);
			}
		}

		// The first three puffs are raised by random amounts: 0–7, 0–17 and 0–23 px. This
		// overwrites any 1000 px push from the rotation, so only later puffs can stay hidden.
		if (smokeCount == 1) {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				int gd = 0;
			gd = -rand1.nextInt(8);
				smokeView.setTranslationY(gd);
				
			}
		}

		if (smokeCount == 2) {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				int gd = 0;
				gd = -rand1.nextInt(18);
				smokeView.setTranslationY(gd);
				
			}
		}
		
		if (smokeCount == 3) {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				int gd = 0;
				gd = rand1.nextInt(24);
				smokeView.setTranslationY(-gd);
				
			}
		}

		// Deprecated setter, hence the suppressed warning. The animation runs as the view
		// background.
		smokeView.setBackgroundDrawable(smokeAnimation);
		smokeAnimation.setVisible(false, true);
		smokeAnimation.start();
		
		// Hide the smoke as its last frame starts and take its container out of finAnim
		smokeView.postDelayed(new Runnable() {

			// With frameDuration 80 this fires after 21 × 80 = 1680 ms, when the 22nd frame
			// starts. Removing the container keeps finAnim from growing with every shot.
			public void run() {
				
				smokeView.setVisibility(View.INVISIBLE);
				animFin.removeView(animFor);
				smokeCount--;
			}
		}, (1 * frameDuration) * 21L);
		
	}
	}

	/**
	 * Starts the shared moveRightAnim on the view for the given duration and replaces its listener
	 * on every call. When the kick ends and ammo is still above 0, the slide returns with
	 * moveBackAnim. In limited mode fireShot has already lowered ammo by then, so a shot from 1
	 * round ends at 0 and leaves the slide back.
	 */
	private void animateRecoil(View animationView, int duration) {

		moveRightAnim.setFillAfter(true);

		moveRightAnim.setDuration(duration);

		animationView.startAnimation(moveRightAnim);


		moveRightAnim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				if (ammo > 0) {
					moveBackAnim.setDuration(recoilAnimationDuration);
					moveBackAnim.setFillAfter(true);

					redFlashView.startAnimation(moveBackAnim);

				}
			}
		});
	}

	  /**
	   * True only when an active network exists and reports connected. It decides whether the ad
	   * bar is added and whether the fallback interstitial is tried.
	   */
	  private boolean isNetworkConnected() {
		    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo ni = cm.getActiveNetworkInfo();
		    return ni != null && ni.isConnected();
		   }

	/**
	 * Fires one shot: swing, recoil, shell, flash and sound; shows the
	 * reload button once the magazine is empty.
	 */
	final void fireShot() {

		if (munitionLayer.getChildCount() >= 0) {

			// Rounds are fired only while the reload button is hidden. Once it shows, taps fall
			// through to the empty-check below until a reload hides it.
			if (reloadButton.getVisibility() == View.INVISIBLE) {

				// reloadCount starts at 1 and rises by one per manual reload, so after three
				// reloads it is 4 and a shot with two or fewer rounds shows the ad. Resetting to
				// -2 means six more reloads before it can reach 4 again.
				if (reloadCount==4 && ammo<=2) {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
					reloadCount=-2;
				}

				// Instant reload never uses up ammo
					if (unlimitedAmmo) {
						// In this branch ammo and the bullet views stay unchanged, so every tap
						// fires.
						swingGun();

						vibrateDevice();

						if ((ammo > 0)) {

							animateRecoil(redFlashView, kickAnimationDuration);

						}

						ejectShell();

						showMuzzleFlash();

						shellLayout.clearDisappearingChildren();

						shotPool.play(shotSoundId, 1, 1, 0, 0, 1);

					}

					else {
						// Only the last bullet view is removed, at index ammo - 1. With 14 rounds
						// that is index 13, which keeps the child count equal to ammo.
						if (ammo > 0) {
							swingGun();
						
							if (ammo > 0) {
								animateRecoil(redFlashView, kickAnimationDuration);

								munitionLayer.removeViewAt(ammo - 1);
							}

							vibrateDevice();

							showMuzzleFlash();
							ejectShell();

							shotPool.play(shotSoundId, 1, 1, 0, 0, 1);

						}

						else if (!autoReload) {
							// With auto reload on, the empty click comes from the refill block
							// below instead.
							emptyPool.play(emptySoundId, 1, 1, 0, 0, 1);
						}

						// The decrement comes after the view removal above, which used the count
						// from before the shot. For example, 1 round removes index 0, then ammo
						// becomes 0.
						ammo--;
					}

			}

			// The reload button appears on the shot that used the last round, which blocks firing
			// from the next tap on.
			if (ammo == 0) {

				reloadButton.setVisibility(View.VISIBLE);
				
			}

			// Also true right after the emptying shot, so the empty click follows the shot sound
			// at once.
			if (reloadButton.getVisibility() == View.VISIBLE & ammo == 0 ) {

				emptyPool.play(emptySoundId, 1, 1, 0, 0, 1);


				// Fast reload?
				if (autoReload) {
					// The old bullet views are cleared first because fillMagazine always starts
					// its ids at 1000 and adds a full new row. fillMagazine also hides the reload
					// button again.
					munitionLayer.removeAllViews();

					shellLayout.clearAnimation();
					shellLayout.clearDisappearingChildren();
					ammo = magazineSize;
					
			  fillMagazine(ammo, bulletDrawableId);
				}

			}

		}

	}

	/**
	 * Shows the next muzzle flash frame and the white flash while the gun
	 * has ammo.
	 */
	private void showMuzzleFlash() {

		// The index moves before use, so frames cycle 1, 2, 0 and the first shot shows the second
		// image.
		fireFrameIndex++;

		if (fireFrameIndex >= fireFrames.length) {
			fireFrameIndex = 0;
		}
		
		fireView.setImageResource(fireFrames[fireFrameIndex]);
		
		if (ammo > 0) {
			
			fireView.setVisibility(View.VISIBLE);

			whiteFlashView.setVisibility(View.VISIBLE);
		
			// The flash frame is hidden 50 ms later, giving a brief flicker per shot.
			fireView.postDelayed(new Runnable() {

				public void run() {
					fireView.setVisibility(View.INVISIBLE);
				

				}
			}, 50);

			// Turns around the top centre (0.5 of width, 0 of height) from -20 degrees back to
			// rest in 100 ms and keeps the end state.
			RotateAnimation ra = new RotateAnimation(-20, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			ra.setDuration(100);
			ra.setFillAfter(true);
			okImage.startAnimation(ra);

			
			whiteFlashView.postDelayed(new Runnable() {

				public void run() {
					whiteFlashView.setVisibility(View.INVISIBLE);
				

				}
			}, 50);

		}

	}
	

	/**
	 * Vibrates for vibrateDuration ms: 75 normally, 150 in slow motion.
	 */
	private void vibrateDevice() {
		if (vibrateEnabled) {
			vibrator.vibrate(vibrateDuration);
		}
	}

	/**
	 * Tilts the gun up and back; the smoke effect starts with the swing.
	 */
	private void swingGun() {

		// A swing has two halves. as1 tilts the layer 3 degrees around a pivot at its full width
		// and twice its height and slides it 24 px right; as2 reverses both. A new shot after a
		// finished swing plays as1, whose listener chains as2. A shot during a swing restarts as2
		// alone. The smoke starts with whichever half comes first.
		if (!slowMotion) {

			final AnimationSet as1 = new AnimationSet(true);

			final AnimationSet as2 = new AnimationSet(true);
			
			RotateAnimation sp1 = new RotateAnimation(0.0F, 3.0F,
					Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);

			TranslateAnimation slp = new TranslateAnimation(0.0F, 24.0F, 0.0F,
					0.0F);
			// Integer math: with swingTime 160 the slide takes 53 ms, the tilt 80 ms, and both
			// return parts 310 ms.
			slp.setDuration(swingTime / 3);
			sp1.setDuration(swingTime / 2);
			as1.addAnimation(sp1);
			as1.addAnimation(slp);
			as1.setFillAfter(false);
			as1.setFillBefore(true);

			RotateAnimation sp2 = new RotateAnimation(3.0F, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);
			TranslateAnimation slp2 = new TranslateAnimation(24, 0, 0, 0);
			slp2.setDuration(swingTime + 150);
			sp2.setDuration(swingTime + 150);

			as2.addAnimation(sp2);
			as2.addAnimation(slp2);

			as2.setFillAfter(false);
			as2.setFillBefore(true);

			if(swingReturned){
			animLayout.startAnimation(as1);
			}else{
			animLayout.startAnimation(as2);
			playSmokeEffect();
			}
			
			// The listener is set after startAnimation but before the first frame is drawn, so
			// onAnimationStart still reaches it.
			as1.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					swingReturned = false;
					playSmokeEffect();
				}

				public void onAnimationEnd(Animation animation) {
					// Starts the return swing.
					animLayout.startAnimation(as2);
					swinging = true;
					animLayout.startAnimation(as2);

				}
			});

			as2.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {

					swinging = true;

				}

				public void onAnimationEnd(Animation animation) {

					// Lets the next shot begin with the tilt again.
					swingReturned = true;

				}
			});

		} else {

			// Slow-motion version with the same shape but other timings. With swingTime 640 the
			// slide takes 640/2 - 100 = 220 ms and the tilt 320 ms. The return rotation takes 790
			// ms and the return slide 890 ms. The end of the return swing makes the gun clickable
			// again.
			final AnimationSet as1 = new AnimationSet(true);

			final AnimationSet as2 = new AnimationSet(true);
			
			RotateAnimation sp1 = new RotateAnimation(0.0F, 3.0F,
					Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);

			TranslateAnimation slp = new TranslateAnimation(0.0F, 24.0F, 0.0F,
					0.0F);
			slp.setDuration(swingTime / 2 - 100);
			sp1.setDuration(swingTime / 2);
			as1.addAnimation(sp1);
			as1.addAnimation(slp);
			
			as1.setFillAfter(false);
			as1.setFillBefore(true);

			RotateAnimation sp2 = new RotateAnimation(3.0F, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);
			TranslateAnimation slp2 = new TranslateAnimation(24, 0, 0, 0);
			slp2.setDuration(swingTime + 250);
			sp2.setDuration(swingTime + 150);

			as2.addAnimation(sp2);
			as2.addAnimation(slp2);

			as2.setFillAfter(false);
			as2.setFillBefore(true);

			if (swingReturned) {
				animLayout.startAnimation(as1);
			} else {
				animLayout.startAnimation(as2);
				playSmokeEffect();
			}

			as1.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {

					swingReturned = false;
					playSmokeEffect();

				}

				public void onAnimationEnd(Animation animation) {
					animLayout.startAnimation(as2);
					swinging = true;
				}
			});

			as2.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {

					swinging = true;

				}

				public void onAnimationEnd(Animation animation) {
					// Makes the gun image clickable again.
					gunButton.setClickable(true);

					swingReturned = true;

				}
			});

		}
	}

	/**
	 * Adds a new shell ImageView at the shell position in shelll_lay and runs a set of three
	 * animations on it: a random upward toss, a delayed fall that drifts sideways, and a fast
	 * spin.
	 */
	private void ejectShell() {

		Random rand = new Random();
		final ImageView shellView = new ImageView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) shellWidth, (int) shellHeight);

		lp.leftMargin = (int) (shellLeftMargin);
		lp.topMargin = (int) (shellTopMargin);
		shellView.setLayoutParams(lp);
		shellView.setImageResource(R.drawable.d9mm2_shll);

		// The same view as the shellLayout field, looked up again by id.
		final RelativeLayout shellm = (RelativeLayout) findViewById(R.id.shelll_lay);

		// Keep at most five shells on screen
		if (shellm.getChildCount() > 4) {

			// addView appends, so index 0 is the oldest shell. Dropping it keeps at most five
			// shells.
			shellm.removeViewAt(0);
		}

		shellm.addView(shellView);

		shellAnimSet = new AnimationSet(true);

		// The toss ends 0 to 119 dp to the right and 30 to 179 dp up. For example, with density 2
		// and nextInt(150) = 70 it rises (70 + 30) × 2 = 200 px.
		shellMoveAnim = new TranslateAnimation(
				Animation.ABSOLUTE, 0 * density,
				Animation.ABSOLUTE, rand.nextInt(120) * density, 
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE,  (rand.nextInt(150) + 30) * -1 * density);
		
				// Half of shellDuration: 300 ms normally, 1400 ms in slow motion.
				shellMoveAnim.setDuration(shellDuration / 2);

		// Falls 2 to 3 parent heights and drifts 0.3 to 0.8 parent widths, after the shellStartOffset
		// delay.
		shellDropAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0.3f + rand.nextFloat() / 2.0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				2.0f
						+ (float) rand
								.nextFloat());

		// 1458 degrees per run, about four turns. It repeats 5 times, so it runs 6 times spinDuration.
		shellSpinAnim = new RotateAnimation(2, 1460,
				Animation.RELATIVE_TO_SELF, (float) 0.5,
				Animation.RELATIVE_TO_SELF, (float) 0.5);

		shellSpinAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSpinAnim.setDuration(spinDuration);
		shellSpinAnim.setRepeatMode(Animation.RESTART);

			// A random negative offset of up to 549 ms starts each shell part way into its spin,
			// so shells do not turn in step.
			shellSpinAnim.setStartOffset(-rand.nextInt(550));
			shellSpinAnim.setRepeatCount(5);

		// The fall starts after the toss has finished: at 300 ms after a 300 ms toss, or at 1500
		// ms after a 1400 ms toss in slow motion. So the shell rises first, then falls.
		shellDropAnim.setStartOffset(shellStartOffset);
		shellDropAnim.setDuration(shellDuration);

		shellAnimSet.addAnimation(shellSpinAnim);
		shellAnimSet.addAnimation(shellDropAnim);
		shellAnimSet.addAnimation(shellMoveAnim);

		// The set was built with shared interpolation, so this interpolator replaces those of its
		// three children, including the one set on the spin.
		shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
		// The shell keeps its end position, below the parent, until it is pushed out as one of the
		// oldest five or cleared by a reload.
		shellAnimSet.setFillAfter(true);

		shellView.startAnimation(shellAnimSet);

	}

	/**
	 * Lays out the bullets in rows of 14, each bullet to the right of the
	 * previous one and each row below the previous row.
	 */
	public final void fillMagazine(int bulletCount, int bulletDrawableId) {

		// Only whole groups of 14 make rows. The callers here pass 14, which gives one full row
		// and lastRowCount 0. A count under 14 gives rowCount 0 and adds no bullets.
		int rowCount = bulletCount / 14;
		
		int lastRowCount = bulletCount % 14;

		float gunWidth = gunButton.getMeasuredWidth();
		// Every fill hides the reload button, which is what lets fireShot fire again.
		reloadButton.setVisibility(View.INVISIBLE);
		
		float gunHeight = gunButton.getMeasuredHeight();
		int bulletId;
		int anchorId;
		// Overwrites the bulletWidth and bulletHeight computed in onWindowFocusChanged. Screens 1200
		// px wide or more get smaller bullets.
		if(mainLayout.getMeasuredWidth()>=1200){
			// With a gun 1000 px wide, a bullet is 23 px wide here and 26 px on narrower screens.
			bulletWidth = (int) (gunWidth * 0.02310364f);
			bulletHeight = (int) (gunHeight * 0.1400819f);
			bulletId = 1000;
			anchorId=R.id.imageGun;
		}else{
			bulletWidth = (int) (gunWidth * 0.02610364f);
			bulletHeight = (int) (gunHeight * 0.2800819f);
			bulletId = 1000;
			anchorId=R.id.imageGun;
		}

		// Rows are counted down, so i == 1 is the last row, the only one that lastRowCount may
		// shorten.
		for (int i = rowCount; i > 0; i--) {

			int bulletsLeftForRow = 14;

			// Only the last row can be partly filled
			if (i == 1 & lastRowCount != 0) {

				bulletsLeftForRow = Math.min(14, lastRowCount);

			}

			// Add a row of bullets
			for (int k = 0; k < bulletsLeftForRow; k++) {

				final ImageView bulletView = new ImageView(this);

				// Consecutive ids so each bullet can refer to the previous one
				bulletView.setId(bulletId);

				bulletView.setImageResource(bulletDrawableId);

				RelativeLayout.LayoutParams bulletParams = new RelativeLayout.LayoutParams(
						(int) (bulletWidth), (int) (bulletHeight));

				bulletView.setAdjustViewBounds(true);
				// The first bullet of a row sits at the parent's left edge. Each later bullet is
				// placed right of the view whose id is one lower, the bullet just added.
				if (k == 0) {

					int layoutDirection = RelativeLayout.ALIGN_PARENT_LEFT;

					// For first bullet, align ends with parent
					bulletParams.addRule(layoutDirection, RelativeLayout.TRUE);

				} else {

					// Bullet uses a previous bullet as a reference for its
					// position
					bulletParams
							.addRule(RelativeLayout.RIGHT_OF, bulletView.getId() - 1);

				}

				// The first row sits below the gun image. Later rows sit below the last bullet of
				// the row before.
				bulletParams.addRule(RelativeLayout.BELOW, anchorId);

				bulletView.setLayoutParams(bulletParams);

				munitionLayer.addView(bulletView);

				bulletId++;

			}

			// Next row goes below the last bullet of this row
			anchorId = bulletId - 1;

		}

	}

	@Override
	public void onBackPressed() {
		
		// With the menu closed, the main layout is cleared once it holds more than five children,
		// then normal back handling finishes the activity. With the menu open, back only closes
		// it.
		if (!slideMenu.isOpen()) {
			
			for(int j=0;j<20;j++){
				while(mainLayout.getChildCount()>5){
				mainLayout.removeAllViews();
				}
			}
			
			super.onBackPressed();
			return;
		} else {
			slideMenu.toggle();

			return;
		}

	}

	/**
	 * Handles the option toggles, the settings button and the gun tap, dispatched by view id.
	 */
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.b1: // instant reload

			// Turning unlimited ammo on resets the magazine to a full redrawn row of 14. Turning
			// it off keeps that full row, so limited firing starts from 14.
			if (!unlimitedAmmo) {
				unlimitedAmmoButton.setImageResource(R.drawable.chck_on);
				unlimitedAmmo = true;
				ammo = 14;
				
				munitionLayer.removeAllViews();
				fillMagazine(ammo, bulletDrawableId);
				
			}

			else {
				unlimitedAmmoButton.setImageResource(R.drawable.chck_off);
				unlimitedAmmo = false;

			}
			break;
		case R.id.b2: // autoreload

			if (!autoReload) {
				autoReloadButton.setImageResource(R.drawable.chck_on);
				autoReload = true;

			} else {
				autoReloadButton.setImageResource(R.drawable.chck_off);
				autoReload = false;
				

			}

			break;
		
		// Slow motion lengthens every timing: kick 40 to 160 ms, recoil 60 to 240 ms, spin 3300
		// ms, fall 2800 ms, swing 640 ms, vibration 150 ms and fall delay 1500 ms. The else branch
		// restores the defaults set in onCreate. The smoke frame time is 80 ms either way.
		case R.id.b3: // slow motion
			if (!slowMotion) {
				slowMotionButton.setImageResource(R.drawable.chck_on);
				slowMotion = true;
				// Shifting left by 2 multiplies by 4.
				kickAnimationDuration = startKickDuration << 2;
				recoilAnimationDuration = startRecoilAnimationDuration << 2;
				spinDuration = 3300;
				shellDuration = 2800;
				swingTime = 640;
				vibrateDuration = 150;
				frameDuration = 80;
				shellStartOffset = 1500;

			} 
			else {
				slowMotionButton.setImageResource(R.drawable.chck_off);
				kickAnimationDuration = startKickDuration;
				recoilAnimationDuration = startRecoilAnimationDuration;
				slowMotion = false;
				spinDuration = 1100;
				shellDuration = 600;
				swingTime = 160;
				vibrateDuration = 75;
				shellStartOffset = (300);
				frameDuration = 80;
			}

			break;

		case R.id.b4: // vibration
		{
			if (vibrateEnabled == false) {
				vibrateButton.setImageResource(R.drawable.chck_on);
				vibrateEnabled = true;

			} else {
				vibrateButton.setImageResource(R.drawable.chck_off);
				vibrateEnabled = false;

			}
			break;

		}
		case R.id.b5: // smoke
		{
			if (smokeEffectEnabled == false) {
				smokeButton.setImageResource(R.drawable.chck_on);
				smokeEffectEnabled = true;

			} else {
				smokeButton.setImageResource(R.drawable.chck_off);
				smokeEffectEnabled = false;

			}
			
			break;

		}
		case R.id.settings: // options
			slideMenu.toggle();

			break;

		case R.id.imageGun: // fire

			// While the menu is open, a tap on the gun only closes it and fires nothing.
			if (slideMenu.isOpen()) {
				slideMenu.toggle();
				
			} else {
				fireShot();
			}

			break;

		}

	}

	/**
	 * Finds the views, sets up the banner and interstitial ads, loads the three sounds, sets
	 * option defaults and registers listeners. The gun stays unclickable until the delayed first
	 * fill 350 ms later, when layout has measured it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.walterc);
		redFlashView=(ImageView) findViewById(R.id.red_id);
		gunBackView = (ImageView) findViewById(R.id.gun_back);
		shellLayout = (RelativeLayout)findViewById(R.id.shelll_lay);
		// Private preferences file "bf" (mode 0).
		sp = getSharedPreferences("bf", 0);
		// launchCount is static, so it is restored from preferences on every create.
		sp.getInt("lus", 0);
		launchCount = sp.getInt("lus", 0);
		
		density = getResources().getDisplayMetrics().density;


		// Volume keys then control the music stream, which all three sound pools play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		munitionLayer = (RelativeLayout) findViewById(R.id.genMun);

		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);

		animLayout = (RelativeLayout) findViewById(R.id.animFor);
		adLayout = (LinearLayout) findViewById(R.id.ad_rel);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);

		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adLayout.addView(adView);
		
		// Requests from the emulator are marked as test requests.
		AdRequest bannerRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(bannerRequest);

		interstitial = new InterstitialAd(this);
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		

		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("adListener","onAdLoaded");
			}

			// When the interstitial fails to load and the network is up, the fallback interstitial
			// is shown at once.
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Fall back to the MobileCore interstitial
				if(isNetworkConnected()){
					   MobileCore.isInterstitialReady();
					   MobileCore.showInterstitial(
					    Wall_ther_a.this,
					    MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK,
					    null);
				}
			}

		});
	
		fireView = (ImageView) findViewById(R.id.fireImage);
		animLayout = (RelativeLayout) findViewById(R.id.animFor);
		findViewById(R.id.finAnim);


		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
		slideMenu = (SLD) findViewById(R.id.slide);

		findViewById(R.id.tab2);
		findViewById(R.id.tab1);
		
		settingsButton = (ImageButton) findViewById(R.id.settings);
		
		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);

		whiteFlashView = (ImageView) findViewById(R.id.white);
		
		findViewById(R.id.someRel);
		
		// Custom font from the app assets, applied to the menu labels and the heading.
		font = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");

		label1 = (TextView) findViewById(R.id.t1);
		label2 = (TextView) findViewById(R.id.t2);
		label3 = (TextView) findViewById(R.id.t3);		
		label5 = (TextView) findViewById(R.id.t5);
		label6 = (TextView) findViewById(R.id.t6);
		
		settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);
		
		unlimitedAmmoButton = (ImageButton) findViewById(R.id.b1);
		autoReloadButton = (ImageButton) findViewById(R.id.b2);
		slowMotionButton = (ImageButton) findViewById(R.id.b3);
		vibrateButton = (ImageButton) findViewById(R.id.b4);
		smokeButton = (ImageButton) findViewById(R.id.b5);
		
		idView = (ImageView) findViewById(R.id.idz);
		
		magazineView = (ImageView) findViewById(R.id.magazine_id);
		
		gunImageLayout = (RelativeLayout) findViewById(R.id.gunImage);
		
		gunButton = (ImageView) findViewById(R.id.imageGun);
		okImage= (ImageView) findViewById(R.id.okImage);
		
		reloadButton = (ImageView) findViewById(R.id.munImage);
		
		unlimitedAmmoButton.setOnClickListener(this);
		autoReloadButton.setOnClickListener(this);
		slowMotionButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
		smokeButton.setOnClickListener(this);
	
		gunButton.setOnClickListener(this);

		settingsButton.setOnClickListener(this);
		
		label1.setTextColor(getResources().getColor(R.color.sivv));
		label2.setTextColor(getResources().getColor(R.color.sivv));
		label3.setTextColor(getResources().getColor(R.color.sivv));
		label5.setTextColor(getResources().getColor(R.color.sivv));
		label6.setTextColor(getResources().getColor(R.color.sivv));
		
		label1.setTypeface(font);
		label2.setTypeface(font);
		label3.setTypeface(font);
		label5.setTypeface(font);
		label6.setTypeface(font);
		

		settingsLabel.setTypeface(font);
		// Initialize the options defaults
		spinDuration = 1100;
		// These equal the values restored when slow motion is turned off, so both paths start from
		// the same timings.
		shellDuration = 600;
		swingTime = 160;
		vibrateDuration = 75;
		frameDuration = 80;
		shellStartOffset = 300;

		// Smoke and vibration start on. Unlimited ammo, auto reload and slow motion start off.
		smokeEffectEnabled = true;
		unlimitedAmmo = false;
		autoReload = false;
		
		vibrateEnabled = true;
		slowMotion = false;

		// Each pool plays at most two streams at once. A third overlapping play stops one of the
		// running ones.
		shotPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		emptyPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		reloadPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		// SoundPool.load works in the background, so a play call made before loading finishes
		// plays nothing.
		shotSoundId = shotPool.load(Wall_ther_a.this,
				R.raw.walter_shot, 1);

		emptySoundId = emptyPool.load(Wall_ther_a.this,
				R.raw.ggggg_empty, 1);

		reloadSoundId = reloadPool.load(Wall_ther_a.this,
				R.raw.ggggg_reload, 1);

		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		getSystemService(Context.AUDIO_SERVICE);

		reloadButton
				.setImageResource(R.drawable.reload_button_ie);

		reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		reloadButton.setVisibility(View.INVISIBLE);

		// Starts at 1, so the third reload finds 3, loads the interstitial and raises the count to
		// 4. That arms the ad check in fireShot.
		reloadCount = 1;
	
	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	
	// A reload clears shells and bullet views, resets ammo to 14, plays the reload sound, animates
	// the magazine and draws a fresh row.
	reloadButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					shellLayout.clearAnimation();
					shellLayout.clearDisappearingChildren();
					munitionLayer.removeAllViews();
				
					// Set before fillMagazine below, which receives the new count.
					ammo = 14;
					
					// Play the reload sound immediately after tapping the reload button
						reloadStreamId = reloadPool.play(reloadSoundId, 1, 1, 0, 0, 1);

					 Animation bfp=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.walther);
					 magazineView.startAnimation(bfp);
			
					 // The gun can't be fired while the magazine is animating
					 bfp.setAnimationListener(new Animation.AnimationListener() {

					 public void onAnimationStart(Animation arg0) {
						 gunButton.setClickable(false);

						 }

					 public void onAnimationRepeat(Animation arg0) {

					 }

					 // Re-enables the gun and returns the slide, which has stayed back since the
					 // last round.
					 public void onAnimationEnd(Animation arg0) {

						 gunButton.setClickable(true);
						 moveBackAnim.setDuration(recoilAnimationDuration);
							moveBackAnim.setFillAfter(true);
					
							redFlashView.startAnimation(moveBackAnim);

					   }
					 });
					
					 // On the third reload a new interstitial is requested, so it can be ready
					 // when the count reaches 4.
					 if (reloadCount==3) {
						interstitial.loadAd(adRequest);
					}
				reloadCount++;
				// The fill hides the reload button at once. Gun taps stay blocked until the
				// magazine animation ends.
				fillMagazine(ammo, bulletDrawableId);

				}
			});

		// The detector gets the activity. Its listener goes through the same fireShot path as a
		// tap.
		shakeDetector = new ShakeDetector(this);
		
		shakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {

			public void onShake() {
				// The shake only fires while the gun is clickable, so it is skipped before the
				// first fill and during the reload animation.
				if (gunButton.isClickable()) {
					
					fireShot();
				}
			}

		});

		idView.setVisibility(View.INVISIBLE);
		
		// Stays unclickable until the delayed first fill below, which blocks both taps and shakes
		// before there are bullets.
		gunButton.setClickable(false);
		
		// Fill the magazine once the gun has been measured
		gunButton.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// 350 ms after onCreate the gun has been measured, so the bullet sizes
				// fillMagazine computes from it are not zero.
				fillMagazine(ammo, bulletDrawableId);
				gunButton.setClickable(true);
				
				// With ammo 14 the fill adds 14 views. Any other count clears the row, resets
				// ammo to 14 and fills it again.
				if(munitionLayer.getChildCount()!=14){
					
					munitionLayer.removeAllViews();
					ammo = 14;
					fillMagazine(ammo, bulletDrawableId);
				}
				
			}
		}, 350);
		
	}

	/**
	 * Frees the three sound pools and the banner. The pools are not used after this.
	 */
	@Override
	protected void onDestroy() {
		shotPool.release();

		emptyPool.release();

		reloadPool.release();

		if(adView!=null){
			adView.destroy();
		}
		

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the slide menu and is consumed. Other keys go to the
		// default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			slideMenu.toggle();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	
	@Override
	protected void onPause() {
		
		// autoPause stops all active streams in each pool. The matching autoResume calls in
		// onResume restart them.
		shotPool.autoPause();
		emptyPool.autoPause();
		reloadPool.autoPause();
		shakeDetector.pause();
		
		if (adView!=null) {adView.pause();}

		super.onPause();
	}

	@Override
	protected void onResume() {
		
		// The counterpart of onPause: sounds, shake detection and the banner resume.
		shotPool.autoResume();

		emptyPool.autoResume();

		shakeDetector.resume();
		
		
		reloadPool.autoResume();

		if (adView!=null) {adView.resume();}
		

		super.onResume();
	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	/**
	 * Runs on every focus gain and loss. It recomputes all sizes and positions from the measured
	 * gun and main layout and recreates the recoil animations. Vertical positions assume the gun
	 * is centred on screen: (screenHeight - gunHeight) / 2 plus a fraction of gunHeight, minus 1.
	 * For example, with a 720 px screen and a 400 px gun, the slide top is 160 + 36.8 - 1 = 195
	 * px.
	 */
	public void onWindowFocusChanged(boolean hasFocus) { 
		super.onWindowFocusChanged(hasFocus);
		 int screenHeight = (int) (getResources().getDisplayMetrics().heightPixels);
		 

		 float gunWidth = gunButton.getMeasuredWidth();
         float gunHeight = gunButton.getMeasuredHeight();
         gunImageLayout.getMeasuredWidth();
	
 		// Fewer than two children means the bar is not yet in place next to the banner, so
 		// repeated focus changes do not stack bars. Without network nothing is added and the check
 		// runs again next time.
 		if (adLayout.getChildCount() < 2) {
			final ImageView bar = new ImageView(this);
			bar.setBackgroundResource(R.drawable.forbar);

			// The bar is 1.5% of the gun height tall and spans the layout width.
			bar.setLayoutParams(new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.01509965f*gunHeight)));
			
			bar.setScaleType(ImageView.ScaleType.FIT_XY);

			adLayout.setOrientation(LinearLayout.VERTICAL);
			
			if(isNetworkConnected()){
			
			 adLayout.addView(bar);
			}
		} 

		recoilDistance = (int) (gunWidth *0.1424292f);
		// New objects on each focus change. animateRecoil and the reload listener pick up
		// whichever is current.
		moveRightAnim = new TranslateAnimation(0.0f, recoilDistance, 0.0f, 0.0f);
		moveBackAnim = new TranslateAnimation(recoilDistance, 0.0f, 0.0f, 0.0f);
		
		
		RelativeLayout.LayoutParams redsParam = new RelativeLayout.LayoutParams(
				(int) (gunWidth * 0.5829034f),(int) ( gunHeight * 0.2055695f) );

		redsParam.leftMargin=(int) (gunWidth * 0.3030292f);
		// Slide view: about 58% of the gun width and 21% of its height, starting 30% in from the
		// left.
		redsParam.topMargin = (int) (((screenHeight-gunHeight)/2) + (gunHeight * 0.0919653f)-1);
		redFlashView.setLayoutParams(redsParam);
		
		
		
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (gunWidth * 0.33760336f),(int) ( gunHeight * 0.1225695f) );

		backParam.leftMargin=(int) (gunWidth * 0.2920292f);
		backParam.topMargin=(int) (((screenHeight-gunHeight)/2) + (gunHeight * 0.1223653f)-1);
		gunBackView.setLayoutParams(backParam);
		
		
		
		RelativeLayout.LayoutParams magpar = new RelativeLayout.LayoutParams(
				(int) (gunWidth * 0.20460336f),(int) ( gunHeight * 0.5795695f) );

			// Magazine: 64% in from the left and 39% down the gun, where the reload animation
			// plays.
			magpar.leftMargin=(int) (gunWidth * 0.6400292f);
		
		magpar.topMargin=(int) (((screenHeight-gunHeight)/2) + (gunHeight * 0.3893653f)-1);
				
		magazineView.setLayoutParams(magpar);
		
		
		
		RelativeLayout.LayoutParams okparam = new RelativeLayout.LayoutParams(
				(int) (gunWidth * 0.04336364f),(int) ( gunHeight * 0.1391695f) );

		okparam.leftMargin=(int) (gunWidth * 0.5591819f);
		okparam.topMargin=(int) (((screenHeight-gunHeight)/2) + (gunHeight * 0.4007627f)-1);
		okImage.setLayoutParams(okparam);

		shellWidth = (int) (gunWidth * 0.07790909f);
		shellHeight = (int) (gunHeight * 0.05655932f);
		
		// Shells start 58.7% across and 15.3% down the gun.
		shellLeftMargin = (int) (gunWidth * 0.587273f);
		shellTopMargin = (int) (((screenHeight-gunHeight)/2)+(gunHeight * 0.1530509f)-1);

		float bigX =mainLayout.getMeasuredWidth();
		float bigY =mainLayout.getMeasuredHeight();
		float ml = mainLayout.getMeasuredWidth();
		float mh = mainLayout.getMeasuredHeight();
		// The menu panel takes 30% of the main layout width and the full height.
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                (int) ( mainLayout.getMeasuredWidth() * 0.3000364f),
                FrameLayout.LayoutParams.MATCH_PARENT);
		menuScroll.setLayoutParams(scrollParams);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams((int) (bigX
				* 0.2426036f), (int) (bigY
				* 0.1411695f));

		// All five option buttons get the same size and top margin. Each later one is placed below
		// the previous button's id, which stacks them in b1 to b5 order.
		p1.topMargin = (int) (((screenHeight-bigY)/2) + (bigY *0.017963f) -1);

		 unlimitedAmmoButton.setLayoutParams(p1);

		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams((int) (bigX
				* 0.2426036f), (int) (bigY
				* 0.14117f));
		p2.addRule(RelativeLayout.BELOW, R.id.b1);
		p2.topMargin = (int) (((screenHeight-bigY)/2) + (bigY *0.017963f) -1);

		 autoReloadButton.setLayoutParams(p2);

		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams((int) (bigX
				* 0.2426036f), (int) (bigY
				* 0.14117f));
		p3.addRule(RelativeLayout.BELOW, R.id.b2);
		p3.topMargin = (int) (((screenHeight-bigY)/2) + (bigY *0.017963f) -1);

		slowMotionButton.setLayoutParams(p3);
		
		RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams((int) (bigX
				* 0.2426036f), (int) (bigY
				* 0.14117f));
		p4.addRule(RelativeLayout.BELOW, R.id.b3);
		p4.topMargin = (int) (((screenHeight-bigY)/2) + (bigY *0.017963f) -1);

		vibrateButton.setLayoutParams(p4);
		

		RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams((int) (bigX
				* 0.2426036f), (int) (bigY
				* 0.14117f));
		p5.addRule(RelativeLayout.BELOW, R.id.b4);
		p5.topMargin = (int) (((screenHeight-bigY)/2) + (bigY *0.017963f) -1);

		smokeButton.setLayoutParams(p5);
		

		// The first label takes almost the full width and 18% of the height. The others are placed
		// in a chain below it, each below the previous label's id.
		RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams((int) (ml
				* 0.9926037f), (int) (mh
				* 0.18117f));

		label1.setLayoutParams(p6);

				RelativeLayout.LayoutParams p8 = new RelativeLayout.LayoutParams((int) (ml
						* 0.5926036f), (int) (mh
						* 0.0611695f));
				
				p8.addRule(RelativeLayout.BELOW, R.id.t1);
				p8.topMargin = (int) (((screenHeight-mh)/2) + (mh *  0.0389627f) -1);

				label2.setLayoutParams(p8);

				RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams((int) (ml
						* 0.5926036f), (int) (mh
						* 0.0611695f));
				p9.addRule(RelativeLayout.BELOW, R.id.t2);
				p9.topMargin = (int) (((screenHeight-mh)/2) + (mh *  0.0879627f) -1);

				label3.setLayoutParams(p9);
				
				RelativeLayout.LayoutParams p10 = new RelativeLayout.LayoutParams((int) (ml
						* 0.5926036f), (int) (mh
						* 0.0611695f));
				p10.addRule(RelativeLayout.BELOW, R.id.t3);
				p10.topMargin = (int) (((screenHeight-mh)/2) + (mh *  0.0989627f) -1);

				label5.setLayoutParams(p10);
				
				RelativeLayout.LayoutParams p11 = new RelativeLayout.LayoutParams((int) (ml
						* 0.5926036f), (int) (mh
						* 0.0611695f));
				p11.addRule(RelativeLayout.BELOW,R.id.t5);
				p11.topMargin = (int) (((screenHeight-mh)/2) + (mh *  0.0989627f) -1);

				label6.setLayoutParams(p11);
				
				// Smaller text on wide screens
				if(bigX > 1300){
					// setTextSize takes sp. On a 1400 px wide layout this gives 17.5 sp; at 1280
					// px the else branch gives 1280 / 40 = 32 sp.
					label1.setTextSize(ml*1.0f/80);
					label2.setTextSize(ml*1.0f/80);
					label3.setTextSize(ml*1.0f/80);
					label5.setTextSize(ml*1.0f/80);
					label6.setTextSize(ml*1.0f/80);
					settingsLabel.setTextSize(ml*1.0f/62);
				}else{
					label1.setTextSize(ml*1.0f/40);
					label2.setTextSize(ml*1.0f/40);
					label3.setTextSize(ml*1.0f/40);
					label5.setTextSize(ml*1.0f/40);
					label6.setTextSize(ml*1.0f/40);
					settingsLabel.setTextSize(ml*1.0f/32);
				}
				
				
				RelativeLayout.LayoutParams mm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				
				// The options block starts about 78% down the main layout.
				mm.topMargin = (int) (((screenHeight-mh)/2) + (mh *  0.7789627f) -1);
				
				optionsLayout.setLayoutParams(mm);

				RelativeLayout.LayoutParams p7 = new RelativeLayout.LayoutParams((int) (ml
						* 0.13236365f), (int) (mh
						* 0.20236364f));
				// The settings button is 13% of the width by 20% of the height, pinned to the
				// right edge.
				p7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				
				settingsButton.setLayoutParams(p7);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (gunWidth  * 0.10990364f), (int) (gunHeight 	 * 0.1531695f));
		lp.topMargin = (int) (((screenHeight-gunHeight)/2) + (gunHeight  * 0.1220627f)-1);
		lp.leftMargin = (int) (gunWidth 	 * 0.1700819f);

		// Muzzle flash: 17% in from the left and 12% down the gun.
		fireView.setLayoutParams(lp);

		
		// Smoke size and position, used for every new puff in playSmokeEffect.
		smokeWidth = (int) (gunWidth  * 0.13410364f);
		smokeHeight = (int) (gunHeight	 * 0.3000819f);
		
		smokeLeftMargin = (int) (gunWidth	* 0.2160819f);
		smokeTopMargin = (int) (((screenHeight-gunHeight)/2) + (gunHeight  * 0.0500627f) -1);
		
		
		// Starting bullet size. fillMagazine overwrites it with its own factors on every fill.
		bulletWidth = (int) (gunWidth  * 0.02410364f);
		bulletHeight = (int) (gunHeight	 * 0.1000819f);

	}

	}
