package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class TrTTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return TrT.class; }
	@Override int clip() { return 8; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.deagle_shot; }
	@Override int emptySound() { return R.raw.deagle_empty; }
	@Override int slowModeDuration(Activity activity) { return ((TrT) activity).shotDuration; }
	@Override int normalDuration() { return 60; }
	@Override int slowDuration() { return 240; }

	@Test
	public void theEndOfTheMagazineAnimationPlaysTheLoadSound() {
		Activity activity = open(TrT.class);
		fire(activity, 8);
		tap(activity, "munImage");
		assertEquals(0, plays(activity, R.raw.tt_load));
		idle(MAGAZINE_MS);
		assertEquals(1, plays(activity, R.raw.tt_load));
	}

	/** shotCount starts at 4: the last round shows the ad, and the reload at 3 loads the next. */
	@Test
	public void theInterstitialShowsOnTheLastRoundAtFour() {
		Activity activity = open(TrT.class);
		fire(activity, 7);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		// From 0, the reload at 3 loads the next ad and brings the count to 4.
		for (int i = 0; i < 4; i++) {
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
			fire(activity, 8);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
