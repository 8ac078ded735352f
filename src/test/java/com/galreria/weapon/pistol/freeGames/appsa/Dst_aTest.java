package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class Dst_aTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Dst_a.class; }
	@Override int clip() { return 7; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.deagle_shot; }
	@Override int emptySound() { return R.raw.deagle_empty; }
	@Override int slowModeDuration(Activity activity) { return ((Dst_a) activity).slideDuration; }
	@Override int normalDuration() { return 40; }
	@Override int slowDuration() { return 160; }
	/**
	 * reloadStage starts at 2: the reload at 3 loads the ad and the last round at 4 shows it; it
	 * goes back to -1.
	 */
	@Override int[] adCycle() { return new int[] {2, 7, 5}; }

	@Test
	public void theEndOfTheMagazineAnimationChambersARound() {
		assertPlaysWhenTheMagazineIsIn(open(Dst_a.class), clip(), R.raw.desert_cham);
	}
}
