package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class CltTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Clt.class; }
	@Override int clip() { return 7; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.ggggg_shot; }
	@Override int emptySound() { return R.raw.ggggg_empty; }
	@Override int slowModeDuration(Activity activity) { return ((Clt) activity).returnDuration; }
	@Override int normalDuration() { return 40; }
	@Override int slowDuration() { return 160; }

	private static void reload(Activity activity) {
		tap(activity, "munImage");
		idle(MAGAZINE_MS);
	}

	/** adCounter starts at 3: the first reload makes it 4, and the ad shows with 2 bullets left. */
	@Test
	public void theInterstitialShowsAtCounterFourWithTwoLeftAndReloadsAtTwo() {
		Activity activity = open(Clt.class);
		fire(activity, 7);
		reload(activity);
		fire(activity, 5);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		// The counter went back to -2: four reloads bring it to 2, which loads the next ad, and two
		// more to 4, where it shows again.
		fire(activity, 1);
		for (int i = 0; i < 6; i++) {
			reload(activity);
			fire(activity, i < 5 ? 7 : 6);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
