package com.galreria.weapon.pistol.freeGames.appsa;

/**
 * Fires a shot on each shake, but only while the gun accepts taps. Shakes are ignored
 * during the start-up delay and the magazine animation.
 */
final class GunActivity2ShakeListener implements ShakeDetector.ShakeListener 
{
    private GunActivity2 activity;

    GunActivity2ShakeListener(GunActivity2 activity)
    {
        this.activity = activity;
    }
    
    @Override public void onShake()
    {
        if(activity.gunImageView.isClickable())
        {
            activity.shoot();
        }
    }
}
