/*
 * Runs a single-screen pistol simulator. A tap on the gun image, or a shake passed on by
 * Sgv_XShakeListener, goes through fireTrigger, which kicks the gun, moves the slide, ejects a
 * spinning shell, flashes the muzzle, plays a sound, vibrates, adds a smoke puff and removes one
 * bullet view from the magazine row. An empty magazine brings up a reload image, and its listener
 * refills the magazine to 8 and later returns the slide. Sizes and positions come from the
 * measured gun image in onWindowFocusChanged, and the bullets are drawn 500 ms after onCreate, so
 * firing relies on both having run. A slide-out menu flips the option fields that fireTrigger and
 * the animation builders read on every shot, and a reload counter decides when an interstitial ad
 * may show.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

public class Sgv_X extends Activity implements OnClickListener {

	/** Access to counting launches */
	private SharedPreferences prefs;

	/** Gun slide image, moved on each shot */
	ImageView redImage;

	/** Gun back image */
	private ImageView gunBack;

	/** Layout holding the ejected shells */
	private RelativeLayout shellLayout;

	/** the animaton for shell ejecting */
	private AnimationSet shellAnimSet;

	/** Gun image layout */
	private RelativeLayout gunContainer;

	/** Screen density */
	private float density;

	/**
	 * Pixel bounds for ejected shells (shell*) and smoke puffs (smoke*). They are set in
	 * onWindowFocusChanged and stay 0 until the window first gains focus.
	 */
	private int shellWidth;
	private int shellHeight;
	private int shellLeft;
	private int shellTop;
	private int smokeHeight;
	private int smokeWidth;
	private int smokeTop;
	private int smokeLeft;

	/** Move shell up on ejection */
	private TranslateAnimation shellRise;

	/** Move shell sideways and down on ejection */
	private TranslateAnimation shellSlide;

	/** Rotate shell on ejection */
	private RotateAnimation shellSpin;

	/**
	 * Moves the slide image slideDistance pixels along x on a shot. It is rebuilt together with
	 * slideBackAnim in onWindowFocusChanged, so it stays null until the window first gains focus,
	 * and animateSlide needs it set.
	 */
	private TranslateAnimation slideForward;

	/**
	 * Reverse of slideForward. Also started by ReloadAnimationListener after a reload, to return a
	 * slide left back on the last shot.
	 */
	TranslateAnimation slideBackAnim;

	/**
	 * Slide travel in pixels: 0.1524292 of the gun image's measured width, so a 1000 px wide gun
	 * gives 152.
	 */
	private float slideDistance;

	/** Gun image, tapped to fire */
	ImageView triggerImage;

	/** Duration of the slide moving back on a shot */
	private int recoilDuration = 40;

	/** Duration of the slide returning */
	int returnDuration = 60;

	/** Default gun animation speed */
	private int baseRecoilDuration = 40;

	/** Default gun animation speed */
	private int baseReturnDuration = 60;

	/** Layout which holds all bullets */
	RelativeLayout magazineLayout;

	/** Bullet image which added to the bullet layout */
	private ImageView bulletImage;

	/** Magazine image, animated on reload */
	ImageView magazineImage;

	/** Instructs user to click for reload gun */
	private ImageView reloadImage;

	/** Bullets left in the magazine */
	int bulletCount = 8;

	/**
	 * Counts reloads between interstitials. It starts at 4, so the first pull with at most 2
	 * bullets left may show an ad. Showing resets it to -2, and each reload click adds 1. The
	 * click seen at 3 requests a new ad, so six reloads pass before it is 4 again.
	 */
	int reloadCount;

	/** Image animated on each shot */
	private ImageView okImage;

	// LAYOUT

	/** Image hidden on start */
	private ImageView idImage;

	/** Displays a flash image */
	ImageView fireImage;

	/** A 'White flash' effect */
	ImageView whiteFlash;

	/** Layout holding the banner ad */
	private LinearLayout adLayout;

	/** Scrolling option menu */
	private ScrollView menuScroll;

	/** Main layout */
	private RelativeLayout mainLayout;

	/** Vibrate effect duration */
	private int vibrateDuration;

	/** Bullets in a rows */
	int bulletsPerRow = 8;

	/** Bullet image, color as a drawable */
	int bulletDrawable = R.drawable.s1v;

	/** Container animated on recoil */
	private RelativeLayout animContainer;

	/** main setting menu */
	private SLD slideMenu;

	/** fire sound effect */
	private SoundPool fireSoundPool;

	/** empty sound effect */
	private SoundPool emptySoundPool;

	/** reloading sound effect */
	SoundPool reloadSoundPool;

	/** loaded sound effect */
	SoundPool loadedSoundPool;

	/** chamber sound effect */
	private SoundPool chamberSoundPool;

	/** text font at settings scroll view */
	private Typeface font;

	/** Set when the return animation starts */
	boolean slideReady;

	/** Whether the gun is back in place after recoil */
	boolean slideBack;

	/**
	 * Banner built in onCreate and placed as adLayout's first child; it is paused, resumed and
	 * destroyed with the activity.
	 */
	private AdView bannerAd;

	/**
	 * Loaded in onCreate and again by ReloadClickListener; fireTrigger shows it only when
	 * isLoaded() returns true.
	 */
	InterstitialAd interstitialAd;

	private RelativeLayout optionsLayout;

	private TextView firstLabel;

	private TextView secondLabel;

	private TextView thirdLabel;

	private TextView fourthLabel;

	private TextView fifthLabel;

	private TextView settingsLabel;

	/**
	 * Kept so that ReloadClickListener can request the interstitial again with the same settings.
	 */
	AdRequest adRequest;

	/**
	 * Length of one shell spin in ms: 1100 normally, 3300 in slow motion.
	 */
	private int spinDuration;

	/**
	 * Length of the shell's sideways fall in ms; shellRise runs for half of it. It is 600 normally
	 * and 2800 in slow motion.
	 */
	private int shellDuration;

	/**
	 * Base for the kick and return timings in startRecoilAnimation: 160 normally, 640 in slow
	 * motion.
	 */
	private int animDuration;

	/**
	 * Time each smoke frame stays up, in ms; 80 in both modes.
	 */
	private int frameDuration;

	/**
	 * Delay in ms before the shell's sideways fall begins: 300 normally, 1500 in slow motion.
	 */
	private int shellStartOffset;

	/**
	 * Set by the slow motion switch. It chooses the timing branch in startRecoilAnimation, and the
	 * switch also swaps every duration listed in onClick.
	 */
	private boolean slowMotion;

	/**
	 * Whether spawnSmokeEffect adds a puff; on by default.
	 */
	private boolean smokeEnabled;

	/**
	 * Whether vibrate() uses the vibrator; on by default.
	 */
	private boolean vibrateEnabled;

	/**
	 * When true, fireTrigger fires without using up bullets or removing bullet views.
	 */
	private boolean unlimitedAmmo;

	/**
	 * When true, an emptied magazine refills at once instead of waiting for a tap on the reload
	 * image.
	 */
	private boolean autoReload;

	private ImageButton unlimitedAmmoButton;

	private ImageButton settingsButton;

	private ImageButton autoReloadButton;

	private ImageButton slowMotionButton;

	private ImageButton vibrateButton;

	private ImageButton smokeButton;

	/**
	 * Sample id from reloadSoundPool.load in onCreate, played by ReloadClickListener.
	 */
	int reloadSoundId = 1;

	/**
	 * Sample id from loadedSoundPool.load, played when the reload animation ends.
	 */
	int loadedSoundId = 1;

	/**
	 * Receives the stream id of the reload sound started by ReloadClickListener.
	 */
	int fireStreamId;

	/**
	 * Receives the stream id of the loaded sound started by ReloadAnimationListener.
	 */
	int loadedStreamId;

	private ShakeDetector shakeDetector;

	/**
	 * Sample id of the shot sound, set from fireSoundPool.load in onCreate.
	 */
	private int fireSoundId = 1;

	/**
	 * Sample id of the dry click, played on an empty pull and when the magazine runs out.
	 */
	private int emptySoundId = 1;

	/**
	 * Bullet view size in pixels. onWindowFocusChanged sets it from the gun image, and
	 * layoutBullets sets it again from its own factors before it creates the views.
	 */
	private int bulletHeight;

	private int bulletWidth;

	private Vibrator vibrator;

	/**
	 * Adds one smoke puff, built from 22 frames played backwards from fram37 to fram16, at the
	 * smoke* bounds inside finAnim. It gives the puff a random tilt and a lift that depends on how
	 * many puffs are live, and it schedules the puff's own removal.
	 */
	@TargetApi(11)
	private void spawnSmokeEffect() {

		// launchCount is raised and committed under "lus" on every call, before the smokeEnabled
		// check, so it grows even when smoke is switched off.
		Sgv_X.launchCount++;
		// put the launch count to file
		prefs = getSharedPreferences("bf", MODE_PRIVATE); // Open
															// preference
															// file
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("lus", Sgv_X.launchCount);
		editor.commit();

			if (smokeEnabled) {

				// Each puff gets a new one-shot drawable, so puffs that overlap each keep their
				// own frame position.
				smokeAnimation = new AnimationDrawable();
				smokeAnimation.setOneShot(true);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram37),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram36),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram35),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram34),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram33),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram32),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram31),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram30),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram29),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram28),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram27),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram26),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram25),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram24),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram23),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram22),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram21),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram20),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram19),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram18),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram17),
						frameDuration);
				smokeAnimation.addFrame(
						getResources().getDrawable(R.drawable.fram16),
						frameDuration);

				// Each puff gets its own RelativeLayout inside finAnim, sized and placed by the
				// smoke* bounds.
				final ImageView smokeView = new ImageView(this);
				RelativeLayout smoke = new RelativeLayout(this);
				RelativeLayout.LayoutParams smokeViewParam = new RelativeLayout.LayoutParams(
						smokeWidth, smokeHeight);
				smokeViewParam.topMargin = smokeTop;
				smokeViewParam.leftMargin = smokeLeft;
				smokeView.setLayoutParams(smokeViewParam);

				// The tilt ranges from -100 to 49 degrees. A puff tilted past 10 degrees is pushed
				// 1000 px down unless a branch below sets translationY again.
				Random rnd = new Random();
				if (Build.VERSION.SDK_INT >= 11) {
					smokeView.setRotation(rnd.nextInt(150) - 100);
					if (smokeView.getRotation() > 10) {
						smokeView.setTranslationY(1000);
					}
				}

				// activeSmokeCount counts live puffs. It rises here and falls in each puff's
				// delayed runnable, and the branches below read it.
				activeSmokeCount++;
				smoke.setLayoutParams(new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				RelativeLayout finAnim = (RelativeLayout) findViewById(R.id.finAnim);
				finAnim.addView(smoke);
				smoke.addView(smokeView);

				// At the fourth live puff, the child at index 1 of finAnim is removed, if there is
				// one. Each container also leaves finAnim when its puff is hidden.
				if (activeSmokeCount == 4 && finAnim.getChildCount() > 1) {
					finAnim.removeViewAt(1);

					if (Build.VERSION.SDK_INT >= 11) {

						smokeView.setTranslationY(0);

					}
				}

				// The first three live puffs are lifted by random amounts: 0 to 7 px at count 1, 0
				// to 17 px at count 2 and 0 to 23 px at count 3.
				if (activeSmokeCount == 1) {
					if (Build.VERSION.SDK_INT >= 11) {

						smokeView.setTranslationY(-rnd.nextInt(8));

					}
				}

				if (activeSmokeCount == 2) {
					if (Build.VERSION.SDK_INT >= 11) {
						smokeView.setTranslationY(-rnd.nextInt(18));
					}
				}

				if (activeSmokeCount == 3) {
					if (Build.VERSION.SDK_INT >= 11) {
						smokeView.setTranslationY(-rnd.nextInt(24));

					}
				}

				smokeView.setBackgroundDrawable(smokeAnimation);
				smokeAnimation.setVisible(false, true);
				smokeAnimation.start();
				// The view is hidden and its container removed after frameDuration * 21 ms. At 80
				// ms that is 1680 ms.
				smokeView.postDelayed(new Runnable() {
					// The runnable captures finAnim and the container, so removing the container
					// stops finAnim from keeping one layout per shot.
					public void run() {
						smokeView.setVisibility(View.INVISIBLE);
						finAnim.removeView(smoke);
						activeSmokeCount--;
					}
				}, frameDuration * 21);

			}
	}

	/**
	 * Moves the slide back by slideDistance over durationValue ms and holds it there. When that
	 * ends, slideBackAnim returns it only if bullets remain. fireTrigger lowers bulletCount right
	 * after calling this, so on the last bullet the count is already 0 when the animation ends,
	 * and the slide stays back until ReloadAnimationListener returns it.
	 */
	private void animateSlide(View v, int durationValue) {

		slideForward.setFillAfter(true);
		slideForward.setDuration(durationValue);
		v.startAnimation(slideForward);
		// The animation first runs on a later frame, so attaching the listener after
		// startAnimation is early enough. Each shot replaces the listener on the shared
		// slideForward.
		slideForward.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (bulletCount > 0) {
					slideBackAnim.setDuration(returnDuration);
					slideBackAnim.setFillAfter(true);
					redImage.startAnimation(slideBackAnim);
				}

			}
		});
	}

	/**
	 * Reports whether an active network exists and is connected; a null active network counts as
	 * offline. It gates the MobileCore fallback and the bar under the banner.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnected();
	}

	/**
	 * Handles one trigger pull. Nothing fires while the reload image is visible. Both the gun tap
	 * and Sgv_XShakeListener call this.
	 */
	final void fireTrigger() {
		if (magazineLayout.getChildCount() >= 0) {
			// A pull while the reload image shows skips firing and falls through to the empty
			// checks below, which play the dry click again.
			if (reloadImage.getVisibility() == View.INVISIBLE) {
				// When reloadCount is 4 and at most 2 bullets remain, reloadCount resets to -2,
				// whether or not interstitialAd.isLoaded() held.
				if (reloadCount == 4 && bulletCount <= 2) {
					if (interstitialAd.isLoaded())
						interstitialAd.show();
					reloadCount = -2;
				}

				// With unlimitedAmmo every pull fires, and bulletCount and the bullet views stay
				// unchanged.
				if (unlimitedAmmo) {
					startRecoilAnimation();
					vibrate();
					if (bulletCount > 0) {
						animateSlide(redImage, recoilDuration);
					}
					ejectShell();
					showMuzzleFlash();
					shellLayout.clearDisappearingChildren();
					fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
				} else {
					if (bulletCount > 0) {
						startRecoilAnimation();
						if (bulletCount > 0) {
							animateSlide(redImage, recoilDuration);
							// Views were added left to right, so index bulletCount-1 is the
							// rightmost remaining bullet. This relies on magazineLayout holding
							// exactly bulletCount bullet views.
							magazineLayout.removeViewAt(bulletCount-1);
						}
						vibrate();
						ejectShell();
						showMuzzleFlash();
						fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);
					}

					// check is there a bullet left
					else if (!autoReload)
						emptySoundPool.play(emptySoundId, 1, 1, 0, 0, 1);
					// Runs on every pull without unlimited ammo. A pull at 8 leaves 7, and a pull
					// at 1 leaves 0, which the check below turns into the reload prompt.
					bulletCount--;
				}
			}
			// 0 : Visible, 4 : Invisible
			// set reload button location and add visibility
			if (bulletCount == 0)
				reloadImage.setVisibility(View.VISIBLE);

			// The dry click plays once when the magazine empties and again on each later pull
			// while it stays empty.
			if (reloadImage.getVisibility() == View.VISIBLE
					&& bulletCount == 0) {
				emptySoundPool.play(emptySoundId, 1, 1, 0, 0, 1);
				// With autoReload an emptied magazine refills at once to bulletsPerRow.
				// layoutBullets then hides the reload image again.
				if (autoReload) {
					// The old views go first, so layoutBullets starts from an empty layout and the
					// child count matches bulletCount again.
					magazineLayout.removeAllViews();
					shellLayout.clearAnimation();
					shellLayout.clearDisappearingChildren();
					bulletCount = bulletsPerRow;
					layoutBullets(bulletCount, bulletDrawable);
				}
			}
		}
	}

	/**
	 * Index in muzzleFrames of the last flash shown. It is stepped before use, so shots show
	 * frames 1, 2, 0, 1 and so on.
	 */
	private int muzzleIndex = 0;
	private static final int[] muzzleFrames = {
			R.drawable.gnf1,
			R.drawable.gunf2,
			R.drawable.gnf3
	};



	/**
	 * Advances to the next flash frame, then shows the flash and the white overlay for 50 ms and
	 * plays za_colt on okImage. Nothing is shown at bulletCount 0, but the frame still advances.
	 * fireTrigger calls this before lowering the count, so a shot with one bullet left still
	 * flashes.
	 */
	private void showMuzzleFlash() {
		muzzleIndex++;
		if (muzzleIndex >= muzzleFrames.length) muzzleIndex = 0;
		fireImage.setImageResource(muzzleFrames[muzzleIndex]);

		if (bulletCount > 0) {
			fireImage.setVisibility(View.VISIBLE);
			whiteFlash.setVisibility(View.VISIBLE);
			fireImage.postDelayed(new Runnable() {
				public void run() {
					fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);
			Animation s = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.za_colt);
			okImage.startAnimation(s);
			whiteFlash.postDelayed(new Runnable() {
				public void run() {
					whiteFlash.setVisibility(View.INVISIBLE);
				}
			}, 50);
		}
	}

	/**
	 * The buzz lasts vibrateDuration: 75 ms normally, 150 ms in slow motion.
	 */
	private void vibrate() {
		if (vibrateEnabled)
			vibrator.vibrate(vibrateDuration);
	}

	/**
	 * Builds a kick set and its reverse. The kick turns the container 3 degrees about a pivot at
	 * its right edge and twice its height down, and shifts it 24 px right. slideBack chooses what
	 * runs: when true the kick runs, and its end starts the return; when false only the return
	 * runs, with a smoke puff. A kick start clears slideBack and spawns smoke, and a return end
	 * sets slideBack.
	 */
	private void startRecoilAnimation() {
		// slow motion off recoil animation

		if (!slowMotion) {
			final AnimationSet animSet = new AnimationSet(true);

			final AnimationSet returnAnimSet = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0f, 3.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translate = new TranslateAnimation(0f, 24f, 0f,
					0f);
			// With animDuration at 160 the shift lasts 53 ms and the turn 80 ms, so the kick ends
			// at 80 ms; both parts of the return take 310 ms.
			translate.setDuration(animDuration / 3);
			rotate.setDuration(animDuration / 2);
			animSet.addAnimation(rotate);
			animSet.addAnimation(translate);
			animSet.setFillAfter(false);
			animSet.setFillBefore(true);

			RotateAnimation rotate2 = new RotateAnimation(3.0f, 0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translate2 = new TranslateAnimation(24f, 0f, 0f,
					0f);
			translate2.setDuration(animDuration + 150);
			rotate2.setDuration(animDuration + 150);
			returnAnimSet.addAnimation(rotate2);
			returnAnimSet.addAnimation(translate2);
			returnAnimSet.setFillAfter(false);
			returnAnimSet.setFillBefore(true);

			// slideBack starts false, so the first shot runs only the return set and a puff. Once
			// a return has finished, later shots run the full kick.
			if (slideBack) {
				animContainer.startAnimation(animSet);
			}

			else {
				animContainer.startAnimation(returnAnimSet);
				spawnSmokeEffect();
			}

			final Sgv_X activity = this;
			animSet.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation animation) {
					slideBack = false;
					spawnSmokeEffect();
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					activity.animContainer.startAnimation(returnAnimSet);
					slideReady = true;
					activity.animContainer.startAnimation(returnAnimSet);
				}
			});
			returnAnimSet
					.setAnimationListener(new AnimationListener() {
						public void onAnimationStart(Animation animation) {
							slideReady = true;
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {

							slideBack = true;

						}

					});
		} else {

			final AnimationSet animSet = new AnimationSet(true);

			final AnimationSet returnAnimSet = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0f, 3.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translate = new TranslateAnimation(0f, 24f, 0f,
					0f);

			// In slow motion animDuration is 640. The shift takes 220 ms and the rotate 320 ms. On
			// return the shift takes 890 ms and the rotate 790 ms.
			translate.setDuration((int) (animDuration / 2 - 100));
			rotate.setDuration(animDuration / 2);
			animSet.addAnimation(rotate);
			animSet.addAnimation(translate);
			animSet.setFillAfter(false);
			animSet.setFillBefore(true);

			RotateAnimation rotate2 = new RotateAnimation(3.0f, 0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2.0f);
			TranslateAnimation translate2 = new TranslateAnimation(24f, 0f, 0f,
					0f);

			translate2.setDuration(animDuration + 250);
			rotate2.setDuration(animDuration + 150);
			returnAnimSet.addAnimation(rotate2);
			returnAnimSet.addAnimation(translate2);
			returnAnimSet.setFillAfter(false);
			returnAnimSet.setFillBefore(true);

			if (slideBack) {
				animContainer.startAnimation(animSet);
			}

			else {
				animContainer.startAnimation(returnAnimSet);
				spawnSmokeEffect();
			}

			final Sgv_X activity = this;

			animSet.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation animation) {
					slideBack = false;
					spawnSmokeEffect();

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {

					activity.animContainer.startAnimation(returnAnimSet);
					slideReady = true;
				}
			});
			returnAnimSet
					.setAnimationListener(new AnimationListener() {
						public void onAnimationStart(Animation animation) {
							slideReady = true;
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {

							// Only this slow motion branch makes the gun tappable when the return
							// ends.
							activity.triggerImage.setClickable(true);
							slideBack = true;

						}

					});
		}

	}

	/**
	 * Adds one shell image at the shell* bounds to shelll_lay and sends it on a random path that
	 * combines a spin, a rise and a sideways fall. Each call makes a new Random, so every shell
	 * takes its own path.
	 */
	private void ejectShell() {
		Random rnd = new Random();

		ImageView shell = new ImageView(this);
		RelativeLayout.LayoutParams shellParam = new RelativeLayout.LayoutParams(
				shellWidth, shellHeight);
		shellParam.leftMargin = shellLeft;
		shellParam.topMargin = shellTop;
		shell.setLayoutParams(shellParam);
		shell.setImageResource(R.drawable.silever_bullet_shla);

		RelativeLayout shellContainer = (RelativeLayout) findViewById(R.id.shelll_lay);

		// if there is too many bullet's rid of them
		if (shellContainer.getChildCount() > 4) {
			shellContainer.removeViewAt(0);
		}
		shellContainer.addView(shell);

		shellAnimSet = new AnimationSet(true);

		// Rise: x moves 0 to 119 dp and y moves up 30 to 179 dp, over half of shellDuration.
		shellRise = new TranslateAnimation(Animation.ABSOLUTE, 0 * density,
				Animation.ABSOLUTE, rnd.nextInt(120) * density,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -1 * density
						* ((rnd.nextInt(150) + 30)));
		shellRise.setDuration((int) (shellDuration / 2));

		// Slide, relative to the parent: 0.3 to 0.8 of its width across and 2 to 3 of its height
		// down, starting after shellStartOffset.
		shellSlide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0.3f + (rnd.nextFloat() / 2f),
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				2 + (rnd.nextFloat()));

		// Turns from 2 to 1460 degrees, about four turns, around the shell's centre. Five repeats
		// make it run six times, and the negative start offset of 0 to 549 ms begins it partway
		// through, so shells spin out of step.
		shellSpin = new RotateAnimation(2f, 1460f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSpin.setDuration(spinDuration);
		shellSpin.setRepeatMode(Animation.RESTART);
		shellSpin.setStartOffset(-rnd.nextInt(550));
		shellSpin.setRepeatCount(5);
		shellSlide.setStartOffset(shellStartOffset);
		shellSlide.setDuration(shellDuration);
		shellAnimSet.addAnimation(shellSpin);
		shellAnimSet.addAnimation(shellSlide);
		shellAnimSet.addAnimation(shellRise);

		// The set shares this interpolator, which replaces the one on shellSpin. fillAfter keeps
		// each shell where it lands until it is removed.
		shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
		shellAnimSet.setFillAfter(true);
		shell.startAnimation(shellAnimSet);

	}

	/**
	 * Lays totalBullet views of drawable resNo into magazineLayout in rows of bulletsPerRow and
	 * hides the reload image. It reads measured sizes, so it needs a finished layout pass. It
	 * draws totalBullet / bulletsPerRow rows, and when there is a remainder the last of those rows
	 * is cut to it. With the defaults of 8 and 8 that is one row of eight views with no remainder.
	 */
	public final void layoutBullets(int totalBullet, int resNo) {
		int id = 1000;
		int perRowCount = bulletsPerRow;
		int rowCount = totalBullet / perRowCount;
		int lastRowBulletCount = totalBullet % perRowCount;

		float originalBitmapWidth = triggerImage.getMeasuredWidth();

		float originalBitmapHeight = triggerImage.getMeasuredHeight();

		float originalScreenWidth = mainLayout.getMeasuredWidth();

		reloadImage.setVisibility(View.INVISIBLE);
		int bottomLayoutId = R.id.imageGun;
		// Layouts 1200 px wide or more get smaller bullets. For a 1000x500 gun image that is 23x70
		// px there and 26x140 px otherwise.
		if (originalScreenWidth >= 1200) {
			bulletWidth = (int) (originalBitmapWidth * 0.02310364f);
			bulletHeight = (int) (originalBitmapHeight * 0.14008190f);
		} else {
			bulletWidth = (int) (originalBitmapWidth * 0.02610364f);
			bulletHeight = (int) (originalBitmapHeight * 0.28008190f);
		}

		while (rowCount > 0) {
			int perRowCurrentCount = perRowCount;
			if (rowCount == 1 && lastRowBulletCount != 0) {
				perRowCurrentCount = Math.min(perRowCount, lastRowBulletCount);
			}
			for (int i = 0; i < perRowCurrentCount; i++) {

				bulletImage = new ImageView(this);
				// Ids count up from 1000, so each bullet can be placed RIGHT_OF the id one below
				// its own. The first bullet of a row aligns to the parent's left edge.
				bulletImage.setId(id);
				bulletImage.setImageResource(resNo);
				RelativeLayout.LayoutParams gunParam = new RelativeLayout.LayoutParams(
						bulletWidth, bulletHeight);
				bulletImage.setAdjustViewBounds(true);

				if (i == 0) {
					gunParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				} else {
					gunParam.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
				}

				// BELOW imageGun puts the first row under the gun; each later row goes below the
				// last id of the row above.
				gunParam.addRule(RelativeLayout.BELOW, bottomLayoutId);
				bulletImage.setLayoutParams(gunParam);

				magazineLayout.addView(bulletImage);

				id++;
			}
			rowCount--;
			// the next row goes below the last bullet of this row
			bottomLayoutId = id - 1;
		}
	}

	/**
	 * With the menu open, back only closes the menu.
	 */
	@Override
	public void onBackPressed() {
		if (slideMenu.isOpen()) {
			slideMenu.toggle();
		} else {
			for (int i = 0; i < 20; i++) {
				while (mainLayout.getChildCount() > 5) {
					mainLayout.removeAllViews();
				}
			}
			super.onBackPressed();
		}
	}

	/**
	 * Handles the menu switches b1 to b5, the gun tap and the settings button. Each switch flips
	 * its flag and swaps its button image between chck_on and chck_off.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.b1:
			if (unlimitedAmmo == false) {
				unlimitedAmmoButton.setImageResource(R.drawable.chck_on);
				unlimitedAmmo = true;
				// Turning unlimited ammo on refills the magazine to 8.
				bulletCount = 8;
				magazineLayout.removeAllViews();
				layoutBullets(bulletCount, bulletDrawable);
			} else {
				unlimitedAmmoButton.setImageResource(R.drawable.chck_off);
				unlimitedAmmo = false;
			}
			break;

		case R.id.b2:
			if (autoReload == false) {
				autoReloadButton.setImageResource(R.drawable.chck_on);
				autoReload = true;
			} else {
				autoReloadButton.setImageResource(R.drawable.chck_off);
				autoReload = false;
			}
			break;

		case R.id.b3:

			if (slowMotion == false) {
				slowMotionButton.setImageResource(R.drawable.chck_on);
				slowMotion = true;
				// Slow motion lengthens every timing except frameDuration, which is 80 in both
				// modes.
				recoilDuration = baseRecoilDuration << 2;
				// A shift by 2 multiplies by four: the recoil goes from 40 to 160 ms and the
				// return from 60 to 240 ms.
				returnDuration = baseReturnDuration << 2;

				spinDuration = 3300;
				shellDuration = 2800;
				animDuration = 640;
				vibrateDuration = 150;
				frameDuration = 80;
				shellStartOffset = 1500;
			} else {
				slowMotionButton.setImageResource(R.drawable.chck_off);
				recoilDuration = baseRecoilDuration;
				returnDuration = baseReturnDuration;
				slowMotion = false;

				spinDuration = 1100;
				shellDuration = 600;
				animDuration = 160;
				vibrateDuration = 75;
				shellStartOffset = 300;

				frameDuration = 80;

			}
			break;

		case R.id.b4:
			if (vibrateEnabled == false) {
				vibrateButton.setImageResource(R.drawable.chck_on);
				vibrateEnabled = true;
			} else {
				vibrateButton.setImageResource(R.drawable.chck_off);
				vibrateEnabled = false;
			}
			break;

		case R.id.b5:
			if (smokeEnabled == false) {
				smokeButton.setImageResource(R.drawable.chck_on);
				smokeEnabled = true;
			} else {
				smokeButton.setImageResource(R.drawable.chck_off);
				smokeEnabled = false;
			}
			break;

		// A tap on the gun while the menu is open closes the menu instead of firing.
		case R.id.imageGun:
			if (slideMenu.isOpen()) {
				slideMenu.toggle();

			} else
				fireTrigger();

			break;

		case R.id.settings:
			slideMenu.toggle();
			break;
		default:
			break;
		}
	}

	/**
	 * Drawable of the latest puff; each spawnSmokeEffect call replaces it.
	 */
	private AnimationDrawable smokeAnimation;

	/**
	 * Static, so it lasts as long as the process. onCreate loads it from "lus", and
	 * spawnSmokeEffect raises it.
	 */
	private static int launchCount = 0;
	/**
	 * Number of smoke puffs on screen now. It drives the per-puff lift and the trim at four.
	 */
	int activeSmokeCount;

	/**
	 * Binds the views, loads the ads, sets the default options and timings, loads the sound pools
	 * and builds the shake detector. It then waits 500 ms before drawing the bullets and enabling
	 * the gun tap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sig_x); // file added

		redImage = (ImageView) findViewById(R.id.red_id);
		gunBack = (ImageView) findViewById(R.id.gun_back);

		prefs = getSharedPreferences("bf", MODE_PRIVATE); // open
															// sharedpreferences
															// file
		prefs.getInt("lus", 0);

		Sgv_X.launchCount = prefs.getInt("lus", 0);
		/*
		 * An empty bullet shell spawned from left side, and stored in that
		 * layout
		 */
		shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
		density = getResources().getDisplayMetrics().density;
		/* Set app to listen music devices */

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/*
		 * Layout which holds the bullet images
		 */
		magazineLayout = (RelativeLayout) findViewById(R.id.genMun);

		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);

		/* An abstract layout for shoot images */
		animContainer = (RelativeLayout) findViewById(R.id.animFor);

		/*
		 * linear layout at where the banner ad is placed, and its bottom ad
		 * background resource
		 */
		adLayout = (LinearLayout) findViewById(R.id.ad_rel);

		// The banner is built in code and becomes adLayout's first child; onWindowFocusChanged
		// counts on that child when it checks for fewer than two.
		bannerAd = new AdView(this);

		bannerAd.setAdSize(AdSize.BANNER);
		bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adLayout.addView(bannerAd);

		// addTestDevice marks the emulator as a test device for this request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

		bannerAd.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);

		this.adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		interstitialAd.loadAd(this.adRequest);

		final Sgv_X activity = this;
		// When the interstitial fails to load, a MobileCore interstitial is shown instead, but
		// only while a network is connected.
		interstitialAd.setAdListener(new AdListener() {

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

		fireImage = (ImageView) findViewById(R.id.fireImage);

		/*
		 * A layout which is just for to show, for gun animaiton
		 */
		animContainer = (RelativeLayout) findViewById(R.id.animFor);

		findViewById(R.id.finAnim);

		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);

		slideMenu = (SLD) findViewById(R.id.slide);

		findViewById(R.id.tab2);

		findViewById(R.id.tab1);

		settingsButton = (ImageButton) findViewById(R.id.settings);

		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);

		whiteFlash = (ImageView) findViewById(R.id.white);

		findViewById(R.id.someRel);

		font = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
		firstLabel = (TextView) findViewById(R.id.t1);
		secondLabel = (TextView) findViewById(R.id.t2);
		thirdLabel = (TextView) findViewById(R.id.t3);
		fourthLabel = (TextView) findViewById(R.id.t5);
		fifthLabel = (TextView) findViewById(R.id.t6);
		settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);

		unlimitedAmmoButton = (ImageButton) findViewById(R.id.b1);
		autoReloadButton = (ImageButton) findViewById(R.id.b2);
		slowMotionButton = (ImageButton) findViewById(R.id.b3);
		vibrateButton = (ImageButton) findViewById(R.id.b4);
		smokeButton = (ImageButton) findViewById(R.id.b5);

		idImage = (ImageView) findViewById(R.id.idz);
		magazineImage = (ImageView) findViewById(R.id.magazine_id);

		gunContainer = (RelativeLayout) findViewById(R.id.gunImage);

		triggerImage = (ImageView) findViewById(R.id.imageGun);

		okImage = (ImageView) findViewById(R.id.okImage);

		reloadImage = (ImageView) findViewById(R.id.munImage);

		unlimitedAmmoButton.setOnClickListener(this);
		autoReloadButton.setOnClickListener(this);
		slowMotionButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
		smokeButton.setOnClickListener(this);

		triggerImage.setOnClickListener(this);
		settingsButton.setOnClickListener(this);

		firstLabel.setTextColor(getResources().getColor(R.color.sivv));
		secondLabel.setTextColor(getResources().getColor(R.color.sivv));
		thirdLabel.setTextColor(getResources().getColor(R.color.sivv));
		fourthLabel.setTextColor(getResources().getColor(R.color.sivv));
		fifthLabel.setTextColor(getResources().getColor(R.color.sivv));

		firstLabel.setTypeface(font);
		secondLabel.setTypeface(font);
		thirdLabel.setTypeface(font);
		fourthLabel.setTypeface(font);
		fifthLabel.setTypeface(font);
		settingsLabel.setTypeface(font);

		// set settings reels to default mode
		spinDuration = 1100;
		// Normal-speed timings: the same set the slow motion switch restores when it is turned
		// off.
		shellDuration = 600;
		animDuration = 160;
		vibrateDuration = 75;
		frameDuration = 80;
		shellStartOffset = 300;

		smokeEnabled = true;
		unlimitedAmmo = false;
		autoReload = false;
		vibrateEnabled = true;
		slowMotion = false;

		// Each sound has its own pool on the music stream that can play two streams at once, so
		// two of the same sound can overlap.
		fireSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		emptySoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		reloadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		loadedSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		chamberSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		// load returns the sample id that play needs. Loading runs in the background, so a play
		// right after launch may be silent.
		fireSoundId = fireSoundPool.load(this, R.raw.model_2, 1);
		emptySoundId = emptySoundPool.load(this, R.raw.empty_new, 1);
		reloadSoundId = reloadSoundPool.load(this, R.raw.deagle_reload, 1);

		loadedSoundId = loadedSoundPool.load(this, R.raw.sig_loaded, 1);
		chamberSoundPool.load(this, R.raw.chamber4, 1);

		String str = Context.VIBRATOR_SERVICE;
		vibrator = (Vibrator) getSystemService(str);

		getSystemService(Context.AUDIO_SERVICE);

		reloadImage.setImageResource(R.drawable.reload_button_ie);
		reloadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		reloadImage.setVisibility(View.INVISIBLE);
		reloadCount = 4;

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		reloadImage.setOnClickListener(new ReloadClickListener(this));

		idImage.setVisibility(View.INVISIBLE);

		// Gun taps stay off until the delayed bullet layout below has run.
		triggerImage.setClickable(false);

		/* Wait to complete relayout */
		triggerImage.postDelayed(new Runnable() {
			public void run() {
				// layoutBullets reads measured sizes, which exist only after the first layout pass
				// that follows setContentView.
				layoutBullets(bulletCount, bulletDrawable);
				triggerImage.setClickable(true);

				// if all bullets are not lodaded
				if (magazineLayout.getChildCount() != bulletsPerRow) {
					triggerImage.setClickable(true);
				}
			}
		}, 500);

		// Started in onResume and stopped in onPause. Its shakes go to Sgv_XShakeListener.
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setShakeListener(new Sgv_XShakeListener(this));

	}

	/**
	 * Releases all five pools and the banner; no pool may be played after this.
	 */
	@Override
	protected void onDestroy() {
		fireSoundPool.release();
		emptySoundPool.release();
		reloadSoundPool.release();
		loadedSoundPool.release();
		chamberSoundPool.release();

		if (bannerAd != null)
			bannerAd.destroy();

		super.onDestroy();
	}

	/**
	 * The menu key toggles the slide menu and is consumed; any other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			slideMenu.toggle();

			handled = true;
			break;
		}
		return handled ? true : super.onKeyDown(keyCode, event);

	}

	/**
	 * Pauses the sounds, the shake detection and the banner while the activity is hidden; onResume
	 * reverses each of them.
	 */
	@Override
	protected void onPause() {
		fireSoundPool.autoPause();
		emptySoundPool.autoPause();
		reloadSoundPool.autoPause();
		loadedSoundPool.autoPause();
		chamberSoundPool.autoPause();
		shakeDetector.pause();

		if (bannerAd != null)
			bannerAd.pause();

		super.onPause();
	}

	@Override
	protected void onResume() {
		fireSoundPool.autoResume();
		emptySoundPool.autoResume();
		shakeDetector.resume();

		reloadSoundPool.autoResume();
		loadedSoundPool.autoResume();
		chamberSoundPool.autoResume();

		if (bannerAd != null) {
			bannerAd.resume();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sizes and places the gun parts, menu, labels, muzzle flash, shells and smoke as fractions of
	 * the measured gun image and main layout. It runs on every focus change, gained or lost, and
	 * rebuilds the slide animations each time. Vertical positions centre the gun: top =
	 * (screenHeight - gunHeight) / 2 + gunHeight * fraction - 1.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		int screenHeight = (int) getResources().getDisplayMetrics().heightPixels;

		float originalBitmapWidth = triggerImage.getMeasuredWidth();
		float originalBitmapHeight = triggerImage.getMeasuredHeight();
		gunContainer.getMeasuredWidth();

		// SET ad container items
		if (adLayout.getChildCount() < 2) {
			ImageView forbar = new ImageView(this);
			forbar.setBackgroundResource(R.drawable.forbar);
			LinearLayout.LayoutParams foreParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (originalBitmapHeight * 0.01509965f));
			forbar.setLayoutParams(foreParam);
			forbar.setScaleType(ImageView.ScaleType.FIT_XY);
			adLayout.setOrientation(LinearLayout.VERTICAL);
			if (isNetworkConnected()) {
				adLayout.addView(forbar);
			}
		}

		slideDistance = (int) (originalBitmapWidth * (0.15242920f));
		slideForward = new TranslateAnimation(0f, slideDistance, 0f, 0f);
		slideBackAnim = new TranslateAnimation(slideDistance, 0f, 0f, 0f);

		RelativeLayout.LayoutParams redParam = new RelativeLayout.LayoutParams(
				(int) (originalBitmapWidth * (0.65090334f)),
				(int) (originalBitmapHeight * (0.26556950f)));

		redParam.leftMargin = (int) (originalBitmapWidth * (0.19202920f));
		// With a 1080 px screen and a 600 px gun: (1080 - 600) / 2 = 240, plus 600 * 0.0959653 =
		// 57.6, minus 1, gives 296 px.
		redParam.topMargin = (int) (((screenHeight - originalBitmapHeight) / 2f) + (originalBitmapHeight * 0.09596530f) - 1);

		redImage.setLayoutParams(redParam);

		RelativeLayout.LayoutParams gunBackParam = new RelativeLayout.LayoutParams(
				(int) (originalBitmapWidth * (0.64690334f)),
				(int) (originalBitmapHeight * (0.15556950f)));

		gunBackParam.leftMargin = (int) (originalBitmapWidth * (0.18902920f));
		gunBackParam.topMargin = (int) (((screenHeight - originalBitmapHeight) / 2f) + (originalBitmapHeight * 0.12936530f) - 1);

		gunBack.setLayoutParams(gunBackParam);

		RelativeLayout.LayoutParams magazineParam = new RelativeLayout.LayoutParams(
				(int) (originalBitmapWidth * (0.20460336f)),
				(int) (originalBitmapHeight * (0.57956950f)));

		magazineParam.leftMargin = (int) (originalBitmapWidth * (0.64002920f));
		magazineParam.topMargin = (int) (((screenHeight - originalBitmapHeight) / 2f) + (originalBitmapHeight * 0.41036530f) - 1);

		magazineImage.setLayoutParams(magazineParam);

		RelativeLayout.LayoutParams reloadMagParam = new RelativeLayout.LayoutParams(
				(int) (originalBitmapWidth * (0.04236364f)),
				(int) (originalBitmapHeight * (0.13916950f)));

		reloadMagParam.leftMargin = (int) (originalBitmapWidth * (0.56918190f));
		reloadMagParam.topMargin = (int) (((screenHeight - originalBitmapHeight) / 2f) + (originalBitmapHeight * 0.40376270f)
				- 1);

		okImage.setLayoutParams(reloadMagParam);

		shellWidth = (int) (originalBitmapWidth * 0.15790910f);
		shellHeight = (int) (originalBitmapHeight * 0.16655932f);
		shellLeft = (int) (originalBitmapWidth * 0.52727300f);
		shellTop = (int) (((screenHeight - originalBitmapHeight) / 2f) + originalBitmapHeight * 0.11305090f - 1);

		// The menu image, text and scroll sizes are all taken from mainLayout's measured size.
		float originalMenuImageWidth = mainLayout.getMeasuredWidth();
		float originalMenuImageHeight = mainLayout.getMeasuredHeight();

		float originalMenuTextWidth = mainLayout.getMeasuredWidth();
		float originalMenuTextHeight = mainLayout.getMeasuredHeight();

		float originalMenuScrollWidth = mainLayout.getMeasuredWidth();

		// The menu scroll gets 30 percent of the main layout's width and its full height.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
				(int) (originalMenuScrollWidth * 0.30003640f),
				ViewGroup.LayoutParams.MATCH_PARENT);
		menuScroll.setLayoutParams(fl);

		RelativeLayout.LayoutParams firstOptionParams = new RelativeLayout.LayoutParams(
				(int) (originalMenuImageWidth * 0.24260360f),
				(int) (originalMenuImageHeight * 0.14116950f));
		firstOptionParams.topMargin = (int) (((screenHeight - originalMenuImageHeight) / 2f) + originalMenuImageHeight
				* 0.01796300F - 1);
		unlimitedAmmoButton.setLayoutParams(firstOptionParams);

		RelativeLayout.LayoutParams secondOptionParams = new RelativeLayout.LayoutParams(
				(int) (originalMenuImageWidth * 0.24260360f),
				(int) (originalMenuImageHeight * 0.14117000f));
		// Buttons b2 to b5 each sit BELOW the one before with the same top margin, so all five are
		// evenly spaced, each 0.2426 of the layout width wide.
		secondOptionParams.addRule(RelativeLayout.BELOW, R.id.b1);
		secondOptionParams.topMargin = (int) (((screenHeight - originalMenuImageHeight) / 2f) + originalMenuImageHeight
				* 0.017963000f - 1);
		autoReloadButton.setLayoutParams(secondOptionParams);

		RelativeLayout.LayoutParams thirdOptionParams = new RelativeLayout.LayoutParams(
				(int) (originalMenuImageWidth * 0.24260360f),
				(int) (originalMenuImageHeight * 0.14117000f));
		thirdOptionParams.addRule(RelativeLayout.BELOW, R.id.b2);
		thirdOptionParams.topMargin = (int) (((screenHeight - originalMenuImageHeight) / 2f) + originalMenuImageHeight
				* 0.017963000f - 1);
		slowMotionButton.setLayoutParams(thirdOptionParams);

		RelativeLayout.LayoutParams fourthOptionParams = new RelativeLayout.LayoutParams(
				(int) (originalMenuImageWidth * 0.24260360f),
				(int) (originalMenuImageHeight * 0.14117000f));
		fourthOptionParams.addRule(RelativeLayout.BELOW, R.id.b3);
		fourthOptionParams.topMargin = (int) (((screenHeight - originalMenuImageHeight) / 2f) + originalMenuImageHeight
				* 0.017963000f - 1);
		vibrateButton.setLayoutParams(fourthOptionParams);

		RelativeLayout.LayoutParams fifthOptionParams = new RelativeLayout.LayoutParams(
				(int) (originalMenuImageWidth * 0.24260360f),
				(int) (originalMenuImageHeight * 0.14117000f));
		fifthOptionParams.addRule(RelativeLayout.BELOW, R.id.b4);
		fifthOptionParams.topMargin = (int) (((screenHeight - originalMenuImageHeight) / 2f) + originalMenuImageHeight
				* 0.017963000f - 1);
		smokeButton.setLayoutParams(fifthOptionParams);

		// TEXTS ;

		RelativeLayout.LayoutParams textParams1 = new RelativeLayout.LayoutParams(
				(int) (originalMenuTextWidth * 0.99260370f),
				(int) (originalMenuTextHeight * 0.18117000f));

		firstLabel.setLayoutParams(textParams1);

		RelativeLayout.LayoutParams textParams2 = new RelativeLayout.LayoutParams(
				(int) (originalMenuTextWidth * 0.59260360f),
				(int) (originalMenuTextHeight * 0.06116950f));
		textParams2.addRule(RelativeLayout.BELOW, R.id.t1);
		textParams2.topMargin = (int) (((screenHeight - originalMenuTextHeight) / 2f) + originalMenuTextHeight
				* 0.038962700f - 1);

		secondLabel.setLayoutParams(textParams2);

		RelativeLayout.LayoutParams textParams3 = new RelativeLayout.LayoutParams(
				(int) (originalMenuTextWidth * 0.59260360f),
				(int) (originalMenuTextHeight * 0.06116950f));
		textParams3.addRule(RelativeLayout.BELOW, R.id.t2);
		textParams3.topMargin = (int) (((screenHeight - originalMenuTextHeight) / 2f) + originalMenuTextHeight
				* 0.087962700f - 1);

		thirdLabel.setLayoutParams(textParams3);

		RelativeLayout.LayoutParams textParams4 = new RelativeLayout.LayoutParams(
				(int) (originalMenuTextWidth * 0.59260360f),
				(int) (originalMenuTextHeight * 0.06116950f));
		textParams4.addRule(RelativeLayout.BELOW, R.id.t3);
		textParams4.topMargin = (int) (((screenHeight - originalMenuTextHeight) / 2f) + originalMenuTextHeight
				* 0.098962700f - 1);

		fourthLabel.setLayoutParams(textParams4);

		RelativeLayout.LayoutParams textParams5 = new RelativeLayout.LayoutParams(
				(int) (originalMenuTextWidth * 0.59260360f),
				(int) (originalMenuTextHeight * 0.06116950f));
		textParams5.addRule(RelativeLayout.BELOW, R.id.t5);
		textParams5.topMargin = (int) (((screenHeight - originalMenuTextHeight) / 2f) + originalMenuTextHeight
				* 0.098962700f - 1);

		fifthLabel.setLayoutParams(textParams5);

		// setTextSize with a float uses sp units. A 1280 px wide layout takes the else branch and
		// gives 1280 / 40 = 32 sp for the option labels and 1280 / 32 = 40 sp for the settings
		// label.
		if (originalMenuImageWidth > 1300) {
			firstLabel.setTextSize((float) originalMenuTextWidth * 1 / 80);
			secondLabel.setTextSize((float) originalMenuTextWidth * 1 / 80);
			thirdLabel.setTextSize((float) originalMenuTextWidth * 1 / 80);
			fourthLabel.setTextSize((float) originalMenuTextWidth * 1 / 80);
			fifthLabel.setTextSize((float) originalMenuTextWidth * 1 / 80);
			settingsLabel.setTextSize((float) originalMenuTextWidth * 1 / 62);
		}

		else {
			firstLabel.setTextSize((float) originalMenuTextWidth * 1 / 40);
			secondLabel.setTextSize((float) originalMenuTextWidth * 1 / 40);
			thirdLabel.setTextSize((float) originalMenuTextWidth * 1 / 40);
			fourthLabel.setTextSize((float) originalMenuTextWidth * 1 / 40);
			fifthLabel.setTextSize((float) originalMenuTextWidth * 1 / 40);
			settingsLabel.setTextSize((float) originalMenuTextWidth * 1 / 32);
		}

		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The options layout starts about 0.78 of the layout height down, plus the same centring
		// term as the other views.
		param3.topMargin = (int) (((screenHeight - originalMenuTextHeight) / 2f) + originalMenuTextHeight
				* 0.778962700f - 1);
		optionsLayout.setLayoutParams(param3);

		RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(
				(int) (originalMenuTextWidth * 0.13236365f),
				(int) (originalMenuTextHeight * 0.20236364f));

		settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		settingsButton.setLayoutParams(settingsParams);

		RelativeLayout.LayoutParams fireParam = new RelativeLayout.LayoutParams(
				(int) (originalBitmapWidth * (0.10990364f)),
				(int) (originalBitmapHeight * (0.15316950f)));

		fireParam.topMargin = (int) (((screenHeight - originalBitmapHeight) / 2f) + (originalBitmapHeight * 0.12206270f) - 1);
		fireParam.leftMargin = (int) (originalBitmapWidth * (0.04308190f));
		fireImage.setLayoutParams(fireParam);

		// Smoke view bounds
		smokeWidth = (int) (originalBitmapWidth * 0.13410364f);
		smokeHeight = (int) (originalBitmapHeight * 0.30008190f);
		smokeLeft = (int) (originalBitmapWidth * 0.06708190f);
		smokeTop = (int) (((screenHeight - originalBitmapHeight) / 2f) + (originalBitmapHeight * 0.08006270f) - 1);

		// Bullet size
		bulletWidth = (int) (originalBitmapWidth * (0.02410364f));
		bulletHeight = (int) (originalBitmapHeight * (0.10008190f));
	}

	/**
	 * Handles a tap on the reload image. It clears the bullet views, sets bulletCount to 8, plays
	 * the reload sound, starts the magazine animation and draws the bullets again, which also
	 * hides the reload image. It keeps a reference to the activity and writes the activity's
	 * fields directly.
	 */
	static final class ReloadClickListener implements View.OnClickListener {

		private Sgv_X activity;

		ReloadClickListener(Sgv_X activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.magazineLayout.removeAllViews();
			activity.magazineLayout.clearAnimation();
			activity.magazineLayout.clearDisappearingChildren();
			activity.bulletCount = 8;

			activity.fireStreamId = activity.reloadSoundPool.play(
					activity.reloadSoundId, 1, 1, 0, 0, 1);
			// magazine reload animation
			Animation s = AnimationUtils.loadAnimation(
					activity.getApplicationContext(), R.anim.walther);
			activity.magazineImage.startAnimation(s);
			// The listener is attached after startAnimation; it turns gun taps off when the
			// animation starts and back on at its end.
			s.setAnimationListener(new ReloadAnimationListener(activity));
			// A new ad is requested at reloadCount 3, one reload before the count reaches the 4
			// that fireTrigger waits for.
			if (activity.reloadCount == 3)
				activity.interstitialAd.loadAd(activity.adRequest);
			activity.reloadCount++;
			// Drawing the bullets hides the reload image, so fireTrigger stops skipping shots;
			// only gun taps stay off while the magazine animation runs.
			activity.layoutBullets(activity.bulletCount, activity.bulletDrawable);

		}

	}

	/**
	 * Wraps the magazine reload animation. Gun taps are off while it runs. At its end the slide,
	 * which stayed back after the last shot, moves forward again and the loaded sound plays.
	 */
	static final class ReloadAnimationListener implements Animation.AnimationListener {

		private Sgv_X activity;

		ReloadAnimationListener(Sgv_X activity) {
			this.activity = activity;

		}

		@Override
		public final void onAnimationEnd(Animation anim) {
			activity.triggerImage.setClickable(true);
			activity.slideBackAnim.setDuration(activity.returnDuration);
			activity.slideBackAnim.setFillAfter(true);
			activity.redImage.startAnimation(activity.slideBackAnim);
			activity.loadedStreamId = activity.loadedSoundPool.play(
					activity.loadedSoundId, 1, 1, 0, 0, 1);
		}

		@Override
		public final void onAnimationRepeat(Animation animation) {

		}

		@Override
		public final void onAnimationStart(Animation animation) {
			activity.triggerImage.setClickable(false);

		}

	}
}
