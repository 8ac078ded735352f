package com.galreria.weapon.pistol.freeGames.appsa;

import android.app.Activity;

import com.galreria.weapon.pistol.freeGames.R;

public class GlTest extends ScreenJobs {
	@Override Class<? extends Activity> screen() { return Gl.class; }
	@Override int clip() { return 17; }
	@Override long startDelay() { return 550; }
	@Override int shotSound() { return R.raw.glock_shot; }
	@Override int emptySound() { return R.raw.glock_empty; }
	@Override int slowModeDuration(Activity activity) { return ((Gl) activity).returnDuration; }
	@Override int normalDuration() { return 60; }
	@Override int slowDuration() { return 240; }
	/**
	 * reloadCount starts at 4: the ad shows with 2 left, back to -2, and the reload at 3 loads the
	 * next.
	 */
	@Override int[] adCycle() { return new int[] {0, 16, 6}; }
}
