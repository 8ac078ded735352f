package com.galreria.weapon.pistol.freeGames.appsa;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

public class CltTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Clt.class; }
	@Override int clip() { return 7; }
	@Override long startDelay() { return 350; }
	@Override int shotSound() { return R.raw.ggggg_shot; }
	@Override int emptySound() { return R.raw.ggggg_empty; }
	@Override int slowModeDuration(Activity activity) { return ((Clt) activity).returnDuration; }
	@Override int normalDuration() { return 40; }
	@Override int slowDuration() { return 160; }
	/**
	 * adCounter starts at 3: the first reload makes it 4, and the ad shows with 2 bullets left;
	 * from -2 the reload at 2 loads the next.
	 */
	@Override int[] adCycle() { return new int[] {1, 6, 6}; }
}
