package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Each shake fires one shot, but only while the gun is clickable.
 */
final class PistolGameActivity3ShakeListener implements ShakeDetector.ShakeListener {
	private PistolGameActivity3 activity;

	PistolGameActivity3ShakeListener(PistolGameActivity3 activity) {
		this.activity = activity;

	}

	@Override
	public void onShake() {
		if (activity.gunView.isClickable()) {
			activity.fire();
		}
	}

}
