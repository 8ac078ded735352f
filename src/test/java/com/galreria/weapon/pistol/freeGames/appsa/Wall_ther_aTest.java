package com.galreria.weapon.pistol.freeGames.appsa;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

public class Wall_ther_aTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Wall_ther_a.class; }
	@Override int clip() { return 14; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.walter_shot; }
	@Override int emptySound() { return R.raw.ggggg_empty; }
	@Override int slowModeDuration(Activity activity) { return ((Wall_ther_a) activity).recoilAnimationDuration; }
	@Override int normalDuration() { return 60; }
	@Override int slowDuration() { return 240; }
	/**
	 * reloadCount starts at 1: the reload at 3 loads the ad, and it shows with 2 left at 4; back to
	 * -2.
	 */
	@Override int[] adCycle() { return new int[] {3, 13, 6}; }
}
