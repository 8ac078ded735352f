/*
 * Sets up the shared ScreenJobs checks for the Sgv_X screen through overrides: an 8-round clip, a
 * 500 ms start delay, shot and empty sounds, and recoil timings. It then adds one test for the
 * magazine-end sound.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class Sgv_XTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Sgv_X.class; }
	@Override int clip() { return 8; }
	@Override long startDelay() { return 500; }
	@Override int shotSound() { return R.raw.model_2; }
	@Override int emptySound() { return R.raw.empty_new; }
	/**
	 * The cast only succeeds for an Sgv_X activity, so any other activity passed here throws
	 * ClassCastException.
	 */
	@Override int slowModeDuration(Activity activity) { return ((Sgv_X) activity).returnDuration; }
	@Override int normalDuration() { return 60; }
	/**
	 * Four times the normal duration: 240 = 4 × 60.
	 */
	@Override int slowDuration() { return 240; }
	/**
	 * reloadCount starts at 4: the ad shows with 2 left, back to -2, and the reload at 3 loads the
	 * next.
	 */
	@Override int[] adCycle() { return new int[] {0, 7, 6}; }

	@Test
	public void theEndOfTheMagazineAnimationPlaysTheLoadedSound() {
		// Passes a freshly opened Sgv_X, its 8-round clip and sig_loaded to the inherited
		// assertion.
		assertPlaysWhenTheMagazineIsIn(open(Sgv_X.class), clip(), R.raw.sig_loaded);
	}
}
