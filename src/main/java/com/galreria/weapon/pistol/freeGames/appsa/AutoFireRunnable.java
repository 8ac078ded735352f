package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * One auto-fire step.
 */
final class AutoFireRunnable implements Runnable {
	private AutoFireTouchListener touchListener;

	AutoFireRunnable(AutoFireTouchListener aTouchListener) {
		touchListener = aTouchListener;
	}

	@Override
	public void run() {
		touchListener.activity.fire();
		// Reads the delay each time, so toggling slow mode changes the rate mid-burst.
		touchListener.handler.postDelayed(this, touchListener.activity.autoFireDelay);
	}
};
