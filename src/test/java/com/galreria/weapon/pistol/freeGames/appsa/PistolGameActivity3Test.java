package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.press;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class PistolGameActivity3Test extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return PistolGameActivity3.class; }
	@Override int clip() { return 21; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.uzi_silence2; }
	@Override int emptySound() { return R.raw.empty_new; }
	@Override int slowModeDuration(Activity activity) { return ((PistolGameActivity3) activity).autoFireDelay; }
	@Override int normalDuration() { return 55; }
	@Override int slowDuration() { return 275; }
	/**
	 * reloadCount starts at 1: the reload at 1 loads the ad and the last round at 2 shows it; back to
	 * -1.
	 */
	@Override int[] adCycle() { return new int[] {1, 21, 3}; }

	@Test
	public void holdingTheGunFiresEveryAutoFireDelayUntilRelease() {
		Activity activity = open(PistolGameActivity3.class);
		// Shots at 55, 110 and 165 ms, then the click of the release.
		press(activity, "imageGun", 200);
		assertEquals(21 - 4, bullets(activity));
		setting(activity, "b3");
		// Slow mode: a shot at 275 ms, then the click.
		press(activity, "imageGun", 400);
		assertEquals(21 - 4 - 2, bullets(activity));
	}

	/** A release during the magazine animation, or a cancelled touch, ends auto-fire too. */
	@Test
	public void aReleaseWhileReloadingOrACancelStopsAutoFire() {
		Activity activity = open(PistolGameActivity3.class);
		long down = SystemClock.uptimeMillis();
		touch(activity, "imageGun", MotionEvent.ACTION_DOWN, down);
		idle(1400);
		assertEquals(0, bullets(activity));
		view(activity, R.id.munImage).performClick();
		idle(20);
		assertFalse(view(activity, R.id.imageGun).isClickable());
		touch(activity, "imageGun", MotionEvent.ACTION_UP, down);
		int left = bullets(activity);
		idle(MAGAZINE_MS);
		assertEquals(left, bullets(activity));

		down = SystemClock.uptimeMillis();
		touch(activity, "imageGun", MotionEvent.ACTION_DOWN, down);
		idle(200);
		touch(activity, "imageGun", MotionEvent.ACTION_CANCEL, down);
		left = bullets(activity);
		idle(400);
		assertEquals(left, bullets(activity));
	}
}
