package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each shake only while the gun accepts clicks, so reloads and setup block it.
 */
final class GlShakeListener implements ShakeDetector.ShakeListener {


    GlShakeListener(Gl activity) {
        this.activity = activity;
    }

    private Gl activity;

    @Override
    public final void onShake() {
        if (activity.gunImage.isClickable()) {
            activity.fireShot();
        }
    }
}
