package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class UpGETest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return UpGE.class; }
	@Override int clip() { return 12; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.usp_shot; }
	@Override int emptySound() { return R.raw.usp_empty; }
	@Override int slowModeDuration(Activity activity) { return ((UpGE) activity).recoilDuration; }
	@Override int normalDuration() { return 80; }
	@Override int slowDuration() { return 320; }

	@Test
	public void theEndOfTheMagazineAnimationPlaysTheLoadSound() {
		Activity activity = open(UpGE.class);
		fire(activity, 12);
		tap(activity, "munImage");
		assertEquals(0, plays(activity, R.raw.usp_load));
		idle(MAGAZINE_MS);
		assertEquals(1, plays(activity, R.raw.usp_load));
	}

	/** reloadCount starts at 4: the ad shows with 2 left, and the reload at 3 loads the next. */
	@Test
	public void theInterstitialShowsAtCountFourWithTwoLeft() {
		Activity activity = open(UpGE.class);
		fire(activity, 10);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		fire(activity, 1);
		for (int i = 0; i < 6; i++) {
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
			fire(activity, i < 5 ? 12 : 11);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
