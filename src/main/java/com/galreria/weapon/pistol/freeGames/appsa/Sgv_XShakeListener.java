package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each shake, but only while the trigger is clickable. Shakes during a reload or before the
 * first layout are ignored.
 */
final class  Sgv_XShakeListener implements ShakeDetector.ShakeListener {
	private Sgv_X activity;

	Sgv_XShakeListener(Sgv_X activity) {
		this.activity = activity;
	}

	@Override
	public final void onShake() {
		if (activity.triggerImage.isClickable())
			activity.fireTrigger();
	}
}
