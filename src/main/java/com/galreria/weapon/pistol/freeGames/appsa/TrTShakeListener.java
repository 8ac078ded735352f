package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each shake only while the gun is clickable, so shakes are ignored at startup and during
 * reload.
 */
final class TrTShakeListener implements ShakeDetector.ShakeListener {
	TrT activity;

	TrTShakeListener(TrT activity) {
		this.activity = activity;
	}

	@Override
	public final void onShake() {
		if (activity.gunImage.isClickable()) {
			activity.fireShot();
		}
	}
}
