/*
 * Fires one shot, then reposts itself after the activity's current autoFireDelay, so it repeats
 * until the touch listener removes it from its handler.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

final class AutoFireRunnable implements Runnable {
	private AutoFireTouchListener touchListener;

	AutoFireRunnable(AutoFireTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		touchListener.activity.fire();
		touchListener.handler.postDelayed(this, touchListener.activity.autoFireDelay);
	}
};
