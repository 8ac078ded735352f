/*
 * Sets up the shared ScreenJobs checks for the UpGE screen through overrides: a 12-round clip, a
 * 350 ms start delay, usp shot and empty sounds, and recoil timings. It then adds one test for the
 * magazine-end sound.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class UpGETest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return UpGE.class; }
	@Override int clip() { return 12; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.usp_shot; }
	@Override int emptySound() { return R.raw.usp_empty; }
	/**
	 * The cast only succeeds for an UpGE activity, so any other activity passed here throws
	 * ClassCastException.
	 */
	@Override int slowModeDuration(Activity activity) { return ((UpGE) activity).recoilDuration; }
	@Override int normalDuration() { return 80; }
	/**
	 * Four times the normal duration: 320 = 4 × 80.
	 */
	@Override int slowDuration() { return 320; }
	/**
	 * reloadCount starts at 4: the ad shows with 2 left, back to -2, and the reload at 3 loads the
	 * next.
	 */
	@Override int[] adCycle() { return new int[] {0, 11, 6}; }

	@Test
	public void theEndOfTheMagazineAnimationPlaysTheLoadSound() {
		// Passes a freshly opened UpGE, its 12-round clip and usp_load to the inherited assertion.
		assertPlaysWhenTheMagazineIsIn(open(UpGE.class), clip(), R.raw.usp_load);
	}
}
