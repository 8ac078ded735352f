package com.galreria.weapon.pistol.freeGames.appsa;

import static com.galreria.weapon.pistol.freeGames.appsa.Launch.open;
import static com.galreria.weapon.pistol.freeGames.appsa.Launch.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

public class S22Test extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return S22.class; }
	@Override int clip() { return 10; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.model_1; }
	@Override int emptySound() { return R.raw.glock_empty; }
	@Override int slowModeDuration(Activity activity) { return ((S22) activity).slideBackDuration; }
	@Override int normalDuration() { return 60; }
	@Override int slowDuration() { return 240; }
	/**
	 * reloadStage starts at 3: the first reload loads the ad, and it shows with 2 left at 4; back
	 * to -2.
	 */
	@Override int[] adCycle() { return new int[] {1, 9, 6}; }

	/**
	 * S22ShakeListener fires on every shake, even while the magazine animation locks the gun.
	 */
	@Override
	public void aShakeWhileTheGunIsLocked() {
		Activity activity = open(S22.class);
		fire(activity, 10);
		tap(activity, "munImage");
		shake(activity);
		assertEquals(9, bullets(activity));
	}
}
