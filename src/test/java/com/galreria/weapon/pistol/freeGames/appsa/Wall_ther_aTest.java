package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class Wall_ther_aTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Wall_ther_a.class; }
	@Override int clip() { return 14; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.walter_shot; }
	@Override int emptySound() { return R.raw.ggggg_empty; }
	@Override int slowModeDuration(Activity activity) { return ((Wall_ther_a) activity).recoilAnimationDuration; }
	@Override int normalDuration() { return 60; }
	@Override int slowDuration() { return 240; }

	/** reloadCount starts at 1: the reload at 3 loads the ad, and it shows with 2 left at 4. */
	@Test
	public void theInterstitialShowsAtCountFourWithTwoLeft() {
		Activity activity = open(Wall_ther_a.class);
		for (int i = 0; i < 3; i++) {
			fire(activity, 14);
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
		}
		fire(activity, 12);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		fire(activity, 1);
		for (int i = 0; i < 6; i++) {
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
			fire(activity, i < 5 ? 14 : 13);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
