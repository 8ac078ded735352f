package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.idle;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

import org.junit.Test;

public class GlTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Gl.class; }
	@Override int clip() { return 17; }
	@Override long startDelay() { return 550; }
	@Override int shotSound() { return R.raw.glock_shot; }
	@Override int emptySound() { return R.raw.glock_empty; }
	@Override int slowModeDuration(Activity activity) { return ((Gl) activity).gap; }
	@Override int normalDuration() { return 60; }
	@Override int slowDuration() { return 240; }

	/** reloadCount starts at 4: the ad shows with 2 left, and the reload at 3 loads the next. */
	@Test
	public void theInterstitialShowsAtCountFourWithTwoLeft() {
		Activity activity = open(Gl.class);
		fire(activity, 15);
		assertEquals(0, logged("InterstitialAd"));
		fire(activity, 1);
		assertEquals(1, logged("InterstitialAd"));
		fire(activity, 1);
		for (int i = 0; i < 6; i++) {
			tap(activity, "munImage");
			idle(MAGAZINE_MS);
			fire(activity, i < 5 ? 17 : 16);
		}
		assertEquals(2, logged("InterstitialAd"));
	}
}
