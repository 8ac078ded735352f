package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class Sgv_XTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Sgv_X.class; }
	@Override int clip() { return 8; }
	@Override long startDelay() { return 500; }
	@Override int shotSound() { return R.raw.model_2; }
	@Override int emptySound() { return R.raw.empty_new; }
	@Override int slowModeDuration(Activity activity) { return ((Sgv_X) activity).returnDuration; }
	@Override int normalDuration() { return 60; }
	@Override int slowDuration() { return 240; }

	@Test
	public void theEndOfTheMagazineAnimationPlaysTheLoadedSound() {
		Activity activity = open(Sgv_X.class);
		fire(activity, 8);
		tap(activity, "munImage");
		assertEquals(0, plays(activity, R.raw.sig_loaded));
		idle(MAGAZINE_MS);
		assertEquals(1, plays(activity, R.raw.sig_loaded));
	}

	/** reloadCount starts at 4: the ad shows with 2 left, and the reload at 3 loads the next. */
	@Test
	public void theInterstitialShowsAtCountFourWithTwoLeft() {
		Activity activity = open(Sgv_X.class);
		fire(activity, 6);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		fire(activity, 1);
		for (int i = 0; i < 6; i++) {
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
			fire(activity, i < 5 ? 8 : 7);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
