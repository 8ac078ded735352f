/*
 * Sets up the shared ScreenJobs checks for the TrT screen through overrides: an 8-round clip, a
 * 350 ms start delay, deagle shot and empty sounds, and recoil timings. It then adds one test for
 * the magazine-end sound.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class TrTTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return TrT.class; }
	@Override int clip() { return 8; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.deagle_shot; }
	@Override int emptySound() { return R.raw.deagle_empty; }
	/**
	 * The cast only succeeds for a TrT activity, so any other activity passed here throws
	 * ClassCastException.
	 */
	@Override int slowModeDuration(Activity activity) { return ((TrT) activity).returnDuration; }
	@Override int normalDuration() { return 60; }
	/**
	 * Four times the normal duration: 240 = 4 × 60.
	 */
	@Override int slowDuration() { return 240; }
	/**
	 * reloadCount starts at 4: the last round shows the ad, back to 0, and the reload at 3 loads the
	 * next.
	 */
	@Override int[] adCycle() { return new int[] {0, 8, 4}; }

	@Test
	public void theEndOfTheMagazineAnimationPlaysTheLoadSound() {
		// Passes a freshly opened TrT, its 8-round clip and tt_load to the inherited assertion.
		assertPlaysWhenTheMagazineIsIn(open(TrT.class), clip(), R.raw.tt_load);
	}
}
