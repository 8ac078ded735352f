package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.animation.Animation;

/**
 * Follows the magazine-raise animation. Gun taps are off while it runs, the load sound plays 1000
 * ms after it starts, and at the end redImage slides back.
 */
final class MagazineAnimationListener implements Animation.AnimationListener 
{
    private GunActivity2 activity;

    MagazineAnimationListener(GunActivity2 activity)
    {
        this.activity = activity;
    }
    
    @Override public void onAnimationStart(Animation animation) 
    {
        activity.gunImageView.setClickable(false);
        activity.okImage.postDelayed(new Runnable()
        {
            @Override public void run() 
            {
                activity.loadStreamId = activity.loadSound.play(activity.loadSoundId,1f,1f,0,0,1f);
            }
        },1000);
    }

    @Override public void onAnimationRepeat(Animation animation) 
    {
    }

    @Override public void onAnimationEnd(Animation animation) 
    {
        activity.gunImageView.setClickable(true);
        activity.slideOutAnim.setDuration(activity.returnDuration);
        activity.slideOutAnim.setFillAfter(true);
        // Undoes the displacement that animateSlide left when the last round was fired.
        activity.redImage.startAnimation(activity.slideOutAnim);
    }
}
