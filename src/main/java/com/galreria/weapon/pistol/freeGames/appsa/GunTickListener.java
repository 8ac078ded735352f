package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each tick, but only while the trigger is clickable. Ticks during a reload or before the
 * first layout are ignored.
 */
final class  GunTickListener implements AdHelper.TickListener {
	private Sgv_X activity;

	GunTickListener(Sgv_X activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick() {
		if (activity.triggerImage.isClickable())
			activity.fireTrigger();
	}
}
