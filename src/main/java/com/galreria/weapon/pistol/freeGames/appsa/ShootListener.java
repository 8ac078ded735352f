package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Each AdHelper tick fires one shot, but only while the gun is clickable.
 */
final class ShootListener implements AdHelper.TickListener {
	private PistolGameActivity3 activity;

	ShootListener(PistolGameActivity3 a) {
		activity = a;

	}

	@Override
	public void onTick() {
		if (activity.gunView.isClickable()) {
			activity.fire();
		}
	}

}
