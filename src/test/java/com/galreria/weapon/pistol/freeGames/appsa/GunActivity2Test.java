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
	@Override int slowModeDuration(Activity activity) { return ((GunActivity2) activity).flashDelay; }
	@Override int normalDuration() { return 40; }
	@Override int slowDuration() { return 160; }

	@Test
	public void theLoadSoundPlaysASecondAfterTheMagazineAnimationStarts() {
		Activity activity = open(GunActivity2.class);
		fire(activity, 15);
		tap(activity, "munImage");
		idle(500);
		assertEquals(0, plays(activity, R.raw.beretta_load));
		idle(200);
		assertEquals(1, plays(activity, R.raw.beretta_load));
	}

	/** clickCount starts at 0: the reload at 3 loads the ad and the clip emptied at 4 shows it. */
	@Test
	public void theInterstitialShowsWhenTheClipEmptiesAtFour() {
		Activity activity = open(GunActivity2.class);
		for (int i = 0; i < 4; i++) {
			fire(activity, 15);
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
		}
		fire(activity, 14);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		// From -1, the reload at 3 loads the next ad and the one after brings the count to 4.
		for (int i = 0; i < 5; i++) {
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
			fire(activity, 15);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
