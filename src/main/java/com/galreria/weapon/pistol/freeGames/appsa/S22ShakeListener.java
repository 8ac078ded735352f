package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each shake, without the open-panel check that a gun tap has.
 */
final class S22ShakeListener implements ShakeDetector.ShakeListener {
    private S22 activity;

    S22ShakeListener(S22 activity) {
        this.activity = activity;
    }

    @Override
    public final void onShake() {
        activity.fire();
    }

}
