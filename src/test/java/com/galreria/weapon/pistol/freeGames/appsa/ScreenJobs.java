/*
 * Shared Robolectric checks, run once for each screen subclass. Each test starts the named screen
 * through Launch and drives it with taps, shakes, key presses and the clock. It then reads the
 * result back from child-view counts, SoundPool shadows, the vibrator, log tags and stored
 * preferences. The abstract methods give each screen's numbers, and the static helpers also serve
 * the subclasses' own tests. Every tap runs the clock TAP_MS after the finger lifts, so timing
 * here counts on that.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.start;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galreria.weapon.pistol.freeGames.R;
import com.galreria.weapon.pistol.freeGames.appsa.widget.SLD;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The jobs that every screen shares, run on the screen that a subclass names, as Launch starts it.
 * A subclass adds the jobs that are the screen's own: its interstitial counter above all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class ScreenJobs {
	/** Longer than every magazine animation. */
	static final long MAGAZINE_MS = 1500;
	/** Longer than a smoke puff's 21 frames of 80 ms. */
	static final long SMOKE_MS = 1800;

	/**
	 * The activity class that start and open launch for every test here.
	 */
	abstract Class<? extends Activity> screen();

	/**
	 * Rounds in a full clip, which is the number of child views in genMun once it is filled.
	 */
	abstract int clip();

	/**
	 * Milliseconds after start until the gun is clickable and the clip is filled; the first test
	 * checks 50 ms on each side of it.
	 */
	abstract long startDelay();

	abstract int shotSound();

	abstract int emptySound();

	/** The duration that slow mode lengthens, read from the screen. */
	abstract int slowModeDuration(Activity activity);

	abstract int normalDuration();

	abstract int slowDuration();

	/**
	 * The screen's own interstitial counter, as three numbers: the reloads before the first ad
	 * shows, the shot into the clip that shows it, and the reloads after which the next one shows.
	 */
	abstract int[] adCycle();

	@After
	public void loadsSucceedAgain() {
		// failLoads is static and outlives a test, so it is reset after each one to keep a forced
		// failure from reaching later tests.
		InterstitialAd.failLoads = false;
	}

	static int count(Activity activity, int id) {
		// Bullets, shells and smoke puffs are each one child view, so counting children counts
		// them.
		return ((ViewGroup) activity.findViewById(id)).getChildCount();
	}

	static View view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	static void fire(Activity activity, int shots) {
		// Each tap runs the clock TAP_MS after the lift, so firing a 15-round clip advances about
		// 6000 ms.
		for (int i = 0; i < shots; i++) {
			tap(activity, "imageGun");
		}
	}

	/** Opens the menu with the settings button, taps the toggle, and closes the menu with BACK. */
	static void setting(Activity activity, String toggle) {
		tap(activity, "settings");
		tap(activity, toggle);
		// With the menu open, BACK only closes it, as the menu test checks, so the screen keeps
		// running.
		activity.onBackPressed();
	}

	static void menuKey(Activity activity) {
		// Sends a key-down only; the menu test expects that alone to toggle the menu.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
	}

	static int bullets(Activity activity) {
		return count(activity, R.id.genMun);
	}

	static boolean menuOpen(Activity activity) {
		return ((SLD) view(activity, R.id.slide)).isOpen();
	}

	static int imageOf(Activity activity, int buttonId) {
		return shadowOf(((ImageButton) view(activity, buttonId)).getDrawable()).getCreatedFromResId();
	}

	static void shake(Activity activity) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The reading {30, 9.8, 12} has a magnitude of about 33.8 m/s², near 3.44 g, above
		// ShakeDetector's 2.5 g threshold, so each call is one shake. Only listeners registered at
		// that moment receive it.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {30f, 9.8f, 12f}).setTimestamp(System.nanoTime()).build());
		// Runs the clock as a tap would, so the shot's views and sounds are in place before any
		// assertion.
		idle(Launch.TAP_MS);
	}

	/** How often the sound was played, over every SoundPool that the screen holds. */
	static int plays(Activity activity, int sound) {
		int plays = 0;
		// Only fields declared on the activity's own class are searched, so a pool held in a
		// superclass is not counted.
		for (Field field : activity.getClass().getDeclaredFields()) {
			if (field.getType() == SoundPool.class) {
				try {
					field.setAccessible(true);
					plays += shadowOf((SoundPool) field.get(activity)).getResourcePlaybacks(sound).size();
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		}
		return plays;
	}

	static void reload(Activity activity) {
		tap(activity, "munImage");
		// Waits past every magazine animation so the gun is clickable again before the next shot.
		idle(MAGAZINE_MS);
	}

	/** Refills with the reload overlay: the screen's load sound plays when the magazine is in. */
	static void assertPlaysWhenTheMagazineIsIn(Activity activity, int clip, int sound) {
		fire(activity, clip);
		tap(activity, "munImage");
		// The sound must not have played at the tap, only by the time MAGAZINE_MS has run.
		assertEquals(0, plays(activity, sound));
		idle(MAGAZINE_MS);
		assertEquals(1, plays(activity, sound));
	}

	static int logged(String tag) {
		return ShadowLog.getLogsForTag(tag).size();
	}

	@Test
	public void opensWithAFullClipAfterTheStartDelay() {
		Activity activity = start(screen()).get();
		// For Gl, at 500 ms the gun is still locked with no rounds; 100 ms later, at 600, it is
		// unlocked with 17.
		idle(startDelay() - 50);
		assertFalse(view(activity, R.id.imageGun).isClickable());
		assertEquals(0, bullets(activity));
		idle(100);
		assertTrue(view(activity, R.id.imageGun).isClickable());
		assertEquals(clip(), bullets(activity));
	}

	@Test
	public void aTapFiresOneShot() {
		Activity activity = open(screen());
		tap(activity, "imageGun");
		assertEquals(clip() - 1, bullets(activity));
		assertEquals(1, count(activity, R.id.shelll_lay));
		assertEquals(1, plays(activity, shotSound()));
		assertEquals(0, plays(activity, emptySound()));
	}

	@Test
	public void anEmptyClipShowsTheReloadOverlayAndOnlyClicks() {
		Activity activity = open(screen());
		fire(activity, clip());
		assertEquals(0, bullets(activity));
		assertEquals(View.VISIBLE, view(activity, R.id.munImage).getVisibility());
		int empty = plays(activity, emptySound());
		assertTrue(empty > 0);
		// A tap on the empty clip adds one empty sound and no shot, so shot plays stay at clip().
		tap(activity, "imageGun");
		assertEquals(clip(), plays(activity, shotSound()));
		assertEquals(empty + 1, plays(activity, emptySound()));
		assertEquals(0, bullets(activity));
	}

	@Test
	public void theReloadOverlayRefillsAndLocksTheGunDuringTheMagazineAnimation() {
		Activity activity = open(screen());
		fire(activity, clip());
		tap(activity, "munImage");
		// The clip refills at the tap, while the gun stays locked until the animation ends.
		assertEquals(clip(), bullets(activity));
		assertEquals(View.INVISIBLE, view(activity, R.id.munImage).getVisibility());
		assertNotNull(view(activity, R.id.magazine_id).getAnimation());
		assertFalse(view(activity, R.id.imageGun).isClickable());
		idle(MAGAZINE_MS);
		assertTrue(view(activity, R.id.imageGun).isClickable());
		tap(activity, "imageGun");
		assertEquals(clip() - 1, bullets(activity));
	}

	@Test
	public void theSettingsButtonMenuKeyGunAndBackOpenAndCloseTheMenu() {
		ActivityController<? extends Activity> controller = start(screen());
		Activity activity = controller.get();
		idle(Launch.START_DELAY_MS);
		tap(activity, "settings");
		assertTrue(menuOpen(activity));
		menuKey(activity);
		assertFalse(menuOpen(activity));
		menuKey(activity);
		assertTrue(menuOpen(activity));
		// A gun tap with the menu open only closes the menu; the clip stays full.
		tap(activity, "imageGun");
		assertFalse(menuOpen(activity));
		assertEquals(clip(), bullets(activity));
		tap(activity, "settings");
		activity.onBackPressed();
		assertFalse(menuOpen(activity));
		assertFalse(activity.isFinishing());
		// The first BACK closed the menu; only the second finishes the screen.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theTogglesSwitchTheirImages() {
		Activity activity = open(screen());
		int[] buttons = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5};
		// By default unlimited ammo, auto reload and slow mode (b1 to b3) are off, and vibration
		// and smoke (b4, b5) are on. Two taps must restore each default.
		boolean[] on = {false, false, false, true, true};
		tap(activity, "settings");
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(on[i] ? R.drawable.chck_on : R.drawable.chck_off, imageOf(activity, buttons[i]));
			tap(activity, activity.getResources().getResourceEntryName(buttons[i]));
			assertEquals(on[i] ? R.drawable.chck_off : R.drawable.chck_on, imageOf(activity, buttons[i]));
			tap(activity, activity.getResources().getResourceEntryName(buttons[i]));
			assertEquals(on[i] ? R.drawable.chck_on : R.drawable.chck_off, imageOf(activity, buttons[i]));
		}
	}

	@Test
	public void unlimitedAmmoKeepsTheClipAndTurningItOnRefills() {
		Activity activity = open(screen());
		fire(activity, 2);
		// After 2 shots, turning b1 on refills the clip; clip()+1 further shots then leave it full
		// with no empty click.
		setting(activity, "b1");
		assertEquals(clip(), bullets(activity));
		fire(activity, clip() + 1);
		assertEquals(clip(), bullets(activity));
		assertEquals(View.INVISIBLE, view(activity, R.id.munImage).getVisibility());
		assertEquals(0, plays(activity, emptySound()));
	}

	@Test
	public void autoReloadRefillsAnEmptyClipByItself() {
		Activity activity = open(screen());
		setting(activity, "b2");
		fire(activity, clip());
		// The refill comes with no overlay tap; MAGAZINE_MS lets it finish, and the overlay must
		// stay hidden.
		idle(MAGAZINE_MS);
		assertEquals(clip(), bullets(activity));
		assertEquals(View.INVISIBLE, view(activity, R.id.munImage).getVisibility());
	}

	@Test
	public void slowModeLengthensTheDurationsAndBack() {
		Activity activity = open(screen());
		assertEquals(normalDuration(), slowModeDuration(activity));
		setting(activity, "b3");
		assertEquals(slowDuration(), slowModeDuration(activity));
		setting(activity, "b3");
		assertEquals(normalDuration(), slowModeDuration(activity));
	}

	@Test
	public void vibrationIsOnByDefaultAndTurnsOff() {
		Activity activity = open(screen());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// performClick skips the touch path and the clock, so the vibrator is read while the
		// vibration it started is still running.
		view(activity, R.id.imageGun).performClick();
		assertTrue(shadowOf(vibrator).isVibrating());
		idle(Launch.TAP_MS);
		setting(activity, "b4");
		view(activity, R.id.imageGun).performClick();
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void theSmokeIsOnByDefaultAndTurnsOff() {
		Activity activity = open(screen());
		tap(activity, "imageGun");
		assertTrue(count(activity, R.id.finAnim) > 0);
		setting(activity, "b5");
		// SMOKE_MS lets the first puff end, so any puff counted after the next two shots would
		// come from them.
		idle(SMOKE_MS);
		fire(activity, 2);
		assertEquals(0, count(activity, R.id.finAnim));
	}

	/** Each puff leaves finAnim when it ends, and a fourth live one drops an older one. */
	@Test
	public void smokeAtASteadyPaceLeavesNothingBehind() {
		Activity activity = open(screen());
		setting(activity, "b1");
		// b1 keeps the clip full through 12 shots. Each tap plus 100 ms spaces the puffs 500 ms
		// apart, so about four 1680 ms puffs overlap.
		for (int i = 0; i < 12; i++) {
			tap(activity, "imageGun");
			idle(100);
		}
		assertTrue(count(activity, R.id.finAnim) <= 4);
		idle(SMOKE_MS);
		assertEquals(0, count(activity, R.id.finAnim));
	}

	@Test
	public void aShakeFiresOnlyWhileTheScreenRuns() {
		ActivityController<? extends Activity> controller = start(screen());
		Activity activity = controller.get();
		idle(Launch.START_DELAY_MS);
		shake(activity);
		assertEquals(clip() - 1, bullets(activity));
		// While paused the shake must not fire; after resume it fires again.
		controller.pause();
		shake(activity);
		assertEquals(clip() - 1, bullets(activity));
		controller.resume();
		shake(activity);
		assertEquals(clip() - 2, bullets(activity));
	}

	/** No shot during the start delay, nor while the magazine animation locks the gun. */
	@Test
	public void aShakeWhileTheGunIsLocked() {
		Activity activity = start(screen()).get();
		// A shake during the start delay must not fire, so the clip fills full afterwards.
		shake(activity);
		idle(Launch.START_DELAY_MS);
		assertEquals(clip(), bullets(activity));
		fire(activity, clip());
		tap(activity, "munImage");
		// With the magazine animation running the gun is locked, so the shake leaves the refilled
		// clip untouched.
		shake(activity);
		assertEquals(clip(), bullets(activity));
	}

	@Test
	public void theBannerSitsInTheAdStrip() {
		Activity activity = open(screen());
		assertTrue(((ViewGroup) view(activity, R.id.ad_rel)).getChildAt(0) instanceof AdView);
	}

	/** The ad loaded at the start shows at the counter's value; a reload at another value loads the next. */
	@Test
	public void theInterstitialShowsAtTheScreensOwnCounter() {
		Activity activity = open(screen());
		int[] cycle = adCycle();
		// For Gl's {0, 16, 6}: there are no reloads first, 15 shots show nothing, the 16th logs
		// the ad and 1 more empties the clip. Then come six reloads, fired as five full clips and
		// 15 shots, and the next shot logs the second ad.
		for (int i = 0; i < cycle[0]; i++) {
			fire(activity, clip());
			reload(activity);
		}
		fire(activity, cycle[1] - 1);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		fire(activity, clip() - cycle[1]);
		for (int i = 0; i < cycle[2]; i++) {
			reload(activity);
			fire(activity, i < cycle[2] - 1 ? clip() : cycle[1] - 1);
		}
		assertEquals(1, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(2, logged("InterstitialAd"));
	}

	@Test
	public void aFailedInterstitialLoadWhileOnlineShowsMobileCore() {
		// Set before open, so the load begun at start fails; the screen is then expected to log a
		// MobileCore fallback.
		InterstitialAd.failLoads = true;
		open(screen());
		assertEquals(1, logged("MobileCore"));
	}

	@Test
	public void eachShotCountsOnTheStoredCounter() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// A stored lus of 5 plus two shots must read 7, one per shot.
		context.getSharedPreferences("bf", Context.MODE_PRIVATE).edit().putInt("lus", 5).commit();
		Activity activity = open(screen());
		fire(activity, 2);
		assertEquals(7, context.getSharedPreferences("bf", Context.MODE_PRIVATE).getInt("lus", 0));
	}
}
