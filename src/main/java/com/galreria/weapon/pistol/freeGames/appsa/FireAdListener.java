package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each tick only while the gun accepts clicks, so reloads and setup block it.
 */
final class FireAdListener implements AdHelper.TickListener {


    FireAdListener(Gl activity) {
        this.activity = activity;
    }

    private Gl activity;

    @Override
    public final void onTick() {
        if (activity.gunImage.isClickable()) {
            activity.fireShot();
        }
    }
}
