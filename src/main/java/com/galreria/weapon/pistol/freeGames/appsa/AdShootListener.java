package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires a shot on each AdHelper tick, but only while the gun accepts taps. Ticks are ignored
 * during the start-up delay and the magazine animation.
 */
final class AdShootListener implements AdHelper.TickListener 
{
    private GunActivity2 activity;

    AdShootListener(GunActivity2 activity)
    {
        this.activity = activity;
    }
    
    @Override public void onTick()
    {
        if(activity.gunImageView.isClickable() && activity.gunImageView.isClickable())
        {
            activity.shoot();
        }
    }
}
