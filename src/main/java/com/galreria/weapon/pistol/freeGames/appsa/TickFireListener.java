package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires on each AdHelper tick, without the open-panel check that a gun tap has.
 */
final class TickFireListener implements AdHelper.TickListener {
    private S22 activity;

    TickFireListener(S22 activityVal) {
        activity = activityVal;
    }

    @Override
    public final void onTick() {
        activity.fire();
    }

}
