/*
 * Runs a pistol simulator screen: a tap on the gun image, or a shake reported by ShakeDetector
 * while the gun is clickable, reaches fireGun, which drives the slide recoil, the gun kick, the
 * muzzle fire and flash frames, shell ejection, sound and vibration, and removes one icon from the
 * bullet grid. bulletsLeft, reloadCount, animReverse and activeFlashes are shared between these
 * callbacks and the reload and option handlers. onWindowFocusChanged sizes the graphics from the
 * measured gun image and builds the slide animations, so it must have run before the first shot.
 * The interstitial loaded in onCreate is shown when ammo runs low.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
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

public class UpGE extends Activity implements View.OnClickListener {
	// Muzzle flash animation

	/**
	 * Displays muzzle flash on fire.
	 */

	private AnimationDrawable muzzleFlash;

	/**
	 * Screen density, used in ejectShell to scale the random shell rise offsets from dp to pixels.
	 */
	private float density;
	ImageView redImage, whiteFlash, fireImage;
	private ImageView recoilImage, reloadImage, bulletImage;
	ImageView magazineImage;

	private TextView label5, label6, label1, label2, label3, settingsLabel;
	private ScrollView menuScroll;
	private ImageView overlayImage;

	private ImageButton unlimitedAmmoButton, autoReloadButton, slowMotionButton,
			vibrateButton, flashButton, settingsButton;
	private RelativeLayout gunImageLayer,  mainLayout;
	private LinearLayout adContainer;
	private AdView adView;
	AdRequest adRequest;
	private SharedPreferences prefs;
	private SoundPool shotPool, emptyPool;
	SoundPool loadPool;
	/**
	 * Sample ids returned by SoundPool.load in onCreate; each pool plays only its own sample.
	 */
	private int shotSoundId = 1, emptySoundId = 1;
	int reloadSoundId = 1, loadSoundId = 1;
	private RelativeLayout animationLayer, finAnimLayer, shellLayer;
	private RelativeLayout optionsLayout;
	private ImageView gunBack;
	ImageView gunButton;
	private Typeface font;
	private TranslateAnimation slideLeft;
	TranslateAnimation slideRight;

	// Vibration on fire.
	private Vibrator vibrator;

	// Option values displaying whether an option is enabled or disabled.
	private boolean unlimitedAmmo, autoReload, vibrateEnabled,
			slowMotion, flashEnabled;

	// Dimensions for the bullet animation.
	private int cellWidth, cellHeight;

	InterstitialAd interstitial;
	/**
	 * Distance in pixels the slide travels back, set in onWindowFocusChanged, where slideLeft and
	 * slideRight are rebuilt from it.
	 */
	private float slideDistance;

	// Controls the duration of various animations and of vibrations.
	private int slideDuration = 70, baseSlideDuration = 70;
	/**
	 * Passed to returnSlide by the end callback in startRecoil and by the end callback of the
	 * reload animation.
	 */
	int recoilDuration = 80;
	private int baseRecoilDuration = 80;
	/**
	 * Set to normal-mode values in onCreate and swapped by the b3 handler; read when each shot
	 * builds its animations, vibration and flash.
	 */
	private int spinDuration, shellDuration, animDuration, vibrateDuration,
			frameDuration, shellStartOffset;

	/**
	 * Shell and flash sizes and positions in pixels, computed in onWindowFocusChanged from the
	 * measured gun image and read each time a shell or flash view is created.
	 */
	private int shellWidth;
	private int shellHeight;
	private int flashWidth;
	private int flashHeight;
	private int shellX = 0;
	private int shellY = 0;
	private int flashX = 0;
	private int flashY = 0;

	// Bullet stuff.
	int columns = 12; // Number of bullets per row.
	/**
	 * Drawable used for every bullet icon; each fill passes it to fillBulletGrid.
	 */
	int bulletAssetID = R.drawable.d1c;
	/**
	 * Created in onCreate and paused and resumed with the activity; its listener fires only while
	 * gunButton is clickable.
	 */
	private ShakeDetector shakeDetector;

	int reloadStreamId;

	int activeFlashes;
	private TranslateAnimation shellDrift;
	private RotateAnimation shellSpin;
	private TranslateAnimation shellRise;
	private AnimationSet shellAnimSet;

	int loadStreamId;

	/**
	 * In limited mode fireGun decrements it once per trigger pull and removes the icon at index
	 * bulletsLeft - 1, so it must match the number of icons in bulletLayer; manual reload, auto
	 * reload and enabling unlimited ammo all reset it to 12.
	 */
	int bulletsLeft = 12; // Bullets in the clip.
	
	/**
	 * Throttles the interstitial: it starts at 4, fireGun sets it to -2 after a show, and each
	 * manual reload adds 1. From -2, five reloads bring it to 3, and the sixth reload requests a
	 * new ad and brings it back to 4, making the next low-ammo shot eligible again.
	 */
	int reloadCount;

	public UpGE() {
		super();
	}

	/**
	 * Plays one muzzle flash as a separate view inside finAnim. On every call, whether or not the
	 * flash is enabled, it also increments launchCount and commits it to the "bf" preferences
	 * under "lus". The flash is a one-shot AnimationDrawable built fresh per call from 22 frames
	 * and placed with flashX, flashY, flashWidth and flashHeight, so onWindowFocusChanged must
	 * have set those first.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showMuzzleFlash() {
		launchCount += 1;
		SharedPreferences.Editor editor;
		prefs = getSharedPreferences("bf", MODE_PRIVATE);

		editor = prefs.edit();
		editor.putInt("lus",launchCount);

		editor.commit();
		if (flashEnabled) {
			muzzleFlash = new AnimationDrawable();
			muzzleFlash.setOneShot(true);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram37),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram36),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram35),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram34),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram33),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram32),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram31),
					frameDuration);

			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram30),
					frameDuration);

			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram29),
					frameDuration);


			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram28),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram27),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram26),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram25),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram24),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram23),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram22),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram21),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram20),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram19),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram18),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram17),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram16),
					frameDuration);

			// Each flash gets its own wrapper layout so that its delayed hide can remove it from
			// finAnim on its own.
			final ImageView flashView = new ImageView(this);
			RelativeLayout flashLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams flParams = new RelativeLayout.LayoutParams(
					flashWidth, flashHeight);
			flParams.topMargin = flashY;
			flParams.leftMargin = flashX;
			flashView.setLayoutParams(flParams);

			// nextInt(150) - 100 gives a random tilt from -100 to 49 degrees; setRotation and
			// setTranslationY need API 11, hence the version checks.
			Random r = new Random();
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				flashView.setRotation(r.nextInt(150) - 100);
			}
			// Rotations from 11 to 49 degrees are pushed 1000 px down. The branches below
			// overwrite this translation for activeFlashes 1 to 4, so the push only stays when more than
			// four flashes are alive.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				if (flashView.getRotation() > 10)
					flashView.setTranslationY(1000);
			}

			// activeFlashes counts flashes still on screen: it is raised here and lowered by the delayed
			// hide below. Its value picks this flash's random vertical offset: 1 gives 0 to -7 px,
			// 2 gives 0 to -17 px, 3 gives 0 to -23 px.
			activeFlashes++;
			flashLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// finAnim also receives the gun kick animation in playSlideAnimations, so the flashes
			// move with the gun.
			RelativeLayout rel = (RelativeLayout) findViewById(R.id.finAnim);
			rel.addView(flashLayout);
			flashLayout.addView(flashView);

			// With four flashes alive, the child at index 1 of finAnim, if any, is removed and this
			// flash's downward push is undone. Each wrapper also leaves finAnim when it is hidden.
			if (activeFlashes == 4 && rel.getChildCount() > 1) {
				rel.removeViewAt(1);
				if (android.os.Build.VERSION.SDK_INT >= 11) {

					flashView.setTranslationY(0);
				}
			}
			if (activeFlashes == 1) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					int xt = -r.nextInt(8);
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						flashView.setTranslationY(xt);
					}
				}
			}
			if (activeFlashes == 2) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					int xt = -r.nextInt(18);
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						flashView.setTranslationY(xt);
					}
				}
			}
			if (activeFlashes == 3) {
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					int xt = r.nextInt(24);
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						flashView.setTranslationY(-xt);
					}
				}
			}

			// The flash drawable is set as the view's background, so it is stretched to flashWidth
			// by flashHeight.
			flashView.setBackgroundDrawable(muzzleFlash);
			muzzleFlash.setVisible(false, true);
			muzzleFlash.start();

			// Hides the flash after 21 frame periods (80 × 21 = 1680 ms at the default duration),
			// removes its wrapper from finAnim and frees its activeFlashes slot.
			flashView.postDelayed(new Runnable() {
				@Override
				public void run() {

					flashView.setVisibility(View.INVISIBLE);
					rel.removeView(flashLayout);
					activeFlashes--;
				}
			}, frameDuration * 21);
		}
	}

	// Fills the magazine using row/column configuration.
	public final void fillBulletGrid(int bulletCount, final int shellDrawable) {
		// Lays out bulletCount icons in rows of columns inside bulletLayer, each row below the
		// previous one and the first row below the gun image. Icons get consecutive ids from 1000
		// so each can sit RIGHT_OF the id just before it. With bulletCount 12 and columns 12,
		// rowCount is 1 and lastRowCount 0, giving one full row with ids 1000 to 1011. It also
		// hides the reload button, which is how every refill clears it. Cell sizes come from
		// measured sizes, so it needs a finished layout pass.
		int rowBulletCount = 0;
		final int rowCount;
		final int lastRowCount;
		rowCount = bulletCount / columns;
		lastRowCount = bulletCount % columns;
		float gunWidth = gunButton.getMeasuredWidth();
		float mainWidth = mainLayout.getMeasuredWidth();
		reloadImage.setVisibility(View.INVISIBLE);


		float gunHeight = (float) gunButton.getMeasuredHeight();
		int bulletId;
		int anchorId;
		// Wide screens get smaller bullet cells.
		if (mainWidth >= 1200.0F) {
			cellWidth = ((int) (gunWidth * 0.02310364F));
			cellHeight = ((int) (gunHeight * 0.1400819F));

			bulletId = 1000;
			anchorId = R.id.imageGun;

		} else {
			// Narrower screens get larger bullet cells.

			cellWidth = ((int) (gunWidth * 0.02610364F));
			cellHeight = ((int) (gunHeight * 0.2800819F));

			bulletId = 1000;
			anchorId = R.id.imageGun;
		}
		for (int j = 0; j < rowCount; j++) {
			if ((j == rowCount - 1) & (lastRowCount != 0)) { // Last row holds only the remaining bullets.
				rowBulletCount = Math.min(columns, lastRowCount);
			} else {
				rowBulletCount = columns; // Full row.
			}
			for (int i = 0; i < rowBulletCount; i++) {
				bulletImage = new ImageView(this);
				bulletImage.setId(bulletId);
				bulletImage.setImageResource(shellDrawable);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						cellWidth, cellHeight);
				bulletImage.setAdjustViewBounds(true);

				if (i == 0) {
					// -1 is RelativeLayout.TRUE, the value that a rule such as ALIGN_PARENT_LEFT
					// expects.
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				} else {
					layoutParams.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
				}
				layoutParams.addRule(RelativeLayout.BELOW, anchorId);
				bulletImage.setLayoutParams(layoutParams);
				bulletLayer.addView(bulletImage);

				bulletId++;

			}
			// The next row is anchored BELOW the last icon of this row, so rows stack downward.
			anchorId = bulletId - 1;



		}

	}

	/**
	 * While the menu is open, back only toggles it. Otherwise, if mainLayout holds more than five
	 * children, all of its children are removed, and then the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (menuSlide.isOpen()) {

			menuSlide.toggle();
		} else {
			
			for(int flashLayout = 0; flashLayout<20 ;flashLayout++){
			while (mainLayout.getChildCount() > 5) {
				mainLayout.removeAllViews();

				
			}
			}super.onBackPressed();
		}
	}

	/**
	 * Routes every registered click: settings opens or closes the menu, b1 to b5 toggle the five
	 * options and swap their check images, and the gun image fires unless the menu is open. Each
	 * toggle only flips fields that fireGun, vibrate, playSlideAnimations or showMuzzleFlash read
	 * on the next shot.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.settings:
			menuSlide.toggle();
			break;

		case R.id.b1: {
			if (!unlimitedAmmo) {
				unlimitedAmmoButton.setImageResource(R.drawable.chck_on);

				unlimitedAmmo = true;
				// Turning unlimited ammo on refills the grid to 12 so that the icons match the
				// count; turning it off keeps the current count.
				bulletsLeft = 12;
				bulletLayer.removeAllViews();
				fillBulletGrid(bulletsLeft, bulletAssetID);

			} else {

				unlimitedAmmoButton.setImageResource(R.drawable.chck_off);
				unlimitedAmmo = false;

			}
			break;
		}

		case R.id.b2: {
			if (!autoReload) {
				autoReloadButton.setImageResource(R.drawable.chck_on);

				autoReload = true;

			} else {
				autoReloadButton.setImageResource(R.drawable.chck_off);
				autoReload = false;

			}
			break;
		}
		case R.id.b3: {
			if (!slowMotion) {
				slowMotionButton.setImageResource(R.drawable.chck_on);

				slowMotion = true;


				// Slow motion slows everything down. << 2 multiplies by 4, so the slide goes from 70 to
				// 280 ms and recoil from 80 to 320 ms.
				slideDuration = (baseSlideDuration << 2);
				recoilDuration = (baseRecoilDuration << 2);
				spinDuration = 3300;
				shellDuration = 2800;
				animDuration = 640;
				vibrateDuration = 150;

				// frameDuration stays 80 here, so slow motion leaves the muzzle flash speed and
				// its hide delay unchanged, while the shell drift starts after 1500 ms instead of
				// 300.
				frameDuration = 80;
				shellStartOffset = 1500;
			} else {
				slowMotionButton.setImageResource(R.drawable.chck_off);
				slideDuration = baseSlideDuration;
				recoilDuration = baseRecoilDuration;
				slowMotion = false;
				spinDuration = 1100;
				shellDuration = 600;
				animDuration = 160;
				vibrateDuration = 75;
				shellStartOffset = 300;
				frameDuration = 80;

			}
			break;
		}

		case R.id.b4: {
			if (!vibrateEnabled) {
				vibrateButton.setImageResource(R.drawable.chck_on);

				vibrateEnabled = true;

			} else {
				vibrateButton.setImageResource(R.drawable.chck_off);
				vibrateEnabled = false;

			}
			break;
		}

		case R.id.b5: {
			if (!flashEnabled) {
				flashButton.setImageResource(R.drawable.chck_on);
				flashEnabled = true;

			} else {
				flashButton.setImageResource(R.drawable.chck_off);
				flashEnabled = false;

			}
			break;
		}

		// A tap on the gun while the menu is open only closes the menu, so the options can be
		// dismissed without firing.
		case R.id.imageGun: {
			if (menuSlide.isOpen()) {
				menuSlide.toggle();
			} else {
				fireGun();
			}
			break;
		}
		}

	}

	private static int launchCount;
	
	SoundPool reloadPool;
	
	

	//Loads gun and various UI elements.
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Finds the views, starts the banner and interstitial loads, sets fonts and normal-mode
		// timings, loads the four sounds, and registers the reload and shake listeners. The gun
		// stays unclickable until the delayed first grid fill 350 ms later.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uspv);

		// Init the graphics.
		redImage = (ImageView) findViewById(R.id.red_id);
		gunBack = (ImageView) findViewById(R.id.gun_back);
		prefs = getSharedPreferences("bf", MODE_PRIVATE);

		prefs.getInt("lus", 0);
		// The persisted count is read into the static launchCount, which showMuzzleFlash then
		// increments and saves.
		launchCount = prefs.getInt("lus", 0);

		shellLayer = (RelativeLayout) findViewById(R.id.shelll_lay);

		density = getResources().getDisplayMetrics().density;

		// The hardware volume keys adjust STREAM_MUSIC, the stream all four SoundPools play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Boolean isPostic = true;
		//Set up shell array.

		bulletLayer = (RelativeLayout) findViewById(R.id.genMun);
		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);

		animationLayer = (RelativeLayout) findViewById(R.id.animFor);

		adContainer = (LinearLayout) findViewById(R.id.ad_rel);
		// Instantiate an AdView, set its size and ad unit ID.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		adContainer.addView(adView);

		// Create an ad request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		boolean debugMode = true;
		// With debugMode true, the emulator is registered as a test device for the banner request.
		if (debugMode) {
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		}

		// Build the ad request.
		AdRequest bannerRequest = adRequestBuilder.build();

		// Load the adView with the ad request.
		adView.loadAd(bannerRequest);

		// The interstitial is loaded here and again from the reload handler; fireGun shows it only
		// after isLoaded reports true.
		interstitial = new InterstitialAd(this);

		// Create ad request.
		AdRequest.Builder adRequestBuilder2 = new AdRequest.Builder();
		adRequest = adRequestBuilder2.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();


		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				Log.d("adListener", "onAdLoaded");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Fall back to another ad network when online.
				if (isOnline()) {

					MobileCore.isInterstitialReady();
					MobileCore.showInterstitial(UpGE.this,
							MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
				}

			}

		});
		fireImage = (ImageView) findViewById(R.id.fireImage);
		animationLayer = (RelativeLayout) findViewById(R.id.animFor);
		finAnimLayer = (RelativeLayout) findViewById(R.id.finAnim);

		// Get graphics views.
		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
		menuSlide = (SLD) findViewById(R.id.slide);
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);
		settingsButton = (ImageButton) findViewById(R.id.settings);
		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);

		whiteFlash = (ImageView) findViewById(R.id.white);

		findViewById(R.id.someRel);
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
		flashButton = (ImageButton) findViewById(R.id.b5);
		overlayImage = (ImageView) findViewById(R.id.idz);
		magazineImage = (ImageView) findViewById(R.id.magazine_id);
		gunImageLayer = (RelativeLayout) findViewById(R.id.gunImage);
		gunButton = (ImageView) findViewById(R.id.imageGun);
		recoilImage = (ImageView) findViewById(R.id.okImage);
		reloadImage = (ImageView) findViewById(R.id.munImage);

		// Set listeners.
		unlimitedAmmoButton.setOnClickListener(this);
		autoReloadButton.setOnClickListener(this);
		slowMotionButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		gunButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		// Set colors and fonts for labels.

		label1.setTextColor(this.getResources().getColor(R.color.sivv));
		label2.setTextColor(this.getResources().getColor(R.color.sivv));
		label3.setTextColor(this.getResources().getColor(R.color.sivv));
		label5.setTextColor(this.getResources().getColor(R.color.sivv));
		label6.setTextColor(this.getResources().getColor(R.color.sivv));
		label1.setTypeface(font);
		label2.setTypeface(font);
		label3.setTypeface(font);
		label5.setTypeface(font);
		label6.setTypeface(font);
		settingsLabel.setTypeface(font);

		// Normal-mode timings. The b3 handler writes the same values when slow motion is switched
		// off.
		spinDuration = 1100;
		shellDuration = 600;
		animDuration = 160;
		vibrateDuration = 75;
		frameDuration = 80;
		shellStartOffset = 300;


		flashEnabled = true;
		// Set flags for various options.
		unlimitedAmmo = false;

		autoReload = false;
		vibrateEnabled = true;

		slowMotion = false;


		// Set sound.


		shotPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		emptyPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		reloadPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		loadPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);



		// load returns the sample id at once while decoding continues in the background.
		shotSoundId = shotPool.load(this, R.raw.usp_shot, 1);
		emptySoundId = emptyPool.load(this, R.raw.usp_empty, 1);
		reloadSoundId = reloadPool.load(this, R.raw.usp_reload, 1);
		loadSoundId = loadPool
				.load(this, R.raw.usp_load, 1);


		// Set vibrator.
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		getSystemService(Context.AUDIO_SERVICE);

		reloadImage.setImageResource(R.drawable.reload_button_ie);
		reloadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);



		reloadImage.setVisibility(View.INVISIBLE);
		// Starting at 4 lets the first low-ammo shot show the interstitial if it has loaded.
		reloadCount = 4;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Reload button action.
		reloadImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Manual reload: drops all icons, sets a full clip, plays the reload sound and
				// starts the magazine animation. The grid is refilled at the end of this handler,
				// and the gun stays locked until the animation ends.
				bulletLayer.removeAllViews();
				bulletLayer.clearAnimation();
	
				bulletLayer.clearDisappearingChildren();

				bulletsLeft = 12;
		

				reloadStreamId = reloadPool.play(reloadSoundId, 1.0F, 1.0F, 0, 0,	1.0F);

		
				Animation magAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.usp);
				
				

				magazineImage.startAnimation(magAnim);

				
				// The listener is attached after startAnimation, which still works because the
				// animation only starts on the next draw pass.
				magAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation arg0) {
					
						gunButton.setClickable(true);
			
						loadStreamId = loadPool.play(
								loadSoundId, 1.0F,
								1.0F, 0, 0, 1.0F);
						
						// The slide stays back after the last shot, because startRecoil only
						// returns it while bulletsLeft > 0, so the end of the reload returns it.
						returnSlide(redImage, recoilDuration);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationStart(Animation arg0) {
						gunButton.setClickable(false);
						

					}

				});
				// Checked before the increment: a reloadCount of 3 means this is the sixth reload
				// since the ad was shown, so a fresh interstitial is requested and the count
				// reaches 4.
				if (reloadCount == 3) {
					interstitial.loadAd(adRequest);
				}

				reloadCount += 1;
				fillBulletGrid(bulletsLeft, bulletAssetID);
			}

		});

		overlayImage.setVisibility(View.INVISIBLE);
		gunButton.setClickable(false);

		// fillBulletGrid reads measured sizes, which are zero before the first layout pass; the
		// gun becomes clickable only after this fill.
		gunButton.postDelayed(new Runnable() {

			@Override
			public void run() {

				fillBulletGrid(bulletsLeft, bulletAssetID);
				gunButton.setClickable(true);
				// If the layer doesn't hold exactly columns icons after the first fill, it is
				// cleared and filled again with 12.
				if (bulletLayer.getChildCount() != columns) {
					bulletLayer.removeAllViews();
					bulletsLeft = 12;
					fillBulletGrid(bulletsLeft, bulletAssetID);

				}

			}
		}, 350);

		shakeDetector = new ShakeDetector(this);

		shakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {
			@Override
			public void onShake() {
				// Shakes are ignored while the gun is unclickable, for example during the magazine
				// animation or before the first grid fill.
				if (gunButton.isClickable())
					fireGun();
			}
		});
	}


	private SLD menuSlide;


	//Determines if the device can connect to the network.
	private boolean isOnline() {
		// Returns false when there is no active network, since getActiveNetworkInfo then returns
		// null. Gates the fallback interstitial and the bar under the banner.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	// Layer holding the bullet icons.
	RelativeLayout bulletLayer;

	// Fires the gun when the trigger is pressed.
	final void fireGun() {
		// Handles one trigger pull. While the reload button is hidden, it may show the
		// interstitial, then fires without spending ammo (unlimited), fires and spends one bullet,
		// or clicks empty. Afterwards an empty clip shows the reload button and either refills
		// automatically or plays the empty click. Example in limited mode: with 1 bullet left, the
		// shot removes icon index 0 and bulletsLeft becomes 0. The reload button appears and, with
		// autoReload off, the empty click plays right after the shot.
		if (bulletLayer.getChildCount() >= 0) {
			if (reloadImage.getVisibility() == View.INVISIBLE) {
				// bulletsLeft <= 2 lets the interstitial appear near the end of a clip; setting -2
				// blocks it until six manual reloads have passed.
				if ((reloadCount == 4) && (bulletsLeft <= 2)) {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
					reloadCount = -2;
				}
				if (unlimitedAmmo) {			 // Unlimited ammo option enabled.
					playSlideAnimations();
					vibrate();

					if (bulletsLeft > 0) {    // Start the recoil.
						startRecoil(redImage, slideDuration);
					}

					flashFire();               // Flash the gun.

					// Ejects the shell.
					if (Build.VERSION.SDK_INT == 15) {

						ejectShell();
					}

					shellLayer.clearDisappearingChildren();

					// Play shot sound.
					shotPool.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				} else {
					if (bulletsLeft > 0) {  // OK BULLET
						playSlideAnimations();
						if (bulletsLeft > 0) { // Start the recoil.
							startRecoil(redImage, slideDuration);
							// Icons are added in index order, so index bulletsLeft - 1 is the last
							// added icon still present.
							bulletLayer.removeViewAt(bulletsLeft - 1);   // Removes the last bullet.
						}


						flashFire();                        // Flash the gun.

						// Ejects the shell.

						if (Build.VERSION.SDK_INT == 15) {

							ejectShell();

						}

						vibrate();                         // Vibrate the phone.
						shotPool.play(shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F); // Play shot sound.
					} else if (!autoReload) {  // CLICK when out of ammo.
						emptyPool.play(emptySoundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					bulletsLeft -= 1;
				}
			}

			if (bulletsLeft == 0) { // no more bullets
				reloadImage.setVisibility(View.VISIBLE);
			}

			// While the reload button shows, the firing block above is skipped, so each further
			// tap lands here and repeats the empty click until a reload.
			if ((reloadImage.getVisibility() == View.VISIBLE)
					&& (bulletsLeft == 0)) {

				// Auto reload refills straight to columns shells. fillBulletGrid also hides the
				// reload button again. Otherwise the empty click plays.
				if (autoReload) {  // Auto reload grid fill.
					bulletLayer.removeAllViews();
					shellLayer.clearAnimation();
					shellLayer.clearDisappearingChildren();

					bulletsLeft = columns;
					fillBulletGrid(bulletsLeft, bulletAssetID);
				} else {
					emptyPool.play(emptySoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				}
			}

		}
	}

	// Moves the slide back; at the end ejects a shell and moves it forward again.
	private void startRecoil(View view, int duration) {
		// Starts the slide's backward move with slideLeft, which onWindowFocusChanged creates. It
		// shifts redImage left by slideDistance over duration ms (70 normal, 280 slow), and
		// fillAfter holds it there. slideLeft is reused, so each call replaces the previous
		// listener.
		slideLeft.setFillAfter(true);
		slideLeft.setDuration(duration);
		view.startAnimation(slideLeft);
		slideLeft.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (Build.VERSION.SDK_INT != 15) {
					ejectShell();
				}
				// fireGun has already decremented bulletsLeft when this runs, so after the last
				// shot the slide stays back until a reload returns it. With unlimited ammo the
				// count stays above zero and the slide always returns.
				if (bulletsLeft > 0) {
					returnSlide(redImage, recoilDuration);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	// Moves the slide forward to its resting position.
	private void returnSlide(View view, int duration) {
		// Moves the view from -slideDistance back to 0, and fillAfter keeps it at rest. The recoil
		// path and the reload path share the same slideRight instance.
		slideRight.setDuration(duration);
		slideRight.setFillAfter(true);
		view.startAnimation(slideRight);
	}

	private static final int[] fireFrames = {R.drawable.gunf1_r, R.drawable.gnf2_r};
	private int frameIndex = 0;
	// Shows the muzzle fire and the white flash, alternating fire frames.
	private void flashFire() {
		// Alternates between the two fire frames: frameIndex goes 1, 0, 1, and so on, so the first
		// shot shows the second drawable.
		frameIndex += 1;

		if (frameIndex >= fireFrames.length) {
			frameIndex = 0;
		}

		fireImage.setImageResource(fireFrames[frameIndex]);

		// In limited mode fireGun calls this before decrementing, so the fire shows on every real
		// shot; both the fire and the white flash are hidden again after 50 ms.
		if (bulletsLeft > 0) {
			fireImage.setVisibility(View.VISIBLE);
			whiteFlash.setVisibility(View.VISIBLE);
			fireImage.postDelayed(new Runnable() {
				@Override
				public void run() {
					fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50L);

			// The recoil image swings from 20 degrees back to 0 around its top center in 100 ms.
			RotateAnimation rotateAnim = new RotateAnimation(20.0F, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			rotateAnim.setDuration(100L);

			// Make the image return to origin.
			rotateAnim.setFillAfter(true);

			recoilImage.startAnimation(rotateAnim);

			whiteFlash.postDelayed(new Runnable() {
				@Override
				public void run() {
					whiteFlash.setVisibility(View.INVISIBLE);
				}
			}, 50L);
		}
	}


	/**
	 * Vibrates for vibrateDuration ms (75 normal, 150 slow), only when the option is on.
	 */
	private void vibrate() {
		if (vibrateEnabled) {
			vibrator.vibrate(vibrateDuration);
		}
	}

	boolean animPending;
	/**
	 * Picks which half of the kick cycle the next shot starts with. False plays the return set
	 * directly. True plays the backward kick first, whose end chains into the return set. The
	 * return set's end sets it true, and the kick's start sets it false.
	 */
	boolean animReverse;

	// Plays the gun shake animations.
	private void playSlideAnimations() {


		// Builds two animation sets per shot and applies them to animationLayer and finAnimLayer.
		// animSet0 rotates the layers by -0.2 degrees about a pivot at their left edge and twice
		// their height down while shifting them 15 px left, and animSet1 undoes both. Either way
		// showMuzzleFlash runs once per shot, directly or from animSet0's start. In normal mode,
		// animDuration 160 gives an 80 ms kick, a 310 ms return rotation and a 160 ms return
		// translation.
		if (!slowMotion) {
			final AnimationSet animSet0 = new AnimationSet(true);
			final AnimationSet animSet1 = new AnimationSet(true);

			final RotateAnimation rotateAnim0 = new RotateAnimation(0.0F, -0.2F,
					Animation.ABSOLUTE, 0.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);
			rotateAnim0.setDuration(animDuration / 2);

			final TranslateAnimation transAnim0 = new TranslateAnimation(0.0F,
					-15.0F, 0.0F, 0.0F);
			transAnim0.setDuration(animDuration / 2);

			animSet0.addAnimation(rotateAnim0);
			animSet0.addAnimation(transAnim0);
			animSet0.setFillAfter(false);
			animSet0.setFillBefore(true);

			final RotateAnimation rotateAnim1 = new RotateAnimation(-0.2F, 0.0F,
					Animation.ABSOLUTE, 0.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);
			rotateAnim1.setDuration(animDuration + 100 + 50);

			final TranslateAnimation transAnim1 = new TranslateAnimation(
					-15.0F, 0.0F, 0.0F, 0.0F);
			transAnim1.setDuration(animDuration);

			animSet1.addAnimation(rotateAnim1);
			animSet1.addAnimation(transAnim1);
			animSet1.setFillAfter(false);
			animSet1.setFillBefore(true);

			if (animReverse) {
				animationLayer.startAnimation(animSet0);
				finAnimLayer.startAnimation(animSet0);
			} else {
				animationLayer.startAnimation(animSet1);
				finAnimLayer.startAnimation(animSet1);
				showMuzzleFlash();
			}

			// Listeners are attached after startAnimation; the sets only start on the next draw,
			// so these callbacks still fire for this shot.
			animSet0.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// Only animationLayer is chained into the return set; finAnimLayer's kick just
					// ends, and setFillAfter(false) drops it back to rest.
					animationLayer.startAnimation(animSet1);
					animPending = true;
					animationLayer.startAnimation(animSet1);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
					animReverse = false;
					showMuzzleFlash();
				}
			});
			animSet1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					animReverse = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
					animPending = true;
				}
			});
		} else {
			// Same structure as the normal branch but with longer return durations, and here the
			// return set's end also makes the gun clickable.
			final AnimationSet animSet0 = new AnimationSet(true);
			final AnimationSet animSet1 = new AnimationSet(true);

			final RotateAnimation rotateAnim0 = new RotateAnimation(0.0F, -0.2F,
					Animation.ABSOLUTE, 0.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);
			// With the slow-motion animDuration of 640, the kick takes 320 ms, the return rotation
			// 740 ms and the return translation 790 ms.
			rotateAnim0.setDuration(animDuration / 2);

			final TranslateAnimation transAnim0 = new TranslateAnimation(0.0F,
					-15.0F, 0.0F, 0.0F);
			transAnim0.setDuration(animDuration / 2);

			animSet0.addAnimation(rotateAnim0);
			animSet0.addAnimation(transAnim0);
			animSet0.setFillAfter(false);
			animSet0.setFillBefore(true);

			final RotateAnimation rotateAnim1 = new RotateAnimation(-0.2F, 0.0F,
					Animation.ABSOLUTE, 0.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);

			final TranslateAnimation transAnim1 = new TranslateAnimation(
					-15.0F, 0.0F, 0.0F, 0.0F);
			transAnim1.setDuration(animDuration + 150);

			rotateAnim1.setDuration(animDuration + 100);

			animSet1.addAnimation(rotateAnim1);
			animSet1.addAnimation(transAnim1);
			animSet1.setFillAfter(false);
			animSet1.setFillBefore(true);

			if (animReverse) {
				animationLayer.startAnimation(animSet0);
				finAnimLayer.startAnimation(animSet0);
			} else {
				animationLayer.startAnimation(animSet1);
				finAnimLayer.startAnimation(animSet1);
				showMuzzleFlash();
			}

			animSet0.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					animationLayer.startAnimation(animSet1);
					animPending = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
					animReverse = false;
					showMuzzleFlash();
				}
			});
			animSet1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// Only in slow motion does the end of the return set make the gun clickable
					// again.
					gunButton.setClickable(true);
					animReverse = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
					animPending = true;
				}
			});
		}
	}

	// Ejects a spent shell that spins and falls off the screen.
	private void ejectShell() {
		// Adds one shell view, sized shellWidth by shellHeight, at shellX, shellY in shelll_lay
		// and runs three combined moves on it. A rise carries it 0 to 179 dp left and 40 to 138 dp
		// up over shellDuration. A spin turns it from -2 to -1360 degrees around its center. A
		// drift starts after shellStartOffset and carries it down out of the layout. fillAfter
		// leaves each shell at its end position until later shells push it out.
		Random r = new Random();
		ImageView shellEjectView = new ImageView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				shellWidth, shellHeight);

		layoutParams.leftMargin = shellX;
		layoutParams.topMargin = shellY;

		shellEjectView.setLayoutParams(layoutParams);
		shellEjectView.setImageResource(R.drawable.usp_shll);

		int viewID = Build.VERSION.SDK_INT;
		RelativeLayout shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
		
		// Keep at most three shells on screen.
		if (shellLayout.getChildCount() > 2) {
			shellLayout.removeViewAt(0);
		}
		shellLayout.addView(shellEjectView);

		
		
		// These fields are reassigned on each call; an earlier shell keeps running its own
		// AnimationSet instance.
		shellAnimSet = new AnimationSet(true);
		shellRise = new TranslateAnimation(
				Animation.ABSOLUTE,
				0 * density, 														// X0
				Animation.ABSOLUTE,
				-r.nextInt(180) * density,                                       // X1
				// Y0
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
				(-2 * (r.nextInt(50) + 20)) * density);



		shellRise.setDuration(shellDuration);
	 // Starts after shellStartOffset (300 ms normal, 1500 ms slow) and falls: x ends between 0.1 and
	 // -0.4 parent widths, and y ends 2 to 3 parent heights down.
	 shellDrift = new TranslateAnimation(     // X0
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT,                                     // X1
				r.nextFloat() / -2 + 0.1f,
				// Y0
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, r.nextFloat() + 2);                 // Y1

		shellSpin = new RotateAnimation(-2.0F, -1360.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSpin.setDuration(spinDuration);
		shellSpin.setRepeatMode(Animation.RESTART);
		shellSpin.setRepeatCount(5);

		shellDrift.setStartOffset(shellStartOffset);
		shellDrift.setDuration(shellDuration);

		shellAnimSet.addAnimation(shellSpin);
			shellAnimSet.addAnimation(shellDrift);

		shellAnimSet.addAnimation(shellRise);

		// AnimationSet(true) shares the set's interpolator with its children, so this
		// accelerate-decelerate curve applies to all three moves.
		shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
		shellAnimSet.setFillAfter(true);
		shellEjectView.startAnimation(shellAnimSet);
	}

	// Releases sounds and the ad view.
	@Override
	protected void onDestroy() {
		// Releases all four sound pools, after which their sample ids can no longer be played; the
		// ad view is destroyed only if it exists.
		shotPool.release();

		emptyPool.release();

		reloadPool.release();

		loadPool.release();



		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The menu key toggles the menu and consumes the event by returning true; every other key goes
	 * to the default handling, and its result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			menuSlide.toggle();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	

	// Pause and resume on backgrounding the app.

	@Override
	protected void onPause() {
		// Pauses the active streams in the shot, empty and reload pools; onResume resumes the same
		// three.
		shotPool.autoPause();

		emptyPool.autoPause();

		reloadPool.autoPause();


	
		  // Stops shake-driven fire while the activity is in the background; onResume restarts them.
		  shakeDetector.pause();

		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {

		shotPool.autoResume();

		emptyPool.autoResume();
		shakeDetector.resume();

		reloadPool.autoResume();

		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
	
		super.onStop();
	}

	// Sets the positions of the graphics based on the measured sizes.
	@Override
	public void onWindowFocusChanged(boolean windowsFocused) {
		// Recomputes the layout on each focus change from the measured gun image (vX by vY) and
		// the main layout. It rebuilds slideLeft and slideRight, sets the option and label sizes,
		// and sets the shell, flash and fire positions that later shots use. Vertical positions
		// follow (gfxHeight - vY) / 2 + k * vY - 1, which centers the gun image on the screen
		// height and offsets each part by a fraction k of the image height.
		super.onWindowFocusChanged(windowsFocused);

		int gfxHeight = getResources().getDisplayMetrics().heightPixels;

		// Measured size of the gun image.
		float vX = gunButton.getMeasuredWidth();
		float vY = gunButton.getMeasuredHeight();
		float dX = gunImageLayer.getMeasuredWidth();


		// The banner's adView is the first child, so the thin bar image is added below it at most
		// once and only when online; when offline, the check repeats on the next focus change.
		if (this.adContainer.getChildCount() < 2) {
			ImageView settingsImage = new ImageView(this);
			settingsImage.setBackgroundResource(R.drawable.forbar);
			LinearLayout.LayoutParams lpForSettingImage = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (vY * 0.01509965f));

			settingsImage.setLayoutParams(lpForSettingImage);
			settingsImage.setScaleType(ImageView.ScaleType.FIT_XY);

			adContainer.setOrientation(LinearLayout.VERTICAL);

			if (isOnline()) {
				adContainer.addView(settingsImage);

			}

		}
		// Animations.
		//slide distance
		slideDistance = ((int) (vX * 0.1524292f));
		slideLeft = new TranslateAnimation(0.0f, -slideDistance, 0.0f, 0.0f);
		slideRight = new TranslateAnimation(-slideDistance, 0.0f, 0.0f, 0.0f);

		int pn = (int) (vX * 0.67290336f);
		int pn2 = (int) ((vY * 0.2255695f));

		RelativeLayout.LayoutParams slideLayout = new RelativeLayout.LayoutParams(
				pn, pn2);
		slideLayout.leftMargin = (int) (vX * 0.1300292f);

		// Example: a 1080 px tall screen and a 600 px tall gun image give (1080 - 600) / 2 +
		// 0.1009653 * 600 - 1 = 299.58, truncated to 299 px.
		slideLayout.topMargin = (int) ((gfxHeight - vY) / 2.0f   //center image
				+ 0.1009653f * vY - 1.0f);
		redImage.setLayoutParams(slideLayout);

		pn = (int) (vX * 0.5366034f);

		pn2 = (int) ((vY * 0.1625695f));

		RelativeLayout.LayoutParams gunGraphics = new RelativeLayout.LayoutParams(
				pn, pn2);
		gunGraphics.leftMargin = (int) (vX * 0.2650292f);

		gunGraphics.topMargin = (int) ((gfxHeight - vY) / 2.0f
				+ 0.1263653f * vY - 1.0f);
		gunBack.setLayoutParams(gunGraphics);

		pn = (int) (vX * 0.23260337f);
		pn2 = (int) ((vY * 0.6295695f));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				pn, pn2);
		layoutParams.leftMargin = (int) (vX * 0.1580292f);

		layoutParams.topMargin = (int) ((gfxHeight - vY) / 2.0f
				+ 0.3439653f * vY - 1.0f);
		magazineImage.setLayoutParams(layoutParams);

		pn = (int) (vX * 0.05536364f);
		pn2 = (int) ((vY * 0.1491695f));

		layoutParams = new RelativeLayout.LayoutParams(pn, pn2);
		layoutParams.leftMargin = (int) (vX * 0.4591819f);

		layoutParams.topMargin = (int) ((gfxHeight - vY) / 2.0f
				+ 0.4037627f * vY - 1.0f);
		recoilImage.setLayoutParams(layoutParams);

		shellWidth = ((int) (vX * 0.1879091f));
		shellHeight = ((int) (vY * 0.17955932f));

		shellX = ((int) (vX * 0.270273f));
		shellY = ((int) ((gfxHeight - vY) / 2.0f + 0.1070509f * vY - 1.0f));

		// Layout parameters for the option buttons, the scroll view and the
		// labels, relative to the size of the main layout.
		
		
		
		float mH = mainLayout.getMeasuredWidth();
		float bW = mainLayout.getMeasuredHeight();
		float vW = mainLayout.getMeasuredWidth();
		float vH = mainLayout.getMeasuredHeight();
		float scroll = mainLayout.getMeasuredWidth();

		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
				(int) (scroll * 0.3000364f), FrameLayout.LayoutParams.MATCH_PARENT);
		menuScroll.setLayoutParams(scrollParams);
		RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(
				(int) (mH * 0.2426036f), (int) ((bW * 0.1411695f)));

		rel.topMargin = (int) ((gfxHeight - bW) / 2.0f + 0.017963f * bW - 1.0f);

		unlimitedAmmoButton.setLayoutParams(rel);

		RelativeLayout.LayoutParams optionRel2 = new RelativeLayout.LayoutParams(
				(int) (mH * 0.2426036f), (int) ((bW * 0.14117f)));

		optionRel2.addRule(RelativeLayout.BELOW, R.id.b1);
		optionRel2.topMargin = (int) ((gfxHeight - bW) / 2.0f + 0.017963f * bW - 1.0f);
		autoReloadButton.setLayoutParams(optionRel2);

		RelativeLayout.LayoutParams optionRel3 = new RelativeLayout.LayoutParams(
				(int) (mH * 0.2426036f), (int) ((bW * 0.14117f)));

		optionRel3.addRule(RelativeLayout.BELOW, R.id.b2);
		optionRel3.topMargin = (int) ((gfxHeight - bW) / 2.0f + 0.017963f * bW - 1.0f);
		slowMotionButton.setLayoutParams(optionRel3);

		RelativeLayout.LayoutParams optionRel4 = new RelativeLayout.LayoutParams(
				(int) (mH * 0.2426036f), (int) ((bW * 0.14117f)));

		optionRel4.addRule(RelativeLayout.BELOW, R.id.b3);
		optionRel4.topMargin = (int) ((gfxHeight - bW) / 2.0f + 0.017963f * bW - 1.0f);
		vibrateButton.setLayoutParams(optionRel4);

		RelativeLayout.LayoutParams optionRel5 = new RelativeLayout.LayoutParams(
				(int) (mH * 0.2426036f), (int) ((bW * 0.14117f)));

		optionRel5.addRule(RelativeLayout.BELOW, R.id.b4);
		optionRel5.topMargin = (int) ((gfxHeight - bW) / 2.0f + 0.017963f * bW - 1.0f);
		flashButton.setLayoutParams(optionRel5);
		
		RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(
				(int) (vW * 0.9926037f), (int) ((vH * 0.18117f)));

		label1.setLayoutParams(l1);
		RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(
				(int) (vW * 0.5926036f), (int) ((vH * 0.0611695f)));

	l2.addRule(RelativeLayout.BELOW, R.id.t1);
		l2.topMargin = (int) ((gfxHeight - vH) / 2.0f + 0.0389627f * vH - 1.0f);
		label2.setLayoutParams(l2);

		RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(
				(int) (vW * 0.5926036f), (int) ((vH * 0.0611695f)));

		l3.addRule(RelativeLayout.BELOW, R.id.t2);
		l3.topMargin = (int) ((gfxHeight - vH) / 2.0f + 0.0879627f * vH - 1.0f);
		label3.setLayoutParams(l3);

		RelativeLayout.LayoutParams l4 = new RelativeLayout.LayoutParams(
				(int) (vW * 0.5926036f), (int) ((vH * 0.0611695f)));

		l4.addRule(RelativeLayout.BELOW, R.id.t3);
		l4.topMargin = (int) ((gfxHeight - vH) / 2.0f + 0.0989627f * vH - 1.0f);
		label5.setLayoutParams(l4);

		RelativeLayout.LayoutParams l5 = new RelativeLayout.LayoutParams(
				(int) (vW * 0.5926036f), (int) ((vH * 0.0611695f)));

		l5.addRule(RelativeLayout.BELOW, R.id.t5);
		l5.topMargin = (int) ((gfxHeight - vH) / 2.0f + 0.0989627f * vH - 1.0f);
		label6.setLayoutParams(l5);
		
		// Wide screens use a smaller text size factor,
		// narrower screens a larger one.
		if (mH > 1300.0f) {
			label1.setTextSize(vW * 1.0f / 80.0f);
			label2.setTextSize(vW * 1.0f / 80.0f);
			label3.setTextSize(vW * 1.0f / 80.0f);
			label5.setTextSize(vW * 1.0f / 80.0f);
			label6.setTextSize(vW * 1.0f / 80.0f);

			settingsLabel.setTextSize(vW * 1.0f / 62.0f);
		} else {
			label1.setTextSize(vW * 1.0f / 40.0f);
			label2.setTextSize(vW * 1.0f / 40.0f);
			label3.setTextSize(vW * 1.0f / 40.0f);
			label5.setTextSize(vW * 1.0f / 40.0f);
			label6.setTextSize(vW * 1.0f / 40.0f);

			settingsLabel.setTextSize(vW * 1.0f / 32.0f);
		}

		RelativeLayout.LayoutParams mainSetParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		mainSetParams.topMargin = (int) ((gfxHeight - vH) / 2.0f + 0.7789627f
				* vH - 1.0f);

		optionsLayout.setLayoutParams(mainSetParams);
		RelativeLayout.LayoutParams settingsScreenParams1 = new RelativeLayout.LayoutParams(
				(int) (vW * 0.13236365f), (int) ((vH * 0.20236364f)));

		settingsScreenParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		settingsButton.setLayoutParams(settingsScreenParams1);

		RelativeLayout.LayoutParams fireParams = new RelativeLayout.LayoutParams(
				(int) (vX * 0.10990364f), (int) ((vY * 0.1531695f)));

		fireParams.topMargin = (int) ((gfxHeight - vY) / 2.0f + 0.1420627f
				* vY - 1.0f);
		fireParams.leftMargin = (int) (vX * 0.7870819f);
		fireImage.setLayoutParams(fireParams);

		// Read by showMuzzleFlash for each new flash view, which sits at 0.77 of the gun image's
		// width from its left.
		flashWidth = ((int) (vX * 0.13410364f));
		flashHeight = ((int) (vY * 0.3000819f));

		flashX = ((int) (vX * 0.7696082f));
		flashY = ((int) ((gfxHeight - vY) / 2.0f + 0.0700627f * vY - 1.0f));

		RelativeLayout.LayoutParams bulletParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// The bullet grid starts 0.397 of the main layout's width from the left.
		bulletParams.leftMargin = (int) (0.3970819f * vW);

		bulletLayer.setLayoutParams(bulletParams);





		// Bullet cell size.
		cellWidth = ((int) (vX * 0.02410364f));
		cellHeight = ((int) (vY * 0.1000819f));

	

	
	}


}
