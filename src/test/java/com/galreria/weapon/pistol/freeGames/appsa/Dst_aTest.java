package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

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

	@Test
	public void theEndOfTheMagazineAnimationChambersARound() {
		Activity activity = open(Dst_a.class);
		fire(activity, 7);
		tap(activity, "munImage");
		assertEquals(0, plays(activity, R.raw.desert_cham));
		idle(MAGAZINE_MS);
		assertEquals(1, plays(activity, R.raw.desert_cham));
	}

	/** reloadStage starts at 2: the reload at 3 loads the ad and the last round at 4 shows it. */
	@Test
	public void theInterstitialShowsOnTheLastRoundAtStageFour() {
		Activity activity = open(Dst_a.class);
		for (int i = 0; i < 2; i++) {
			fire(activity, 7);
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
		}
		fire(activity, 6);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		// From -1, the fourth reload (at 3) loads the next ad and the fifth brings it to 4.
		for (int i = 0; i < 5; i++) {
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
			fire(activity, 7);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
