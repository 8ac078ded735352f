package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galreria.weapon.pistol.freeGames.R;

/**
 * Reload button handler. It refills to 15 rounds, plays the reload sound and raises the magazine
 * image. The row is cleared before fillMagazine, so the bullet views again equal ammo.
 */
final class ReloadClickListener implements View.OnClickListener 
{
    private GunActivity2 activity;

    ReloadClickListener(GunActivity2 activity)
    {
        this.activity = activity;
    }
    
    @Override public final void onClick(View v) 
    {
        activity.magazineLayout.removeAllViews();
        activity.magazineLayout.clearAnimation();
        activity.magazineLayout.clearDisappearingChildren();
        activity.ammo = 15;
        activity.reloadStreamId = activity.reloadSound.play(activity.reloadSoundId,1f,1f,0,0,1f);
        Animation raiseMagazineAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.translate);
        activity.magazineImage.startAnimation(raiseMagazineAnimation);
        raiseMagazineAnimation.setAnimationListener(new ShotAnimationListener(activity));
        // The interstitial is loaded on the third reload. shoot shows it when the magazine empties
        // with the count at 4.
        if (activity.clickCount == 3) 
        {
            activity.interstitialAd.loadAd(activity.adRequest);
        }
        activity.clickCount = activity.clickCount+1;
        activity.fillMagazine(activity.ammo, activity.bulletDrawable);
    }
}
