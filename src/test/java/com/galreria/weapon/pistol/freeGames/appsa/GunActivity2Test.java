/*
 * Runs the shared ScreenJobs checks on GunActivity2 with its 15-round clip, sounds and durations.
 * It also checks that the load sound waits a second after the magazine animation begins.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class GunActivity2Test extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return GunActivity2.class; }
	@Override int clip() { return 15; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.berreta_shot; }
	@Override int emptySound() { return R.raw.beretta_empty; }
	@Override int slowModeDuration(Activity activity) { return ((GunActivity2) activity).returnDuration; }
	@Override int normalDuration() { return 40; }
	@Override int slowDuration() { return 160; }
	/**
	 * clickCount starts at 0: the reload at 3 loads the ad and the clip emptied at 4 shows it; back
	 * to -1.
	 */
	@Override int[] adCycle() { return new int[] {4, 15, 5}; }

	@Test
	public void theLoadSoundPlaysASecondAfterTheMagazineAnimationStarts() {
		Activity activity = open(GunActivity2.class);
		fire(activity, 15);
		tap(activity, "munImage");
		// The tap already ran the clock 400 ms after the lift, so 500 more puts the animation near
		// 900 ms, short of the 1000 ms delay that MagazineAnimationListener posts.
		idle(500);
		assertEquals(0, plays(activity, R.raw.beretta_load));
		// Another 200 ms passes the 1000 ms mark, so exactly one play.
		idle(200);
		assertEquals(1, plays(activity, R.raw.beretta_load));
	}
}
