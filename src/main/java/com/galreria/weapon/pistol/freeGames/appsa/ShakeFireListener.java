package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each tick only while the gun is clickable, so ticks are ignored at startup and during
 * reload.
 */
final class ShakeFireListener implements AdHelper.TickListener {
	TrT activity;

	ShakeFireListener(TrT act) {
		activity = act;
	}

	@Override
	public final void onTick() {
		if (activity.gunImage.isClickable()) {
			activity.fireShot();
		}
	}
}
