package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each shake only while the gun is clickable, so shakes during startup or a reload are
 * ignored.
 */
final class Dst_aShakeListener implements ShakeDetector.ShakeListener {
    private Dst_a activity;

    Dst_aShakeListener (Dst_a activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        if (activity.gunButton.isClickable()) {
            activity.fire();
        }

    }

}
