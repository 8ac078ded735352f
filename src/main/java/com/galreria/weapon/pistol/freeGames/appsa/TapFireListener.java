package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each tick only while the gun is clickable, so ticks during startup or a reload are
 * ignored.
 */
final class TapFireListener implements AdHelper.TickListener {
    private Dst_a activity;

    TapFireListener (Dst_a activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
        if (activity.gunButton.isClickable()) {
            activity.fire();
        }

    }

}
