/*
 * Runs a pistol screen: a row of bullet views under the gun, shots with sound, vibration, recoil,
 * a frame-by-frame muzzle flash and an ejected shell, a reload button, and a slide-out menu of
 * five toggles. Shots come from gun taps through onClick and from AutoFireTouchListener's
 * repeating runnable. Each shot reads the timing fields that onCreate and the b3 toggle set.
 * onWindowFocusChanged sizes views and sets the shell and flash geometry from the gun's measured
 * size, and the first bullet row waits 350 ms so views are measured. fire shows the interstitial
 * on some empty magazines as reloadCount cycles.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
 * Single-screen pistol simulator. bulletIndex counts the rounds left in the magazine (21 when
 * full) and must always equal the number of bullet views in bulletLayer, because each shot removes
 * the child at bulletIndex - 1. gunView's clickable flag doubles as the "ready to fire" gate that
 * the touch, shake and reload listeners all check.
 */
public class PistolGameActivity3 extends Activity implements View.OnClickListener {
	/**
	 * Static, so it outlives a single instance. onCreate reloads it from the "bf" preferences, and
	 * each showMuzzleFlash call adds one and writes it back.
	 */
	private static int launchCount;
	private RelativeLayout gunLayout;
	/**
	 * Rebuilt on every flash, so the field holds only the most recent drawable. Earlier flashes
	 * keep running on their own views.
	 */
	private AnimationDrawable muzzleFrames;
	private ImageButton settingsButton, ammoToggle, loopToggle, slowToggle,
			vibrateToggle, flashToggle;
	private TextView label1, label2, label3, label5, label6, settingsLabel;

	private LinearLayout adContainer;
	private Typeface customFont;

	/**
	 * Created in onCreate, then paused and resumed along with the activity.
	 */
	private ShakeDetector shakeDetector;

	// Look up resources.
	ImageView magazineImage, gunView;
	/**
	 * Holds only the last bullet that layoutBullets created; the live bullets are the children of
	 * bulletLayer.
	 */
	private ImageView bulletView, idImage, okImage, reloadButton, fireImage;
	private RelativeLayout mainLayout, animLayer, optionsLayout;
	private ScrollView menuScroll;
	private SLD slideMenu;
	/**
	 * Shot and empty-click pools; reloadSoundPool below is the third. All three are created in
	 * onCreate and released in onDestroy.
	 */
	private SoundPool fireSoundPool, emptySoundPool;
	private Vibrator vibrator;

	// Sound id for gun shot sound.
	private int fireSoundId = 1, emptySoundId = 1,
			animDuration, vibrateDuration, shellHeight, shellLeft, shellTop,
			shellWidth, flashHeight, flashWidth, flashLeft, flashTop,
			frameDuration;
	/**
	 * Shell animation objects are rebuilt in each ejectShell call. The fields keep only the latest
	 * shell's, and earlier shells keep running their own sets.
	 */
	private AnimationSet shellSet;
	private RotateAnimation shellSpin;
	/**
	 * Screen density from DisplayMetrics, used to turn the shell's first arc from dp into pixels.
	 */
	private float density;
	/**
	 * Shell timing in ms: 1100, 600 and 300 at normal speed, and 3300, 2800 and 1500 in slow mode,
	 * set in onCreate and by the b3 toggle.
	 */
	private int spinDuration, shellDuration, shellStartOffset;
	private TranslateAnimation shellTranslate, shellMove;
	/**
	 * bulletIndex is the number of rounds left; fire, reload and the loop refill all read and
	 * write it. AutoFireRunnable reads autoFireDelay at each repost, so the b3 toggle changes the
	 * rate even during a held press. reloadCount drives the interstitial cycle, and soundStreamId
	 * keeps the stream id returned by the last reload sound.
	 */
	int bulletIndex = 21, autoFireDelay, activeFlashes, bulletDrawable = R.drawable.u1x,
			reloadCount, reloadSoundId = 1, soundStreamId;
	private int bulletWidth;
	private int bulletHeight;
	/**
	 * Parent of the bullet views. layoutBullets adds them left to right, so the last child is the
	 * rightmost bullet, and fire removes that one first.
	 */
	RelativeLayout bulletLayer;
	private AdView adView;
	/**
	 * Built once in onCreate and reused for every interstitial load, including the one in
	 * ReloadClickListener.
	 */
	AdRequest adRequest;

	/**
	 * Loaded in onCreate and again on some reloads; fire shows it only when isLoaded reports true.
	 */
	InterstitialAd interstitial;

	/**
	 * onCreate starts with vibration and flash on, and unlimited ammo, loop and slow mode off.
	 * onClick flips each one through its menu button.
	 */
	private boolean unlimitedAmmo, vibrateMode, slowMode, loopMode, flashMode;
	SoundPool reloadSoundPool;
	private SharedPreferences prefs;

	private static final int[] MUZZLE_FLASH_FRAMES = {
			R.drawable.gnf1,
			R.drawable.gunf2,
			R.drawable.gnf3
	};

	/**
	 * First saves the incremented launchCount with commit, which writes synchronously on the UI
	 * thread. If flashMode is on, it then builds a one-shot 22-frame flash in its own view and
	 * wrapper, adds it to finAnim, and shifts it by the number of flashes still showing. Each
	 * flash has its own view and drawable, so overlapping shots during auto-fire keep separate
	 * animations.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showMuzzleFlash() {
		launchCount++;
		prefs = getSharedPreferences("bf", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("lus", launchCount);
		editor.commit();

		if (flashMode) {
			// setOneShot(true) makes the drawable stop on its last frame instead of looping.
			// Frames run from fram37 down to fram16, each shown for frameDuration ms.
			muzzleFrames = new AnimationDrawable();
			muzzleFrames.setOneShot(true);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram37),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram36),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram35),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram34),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram33),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram32),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram31),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram30),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram29),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram28),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram27),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram26),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram25),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram24),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram23),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram22),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram21),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram20),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram19),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram18),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram17),
					frameDuration);
			muzzleFrames.addFrame(getResources().getDrawable(R.drawable.fram16),
					frameDuration);

			final ImageView muzzleView = new ImageView(PistolGameActivity3.this);
			RelativeLayout rel = new RelativeLayout(PistolGameActivity3.this);
			LayoutParams params = new LayoutParams(flashWidth, flashHeight);
			params.topMargin = flashTop;
			params.leftMargin = flashLeft;
			muzzleView.setLayoutParams(params);
			// Rotation and translation need API 11, so older devices show every flash upright and
			// unshifted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Random rand = new Random();
				// nextInt(150) - 100 gives -100 to 49 degrees. Any angle above 10 moves the view
				// 1000 px down, but the activeFlashes branches below overwrite translationY for
				// counts 1 to 3. For example, a 30 degree flash that is the second on screen ends
				// up shifted 0 to -17 px and stays in place.
				muzzleView.setRotation(rand.nextInt(150) - 100);
				if (muzzleView.getRotation() > 10) {
					muzzleView.setTranslationY(1000);
				}
			}
			// activeFlashes counts flashes still on screen. The delayed runnable below decrements
			// it, so overlapping shots see 1, 2, 3, ...
			activeFlashes++;
			// Each flash gets its own wrapper layout, so the delayed runnable can remove exactly
			// that flash from finAnim.
			rel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));

			RelativeLayout finAnimLayout = (RelativeLayout) findViewById(R.id.finAnim);
			finAnimLayout.addView(rel);

			rel.addView(muzzleView);

			// The fourth overlapping flash drops the child at index 1 of finAnim, if there is one.
			// It also pulls this flash back into view.
			if (activeFlashes == 4 && finAnimLayout.getChildCount() > 1) {
				finAnimLayout.removeViewAt(1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					muzzleView.setTranslationY(0);
				}
			}

			// The upward shift grows with the number of flashes on screen: nextInt(8) gives 0 to
			// -7 px for the first, 0 to -17 for the second and 0 to -23 for the third, spreading
			// overlapping flashes vertically.
			if (activeFlashes == 1) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Random rand = new Random();
					int offset = rand.nextInt(8);
					offset = offset * -1;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						muzzleView.setTranslationY(offset);
					}
				}
			}

			if (activeFlashes == 2) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Random rand = new Random();
					int offset = rand.nextInt(18);
					offset = offset * -1;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						muzzleView.setTranslationY(offset);
					}
				}
			}

			if (activeFlashes == 3) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Random rand = new Random();
					int offset = rand.nextInt(24);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						muzzleView.setTranslationY(offset * -1);
					}
				}
			}

			// setBackgroundDrawable works on every API level, while setBackground needs API 16.
			muzzleView.setBackgroundDrawable(muzzleFrames);
			muzzleFrames.setVisible(false, true);
			muzzleFrames.start();

			// Hidden after 21 frame times, 1680 ms at 80 ms per frame. The wrapper layout then
			// leaves finAnim.
			muzzleView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread through the view's handler, so it can change views and
					// activeFlashes directly. The next shot then sees one fewer flash on screen.
					muzzleView.setVisibility(View.INVISIBLE);
					finAnimLayout.removeView(rel);
					activeFlashes--;
				}
			}, frameDuration * 21);
		}
	}

	/**
	 * Returns false when there is no active network, since getActiveNetworkInfo gives null then.
	 * It decides whether the fallback interstitial is shown and whether the bar under the banner
	 * is added.
	 */
	private boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * Fires one shot. It runs from taps, from the auto-fire runnable and from shakes, so
	 * it may repeat every autoFireDelay ms.
	 */
	final void fire() {
		// Tilts okImage from -20 degrees back to 0 about the middle of its top edge in 100 ms;
		// fillAfter leaves it at 0. This runs on every call, including unlimited-ammo shots and
		// empty clicks.
		RotateAnimation rot = new RotateAnimation(-20, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0f);
		rot.setDuration(100);
		rot.setFillAfter(true);
		okImage.startAnimation(rot);
		// With unlimited ammo the shot plays without touching bulletIndex or the bullet
		// views.
		if (unlimitedAmmo) {
			animateGunKick();
			fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
			vibrateIfEnabled();
			ejectShell();
		} else {
			// Each branch for rounds 21 down to 2 returns after its shot. The round-1 branch
			// leaves bulletIndex at 0 and falls through into the empty check, which also returns.
			do {
				@SuppressWarnings("unused")
				int viewCount = bulletLayer.getChildCount();
				// Branches 21 down to 2 differ only in the value they test. Each removes the child
				// at bulletIndex - 1, the rightmost bullet, then decrements, so the view count and
				// bulletIndex drop together. For example, a full magazine loses child 20 and is
				// left with 20 rounds. A shot also needs fireSoundId to be nonzero; it starts at
				// 1, and onCreate replaces it with the id returned by load.
				if ((bulletIndex == 21) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 20) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 19) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 18) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 17) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 16) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 15) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 14) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 13) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 12) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 11) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 10) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 9) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 8) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 7) && (fireSoundId != 0)) {
					bulletLayer.removeViewAt(bulletIndex - 1);
					ejectShell();
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				// From round 6 down, the shell is ejected before the bullet view is removed; the
				// end state matches the branches above.
				if ((bulletIndex == 6) && (fireSoundId != 0)) {

					ejectShell();

					bulletLayer.removeViewAt(bulletIndex - 1);
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 5) && (fireSoundId != 0)) {
					ejectShell();

					bulletLayer.removeViewAt(bulletIndex - 1);
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 4) && (fireSoundId != 0)) {
					ejectShell();

					bulletLayer.removeViewAt(bulletIndex - 1);
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 3) && (fireSoundId != 0)) {
					ejectShell();

					bulletLayer.removeViewAt(bulletIndex - 1);
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				if ((bulletIndex == 2) && (fireSoundId != 0)) {
					ejectShell();

					bulletLayer.removeViewAt(bulletIndex - 1);
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					bulletIndex = bulletIndex - 1;
					return;
				}

				// Last round: besides the normal shot, it shows the reload button, which
				// layoutBullets hides again on the next refill.
				if ((bulletIndex == 1) && (fireSoundId != 0)) {

					ejectShell();
					bulletLayer.removeViewAt(bulletIndex - 1);
					animateGunKick();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					vibrateIfEnabled();
					reloadButton.setVisibility(View.VISIBLE);
					bulletIndex = bulletIndex - 1;

					// reloadCount only changes on reload. Starting from 1, the first reload loads
					// the ad and makes it 2. The next empty shows the ad and sets -1. Two more
					// reloads bring it back to 1, so after the first time the ad is offered every
					// third magazine.
					if (reloadCount == 2) {

						// If the interstitial has not finished loading, nothing is shown, but
						// reloadCount still becomes -1, so that cycle's ad is skipped.
						if (interstitial.isLoaded()) {

							interstitial.show();

						}
						reloadCount = -1;
					}
					// No return here: the empty-magazine handling below runs right after the last shot.
				}

				// Loop mode refills 21 rounds without going through reload, so reloadCount does not
				// advance. Otherwise the empty click plays, and it also plays right after the last
				// live shot.
				if ((emptySoundId != 0) && (bulletIndex == 0)) {
					// In loop mode, layoutBullets hides the reload button that was just shown at
					// the last round, and no empty click plays. For example, the 21st shot removes
					// the last view, drops bulletIndex to 0, and refills 21 views in the same
					// call.
					if (loopMode) {
						bulletIndex = 21;
						bulletLayer.removeAllViews();
						layoutBullets(bulletIndex, bulletDrawable);
					} else {
						emptySoundPool.play(emptySoundId, 1, 1, 0, 0, 1);
					}
					return;
				}
			} while (true);
		}

	}

	/**
	 * vibrateDuration is 75 ms at normal speed and 150 ms in slow mode.
	 */
	private void vibrateIfEnabled() {
		if (vibrateMode)
			vibrator.vibrate(vibrateDuration);
	}

	/**
	 * Gun recoil. s tilts animLayer 1 degree and shifts it 10 px right; s1 brings it back. Both
	 * pivot at the right edge, two heights below the top. Normal mode (animDuration 160) gives a 53
	 * ms shift, an 80 ms tilt and a 310 ms return.
	 */
	private void animateGunKick() {
		// Both branches build the same kick and return. Slow mode differs in three ways: the shift
		// lasts animDuration / 2 (320 ms at 640) with a 790 ms return, s's end starts s1 only
		// once, and gunView becomes clickable when the return ends.
		if (!slowMode) {
			AnimationSet s = new AnimationSet(true);
			final AnimationSet s1 = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0, 1,
					RotateAnimation.RELATIVE_TO_SELF, 1,
					RotateAnimation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translateAnim = new TranslateAnimation(0, 10, 0,
					0);
			translateAnim.setDuration(animDuration / 3);
			rotate.setDuration(animDuration / 2);
			s.addAnimation(rotate);
			s.addAnimation(translateAnim);
			// Neither set fills after, so animLayer returns to its laid-out position when each set
			// ends. fillBefore applies the first frame's transform until the set starts.
			s.setFillAfter(false);
			s.setFillBefore(true);

			RotateAnimation rotate1 = new RotateAnimation(1, 0,
					RotateAnimation.RELATIVE_TO_SELF, 1,
					RotateAnimation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translateAnim1 = new TranslateAnimation(10, 0, 0,
					0);
			translateAnim1.setDuration(animDuration + 150);
			rotate1.setDuration(animDuration + 150);
			s1.addAnimation(rotate1);
			s1.addAnimation(translateAnim1);
			s1.setFillAfter(false);
			s1.setFillBefore(true);

			// animFinished stays false until the first return ends. The first kick therefore goes
			// straight to s1 and flashes here, because s's start listener never runs for it. A
			// kick that arrives while animFinished is false, as in auto-fire every 55 ms, likewise
			// restarts s1, so every kick calls showMuzzleFlash once either way.
			if (animFinished) {
				animLayer.startAnimation(s);
			} else {
				animLayer.startAnimation(s1);
				showMuzzleFlash();
			}

			// The listeners are attached after startAnimation. That still works because an
			// Animation reports its start from its first drawn frame, which comes after this
			// method returns.
			s.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					animFinished = false;
					showMuzzleFlash();
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// Chains the return onto the end of the kick.
					animLayer.startAnimation(s1);

					animReady = true;
					animLayer.startAnimation(s1);
				}
			});

			s1.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					animReady = true;
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// This is the only place animFinished becomes true, which lets the next kick
					// run the full s-then-s1 sequence.
					animFinished = true;

				}
			});

		} else {
			AnimationSet s = new AnimationSet(true);
			final AnimationSet s1 = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0, 1,
					RotateAnimation.RELATIVE_TO_SELF, 1,
					RotateAnimation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translateAnim = new TranslateAnimation(0, 10, 0,
					0);
			translateAnim.setDuration(animDuration / 2);
			rotate.setDuration(animDuration / 2);
			s.addAnimation(rotate);
			s.addAnimation(translateAnim);
			s.setFillAfter(false);
			s.setFillBefore(true);

			RotateAnimation rotate1 = new RotateAnimation(1, 0,
					RotateAnimation.RELATIVE_TO_SELF, 1,
					RotateAnimation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translateAnim1 = new TranslateAnimation(10, 0, 0,
					0);
			translateAnim1.setDuration(animDuration + 150);
			rotate1.setDuration(animDuration + 150);
			s1.addAnimation(rotate1);
			s1.addAnimation(translateAnim1);
			s1.setFillAfter(false);
			s1.setFillBefore(true);

			if (animFinished) {
				animLayer.startAnimation(s);
			} else {
				animLayer.startAnimation(s1);
				showMuzzleFlash();
			}

			s.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					animFinished = false;
					showMuzzleFlash();
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					animLayer.startAnimation(s1);

					animReady = true;
				}
			});

			s1.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					animReady = true;
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					animFinished = true;
					// In slow mode the gun also becomes clickable when the return ends. Otherwise
					// only onCreate's delayed runnable and ClickableAnimationListener set it.
					gunView.setClickable(true);
				}
			});

		}
	}

	/**
	 * animFinished starts false and decides whether a kick begins with s or goes straight to s1.
	 * It is set false when s starts and true when s1 ends.
	 */
	boolean animReady, animFinished;

	/**
	 * Adds a shell image at the geometry measured in onWindowFocusChanged and runs a combined
	 * animation: a random first arc in dp, a fall relative to the parent after shellStartOffset,
	 * and a spin. Timing fields are read at each call, so slow-mode values apply from the next
	 * shell.
	 */
	private void ejectShell() {
		Random rand = new Random();
		ImageView shell = new ImageView(PistolGameActivity3.this);
		LayoutParams params = new LayoutParams(shellWidth, shellHeight);
		params.leftMargin = shellLeft;
		params.topMargin = shellTop;
		shell.setLayoutParams(params);

		shell.setImageResource(R.drawable.d9mm2uspr_shll);
		RelativeLayout shellLay = (RelativeLayout) findViewById(R.id.shelll_lay);
		// Keeps at most 5 shells. With 5 present, the oldest (child 0) is removed before the new
		// one is added, so the count stays at 5. fillAfter on the set leaves each shell at its end
		// position until then.
		if (shellLay.getChildCount() > 4) {
			shellLay.removeViewAt(0);
		}
		shellLay.addView(shell);

		shellSet = new AnimationSet(true);
		// First arc: 0..119 dp right and 30..179 dp up over half of shellDuration, for example 300
		// ms at normal speed.
		shellTranslate = new TranslateAnimation(Animation.ABSOLUTE, 0 * density,
				Animation.ABSOLUTE, (rand.nextInt(120)) * density,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (rand.nextInt(150) + 30) * -1
						* density);

		// With density 2.0, draws of 60 and 70 move the shell 120 px right and (70 + 30) * 2 = 200
		// px up.
		shellTranslate.setDuration(shellDuration / 2);
		// Fall: 0.3 to 0.8 of the parent's width to the right and 2.0 to 3.0 parent heights down.
		// It starts after shellStartOffset and lasts shellDuration, for example a 300 ms delay and
		// 600 ms at normal speed.
		shellMove = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.3f + rand.nextFloat() / 2,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 2.0f
						+ rand.nextFloat());

		// Spins from 2 to 1460 degrees about the shell's center over spinDuration, repeating five
		// times after the first run. The negative start offset of up to 149 ms moves its start
		// earlier, so each shell begins at a different point in the spin.
		shellSpin = new RotateAnimation(2f, 1460f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSpin.setDuration(spinDuration);
		shellSpin.setRepeatMode(Animation.RESTART);
		shellSpin.setStartOffset(-rand.nextInt(150));
		shellSpin.setRepeatCount(5);
		shellMove.setStartOffset(shellStartOffset);
		shellMove.setDuration(shellDuration);
		// AnimationSet(true) shares the set's interpolator, replacing the ones set on the
		// children; both are AccelerateDecelerate here.
		shellSet.addAnimation(shellSpin);
		shellSet.addAnimation(shellMove);
		shellSet.addAnimation(shellTranslate);
		shellSet.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSet.setFillAfter(true);

		shell.startAnimation(shellSet);
	}

	/**
	 * Lays out ammoIndex bullet views in rows of 21 inside bulletLayer, sized from the measured
	 * gun, and hides the reload button. It needs gunView and mainLayout to be measured: before
	 * layout both measure 0, and the bullets would get zero size. It only adds views, and each
	 * caller clears bulletLayer first.
	 */
	public void layoutBullets(int ammoIndex, int theDrawable) {
		// For 42 rounds this gives 2 rows and a remainder of 0, so both rows hold 21; for 21 it
		// gives one row of 21.
		int numbullets = ammoIndex / 21;
		int rest = ammoIndex % 21;
		// One row per 21 bullets; the last row holds the remainder if there
		// is one. Each row is placed below the previous one.
		float gunIMGWidth = gunView.getMeasuredWidth();
		float relwidth = mainLayout.getMeasuredWidth();
		reloadButton.setVisibility(View.INVISIBLE);
		float gunIMGHeight = gunView.getMeasuredHeight();
		View viewToBeUsedAsAnchor = findViewById(R.id.imageGun);

		// Layouts at least 1200 px wide use smaller factors. For a 1000 x 400 gun in a 1100 px
		// layout, a bullet is (int) 26.10 = 26 px wide and (int) 112.03 = 112 px tall.
		if (relwidth >= 1200) {

			bulletWidth = (int) (gunIMGWidth * 0.02310364f);
			bulletHeight = (int) (gunIMGHeight * 0.1400819f);

		}

		else {

			bulletWidth = (int) (gunIMGWidth * 0.02610364f);
			bulletHeight = (int) (gunIMGHeight * 0.2800819f);
		}

		// theId counts up from 1000 across rows, so each bullet's RIGHT_OF rule can name the
		// previous id, and the last id of a row anchors the next row below it. The test j-- == 1
		// picks the remainder size only for the final row.
		for (int j = numbullets, theId = 1000; j > 0;) {
			for (int k = 0, lastToRowCount = j-- == 1 ? rest == 0 ? 21
					: rest : 21; k < lastToRowCount; theId++) {
				bulletView = new ImageView(this);
				bulletView.setId(theId);
				bulletView.setImageResource(theDrawable);
				RelativeLayout.LayoutParams rowLayoutParams = new RelativeLayout.LayoutParams(
						bulletWidth, bulletHeight);
				bulletView.setAdjustViewBounds(true);
				if (k == 0) {

					// -1 is RelativeLayout.TRUE, so the first bullet of each row sits at the
					// parent's left edge.
					rowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
							-1);
				} else {
					rowLayoutParams.addRule(RelativeLayout.RIGHT_OF,
							bulletView.getId() - 1);
				}
				rowLayoutParams.addRule(RelativeLayout.BELOW,
						viewToBeUsedAsAnchor.getId());
				bulletView.setLayoutParams(rowLayoutParams);
				bulletLayer.addView(bulletView);
				k++;
			}
			viewToBeUsedAsAnchor = findViewById(theId - 1);
		}

	}

	/**
	 * With the menu closed, it empties mainLayout if it holds more than 5 children and then hands
	 * back to the default handling. With the menu open, back only closes the menu.
	 */
	@Override
	public void onBackPressed() {
		// Call super back press if no menu is open
		if (!slideMenu.isOpen()) {
			for (int i = 0; i < 20; i++) {
				while (mainLayout.getChildCount() > 5) {

					mainLayout.removeAllViews();

				}

			}
			super.onBackPressed();
		}
		// Otherwise close the menu
		else
			slideMenu.toggle();
	}

	/**
	 * Dispatches the gun, the settings button and the five menu toggles, all registered in
	 * onCreate. Each toggle flips its flag and swaps its check image.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageGun:
			// With the menu open, a gun tap only closes it and fires nothing.
			if (slideMenu.isOpen()) {

				slideMenu.toggle();
			}

			else

				fire();
			break;

		case R.id.settings:
			slideMenu.toggle();
			break;

		case R.id.b1:

			// Turning unlimited ammo on refills to 21 views, and the full row stays while it is on
			// because fire then leaves the bullet views alone. Turning it off resumes from that
			// full magazine.
			if (!unlimitedAmmo) {

				ammoToggle.setImageResource(R.drawable.chck_on);
				unlimitedAmmo = true;
				bulletIndex = 21;
				bulletLayer.removeAllViews();
				layoutBullets(bulletIndex, bulletDrawable);

			}

			else {

				ammoToggle.setImageResource(R.drawable.chck_off);

				unlimitedAmmo = false;
			}

			break;
		case R.id.b2:
			if (!loopMode) {
				loopToggle.setImageResource(R.drawable.chck_on);
				loopMode = true;

			} else {
				loopToggle.setImageResource(R.drawable.chck_off);

				loopMode = false;

			}

			break;
		case R.id.b3:

			// Slow mode lengthens the kick, shell and vibration timings and the auto-fire delay,
			// which goes from 55 to 275 ms, about 18 down to 3.6 shots per second. frameDuration
			// is 80 in both modes, so the flash timing does not change.
			if (!slowMode) {
				slowToggle.setImageResource(R.drawable.chck_on);
				slowMode = true;

				spinDuration = 3300;
				shellDuration = 2800;
				animDuration = 640;
				vibrateDuration = 150;

				autoFireDelay = 275;
				frameDuration = 80;
				shellStartOffset = 1500;
			} else {
				slowToggle.setImageResource(R.drawable.chck_off);
				slowMode = false;
				spinDuration = 1100;
				shellDuration = 600;
				animDuration = 160;
				vibrateDuration = 75;

				autoFireDelay = 55;
				shellStartOffset = 300;
				frameDuration = 80;
			}
			break;
		case R.id.b4:
			if (!vibrateMode) {
				vibrateToggle.setImageResource(R.drawable.chck_on);
				vibrateMode = true;

			} else {
				vibrateToggle.setImageResource(R.drawable.chck_off);

				vibrateMode = false;
			}
			break;
		case R.id.b5:

			if (!flashMode) {
				flashToggle.setImageResource(R.drawable.chck_on);
				flashMode = true;

			} else {
				flashToggle.setImageResource(R.drawable.chck_off);

				flashMode = false;
			}

			break;
		}

	}

	/**
	 * Finds views, requests ads, sets default settings, loads sounds and attaches listeners. The
	 * bullet row comes last, 350 ms later, because it needs measured views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_dot);
		prefs = getSharedPreferences("bf", 0);
		prefs.getInt("lus", 0);
		launchCount = prefs.getInt("lus", 0);
		density = getResources().getDisplayMetrics().density;

		// Volume keys then adjust the music stream, which all three sound pools play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Boolean forWhite = true;

		bulletLayer = (RelativeLayout) findViewById(R.id.genMun);
		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);

		animLayer = (RelativeLayout) findViewById(R.id.animFor);
		adContainer = (LinearLayout) findViewById(R.id.ad_rel);
		// The banner is created in code and becomes the first child of ad_rel;
		// onWindowFocusChanged relies on that child count when it adds the bar below.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adContainer.addView(adView);

		AdRequest request = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		adView.loadAd(request);

		interstitial = new InterstitialAd(this);

		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		interstitial.loadAd(adRequest);

		// If the interstitial fails to load while a network is up, a MobileCore interstitial is
		// shown right away.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				Log.d("adListener", "onAdLoaded");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				if (isNetworkConnected()) {

					MobileCore.isInterstitialReady();
					MobileCore.showInterstitial(
							PistolGameActivity3.this,
							MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);

				}
			}

		});

		fireImage = (ImageView) findViewById(R.id.fireImage);

		animLayer = (RelativeLayout) findViewById(R.id.animFor);

		RelativeLayout finAnimLayout = (RelativeLayout) findViewById(R.id.finAnim);

		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);

		slideMenu = (SLD) findViewById(R.id.slide);
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);
		settingsButton = (ImageButton) findViewById(R.id.settings);
		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);


		findViewById(R.id.white);
		findViewById(R.id.someRel);

		// Loaded from assets once, then applied to the five labels and the settings title.
		customFont = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");


		label1 = (TextView) findViewById(R.id.t1);
		label2 = (TextView) findViewById(R.id.t2);
		label3 = (TextView) findViewById(R.id.t3);
		label5 = (TextView) findViewById(R.id.t5);
		label6 = (TextView) findViewById(R.id.t6);
		settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);

		ammoToggle = (ImageButton) findViewById(R.id.b1);
		loopToggle = (ImageButton) findViewById(R.id.b2);
		slowToggle = (ImageButton) findViewById(R.id.b3);
		vibrateToggle = (ImageButton) findViewById(R.id.b4);

		flashToggle = (ImageButton) findViewById(R.id.b5);

		idImage = (ImageView) findViewById(R.id.idz);
		magazineImage = (ImageView) findViewById(R.id.magazine_id);
		gunLayout = (RelativeLayout) findViewById(R.id.gunImage);
		gunView = (ImageView) findViewById(R.id.imageGun);
		okImage = (ImageView) findViewById(R.id.okImage);

		reloadButton = (ImageView) findViewById(R.id.munImage);

		// Gun, settings and menu toggles all go through onClick; the reload button and the gun's
		// touches get their own listeners below.
		ammoToggle.setOnClickListener(this);
		loopToggle.setOnClickListener(this);
		slowToggle.setOnClickListener(this);
		vibrateToggle.setOnClickListener(this);
		flashToggle.setOnClickListener(this);
		gunView.setOnClickListener(this);
		settingsButton.setOnClickListener(this);

		label1.setTextColor(PistolGameActivity3.this.getResources().getColor(
				R.color.sivv));
		label2.setTextColor(PistolGameActivity3.this.getResources().getColor(
				R.color.sivv));
		label3.setTextColor(PistolGameActivity3.this.getResources().getColor(
				R.color.sivv));
		label5.setTextColor(PistolGameActivity3.this.getResources().getColor(
				R.color.sivv));
		label6.setTextColor(PistolGameActivity3.this.getResources().getColor(
				R.color.sivv));
		label1.setTypeface(customFont);
		label2.setTypeface(customFont);
		label3.setTypeface(customFont);
		label5.setTypeface(customFont);
		label6.setTypeface(customFont);
		settingsLabel.setTypeface(customFont);

		// Normal-speed defaults, matching the "off" branch of the b3 toggle.
		spinDuration = 1100;
		shellDuration = 600;
		animDuration = 160;
		vibrateDuration = 75;
		frameDuration = 80;
		autoFireDelay = 55;
		shellStartOffset = 300;
		flashMode = true;

		unlimitedAmmo = false;
		loopMode = false;
		vibrateMode = true;
		slowMode = false;

		// Each pool allows 2 streams at once, so a third sound during rapid fire makes the pool
		// stop an older stream. Loading is asynchronous, so a play before a sample has loaded is
		// silent.
		fireSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		emptySoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		reloadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		fireSoundId = fireSoundPool.load(this, R.raw.uzi_silence2, 1);
		emptySoundId = emptySoundPool.load(this, R.raw.empty_new, 1);
		reloadSoundId = reloadSoundPool.load(this, R.raw.usp_reload, 1);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		getSystemService(Context.AUDIO_SERVICE);

		reloadButton.setImageResource(R.drawable.reload_button_ie);
		reloadButton.setScaleType(ScaleType.FIT_CENTER);
		reloadButton.setVisibility(View.INVISIBLE);
		// Starting reloadCount at 1 means the first reload calls loadAd again and moves the count
		// to 2.
		reloadCount = 1;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		reloadButton.setOnClickListener(new ReloadClickListener(this));
		idImage.setVisibility(View.INVISIBLE);

		// The touch listener handles press-and-hold and starts auto-fire only while gunView is
		// clickable.
		gunView.setOnTouchListener(new AutoFireTouchListener(this));
		// Must come after setOnClickListener, which makes the view clickable. Until the delayed
		// runnable below runs, taps and auto-fire are not delivered.
		gunView.setClickable(false);

		// The delay gives the first layout pass time to measure gunView and mainLayout, which
		// layoutBullets reads.
		gunView.postDelayed(new Runnable() {
			@Override
			public void run() {
				layoutBullets(bulletIndex, bulletDrawable);
				gunView.setClickable(true);

				// bulletIndex must match the number of views. If the row did not come out at 21,
				// the layer is cleared, the count reset and the row laid out again.
				if (bulletLayer.getChildCount() != 21) {
					bulletLayer.removeAllViews();
					bulletIndex = 21;
					layoutBullets(bulletIndex, bulletDrawable);
				}
			}
		}, 350);

		shakeDetector = new ShakeDetector(this);
		shakeDetector.setShakeListener(new PistolGameActivity3ShakeListener(PistolGameActivity3.this));

	}

	/**
	 * Releases the three sound pools and destroys the banner before the superclass call.
	 */
	@Override
	protected void onDestroy() {
		fireSoundPool.release();
		emptySoundPool.release();
		reloadSoundPool.release();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The menu key toggles the slide menu and is consumed; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent theEvent) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			slideMenu.toggle();
			break;
		default:
			result = super.onKeyDown(keyCode, theEvent);
		}
		return result;
	}

	@Override
	protected void onPause() {

		// autoPause and autoResume stop and restart every stream of each pool together with the
		// activity. shakes follow the same lifecycle.
		fireSoundPool.autoPause();
		emptySoundPool.autoPause();
		reloadSoundPool.autoPause();
		shakeDetector.pause();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		fireSoundPool.autoResume();
		emptySoundPool.autoResume();
		shakeDetector.resume();
		reloadSoundPool.autoResume();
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
	 * Runs on every focus change, gained or lost, and recomputes the layout from measured sizes
	 * each time. This is also where the shell and flash geometry first get values; they are 0
	 * until then. Vertical offsets are half the gap between screen height and gun height, plus a
	 * fraction of the gun height, minus 1.
	 */
	@Override
	public void onWindowFocusChanged(boolean wtf) {
		super.onWindowFocusChanged(wtf);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;

		float gunImageHeight = gunView.getMeasuredHeight();
		float gunImageWidth = gunView.getMeasuredWidth();

		gunLayout.getMeasuredWidth();

		// ad_rel holds the banner from onCreate, so fewer than 2 children means the bar is not
		// there yet. Offline, the bar is built but not added, and the next focus change tries
		// again. For a 400 px tall gun the bar is (int) 6.04 = 6 px high.
		if (adContainer.getChildCount() < 2) {

			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(R.drawable.forbar);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (gunImageHeight * 0.015099650f)));
			iv.setScaleType(ScaleType.FIT_XY);
			adContainer.setOrientation(LinearLayout.VERTICAL);
			if (isNetworkConnected()) {
				adContainer.addView(iv);
			}
		}

		// Magazine image layout params
		LayoutParams magazineParams = new LayoutParams(
				(int) (gunImageWidth * 0.15090900f),
				(int) (gunImageHeight * 0.3791356f));
		magazineParams.leftMargin = (int) (gunImageWidth * 0.4656f);
		magazineParams.topMargin = (int) (((screenHeight - gunImageHeight) / 2f)
				+ (gunImageHeight * 0.6388153f) - 1);
		magazineImage.setLayoutParams(magazineParams);

		// OK image layout params
		LayoutParams okParams = new LayoutParams(
				(int) (gunImageWidth * 0.03662364f),
				(int) (gunImageHeight * 0.0791295f));
		okParams.leftMargin = (int) (gunImageWidth * 0.6450f);
		okParams.topMargin = (int) (((screenHeight - gunImageHeight) / 2f)
				+ (gunImageHeight * 0.5370627f) - 1);
		okImage.setLayoutParams(okParams);

		shellWidth = (int) (gunImageWidth * 0.08992909f);
		shellHeight = (int) (gunImageHeight * 0.05955932f);
		shellLeft = (int) (gunImageWidth * 0.507273f);
		// For a 720 px screen and a 400 px gun: 160 + 129.22 - 1 = 288.22, so shellTop is 288.
		shellTop = (int) (((screenHeight - gunImageHeight) / 2f)
				+ (gunImageHeight * 0.3230509f) - 1);

		final float relWidth = mainLayout.getMeasuredWidth();
		final float relHeight = mainLayout.getMeasuredHeight();

		float settingsRelativeWidth = mainLayout.getMeasuredWidth();
		float settingsRelativeHeight = mainLayout.getMeasuredHeight();

		float settingsWidth = mainLayout.getMeasuredWidth();

		// The menu's scroll view takes 30% of the main layout's width; FILL_PARENT is the older
		// name of MATCH_PARENT.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				(int) (settingsWidth * 0.3000364f),
				LayoutParams.FILL_PARENT);

		menuScroll.setLayoutParams(layoutparams);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.2426036f),
				(int) (relHeight * 0.1411695f));
		p.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0179630f) - 1);

		ammoToggle.setLayoutParams(p);

		RelativeLayout.LayoutParams p_toggle2 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.2426036f),
				(int) (relHeight * 0.14117f));
		// Toggles b2 to b5 are stacked by BELOW rules on the previous toggle's id, each with the
		// same top margin.
		p_toggle2.addRule(RelativeLayout.BELOW, R.id.b1);
		p_toggle2.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0179630f) - 1);

		loopToggle.setLayoutParams(p_toggle2);

		RelativeLayout.LayoutParams p_toggle3 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.2426036f),
				(int) (relHeight * 0.14117f));
		p_toggle3.addRule(RelativeLayout.BELOW, R.id.b2);
		p_toggle3.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0179630f) - 1);
		slowToggle.setLayoutParams(p_toggle3);

		RelativeLayout.LayoutParams p_toggle4 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.2426036f),
				(int) (relHeight * 0.14117f));
		p_toggle4.addRule(RelativeLayout.BELOW, R.id.b3);
		p_toggle4.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0179630f) - 1);
		vibrateToggle.setLayoutParams(p_toggle4);

		RelativeLayout.LayoutParams p_toggle5 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.2426036f),
				(int) (relHeight * 0.14117f));
		p_toggle5.addRule(RelativeLayout.BELOW, R.id.b4);
		p_toggle5.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0179630f) - 1);
		flashToggle.setLayoutParams(p_toggle5);

		RelativeLayout.LayoutParams p_label = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.9926037f),
				(int) (relHeight * 0.18117f));

		label1.setLayoutParams(p_label);

		RelativeLayout.LayoutParams p_label1 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.5926036f),
				(int) (relHeight * 0.0611695f));
		p_label1.addRule(RelativeLayout.BELOW, R.id.t1);
		p_label1.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0389627f) - 1);
		label2.setLayoutParams(p_label1);
		RelativeLayout.LayoutParams p_label2 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.5926036f),
				(int) (relHeight * 0.0611695f));
		p_label2.addRule(RelativeLayout.BELOW, R.id.t2);
		p_label2.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0879627f) - 1);
		label3.setLayoutParams(p_label2);

		RelativeLayout.LayoutParams p_label3 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.5926036f),
				(int) (relHeight * 0.0611695f));
		p_label3.addRule(RelativeLayout.BELOW, R.id.t3);
		p_label3.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0989627f) - 1);

		label5.setLayoutParams(p_label3);

		RelativeLayout.LayoutParams p_label4 = new RelativeLayout.LayoutParams(
				(int) (relWidth * 0.5926036f),
				(int) (relHeight * 0.0611695f));
		p_label4.addRule(RelativeLayout.BELOW, R.id.t5);
		p_label4.topMargin = (int) (((screenHeight - relHeight) / 2f)
				+ (relHeight * 0.0989627f) - 1);

		label6.setLayoutParams(p_label4);

		// setTextSize takes sp. In a 1280 px layout the labels get 1280 / 40 = 32 sp and the title
		// 1280 / 32 = 40 sp. Above 1300 px the divisors are 80 and 62.
		if (relWidth > 1300) {
			label1.setTextSize(settingsWidth * 1 / 80);
			label2.setTextSize(settingsWidth * 1 / 80);
			label3.setTextSize(settingsWidth * 1 / 80);
			label5.setTextSize(settingsWidth * 1 / 80);
			label6.setTextSize(settingsWidth * 1 / 80);

			settingsLabel.setTextSize(settingsWidth * 1 / 62);

		}

		else {
			label1.setTextSize(settingsWidth * 1 / 40);
			label2.setTextSize(settingsWidth * 1 / 40);
			label3.setTextSize(settingsWidth * 1 / 40);
			label5.setTextSize(settingsWidth * 1 / 40);
			label6.setTextSize(settingsWidth * 1 / 40);
			settingsLabel.setTextSize(settingsWidth * 1 / 32);
		}

		RelativeLayout.LayoutParams p_optionsLay = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		p_optionsLay.topMargin = (int) (((screenHeight - settingsRelativeHeight) / 2f)
				+ (settingsRelativeHeight * 0.7789627f) - 1);

		optionsLayout.setLayoutParams(p_optionsLay);

		RelativeLayout.LayoutParams p_settingsButton = new RelativeLayout.LayoutParams(
				(int) (settingsRelativeWidth * 0.13236365f),
				(int) (settingsRelativeHeight * 0.20236364f));
		p_settingsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		settingsButton.setLayoutParams(p_settingsButton);

		RelativeLayout.LayoutParams fireParams = new RelativeLayout.LayoutParams(
				(int) (gunImageWidth * 0.10990364f),
				(int) (gunImageHeight * 0.15316950f));
		fireParams.topMargin = (int) (((screenHeight - gunImageHeight) / 2f)
				+ (gunImageHeight * 0.1820627f) - 1);

		fireImage.setLayoutParams(fireParams);

		// Size and position of each muzzle flash in showMuzzleFlash; like the shell values, they
		// are only set here.
		flashWidth = (int) (gunImageWidth * 0.08410364f);
		flashHeight = (int) (gunImageHeight * 0.1500819f);
		flashLeft = (int) (gunImageWidth * 0.00008190f);
		flashTop = (int) (((screenHeight - gunImageHeight) / 2f)
				+ (gunImageHeight * 0.2900627f) - 1);
		// layoutBullets recomputes bulletWidth and bulletHeight from the same measured sizes each
		// time it runs, so these values last only until then.
		bulletWidth = (int) (gunImageWidth * 0.02410364f);
		bulletHeight = (int) (gunImageHeight * 0.1000819f);
	}

	/**
	 * Refills the magazine from the reload button: it clears the bullet views, sets 21 rounds,
	 * plays the reload sound, animates the magazine and lays out a new row.
	 * ClickableAnimationListener keeps the gun unclickable while the magazine animation runs. As a
	 * static nested class, it reaches the activity only through the reference passed in.
	 */
	static final class ReloadClickListener implements View.OnClickListener {

		private PistolGameActivity3 activity;

		ReloadClickListener(PistolGameActivity3 activityb) {
			activity = activityb;

		}

		@Override
		public void onClick(View arg0) {

			// layoutBullets only adds views, so any old bullets must be removed first or the view
			// count would exceed bulletIndex.
			activity.bulletLayer.removeAllViews();
			activity.bulletLayer.clearAnimation();
			activity.bulletLayer.clearDisappearingChildren();

			activity.bulletIndex = 21;
			activity.soundStreamId = activity.reloadSoundPool.play(activity.reloadSoundId, 1, 1, 0, 0, 1);

			Animation ble = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);

			activity.magazineImage.startAnimation(ble);

			// The listener is attached after startAnimation but before the first frame is drawn,
			// so it still receives the start and makes the gun unclickable.
			ble.setAnimationListener(new ClickableAnimationListener(activity));
			// Loads the next interstitial on the reload that makes reloadCount 2, so it has time to load
			// before the next empty magazine.
			if (activity.reloadCount == 1) {

				activity.interstitial.loadAd(activity.adRequest);
			}
			activity.reloadCount++;
			// bulletIndex is 21 here, so this lays out one full row and hides the reload button.
			activity.layoutBullets(activity.bulletIndex, activity.bulletDrawable);

		}
	};
}
