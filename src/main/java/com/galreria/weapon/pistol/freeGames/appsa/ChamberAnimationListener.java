/*
 * Reacts to the magazine reload animation that ReloadClickListener starts. While it runs the gun
 * image is not clickable, so neither taps nor shakes fire. When it ends the gun is clickable
 * again, the chamber sound plays and redFlash slides back from slideDistance over slideDuration.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.animation.Animation;

final class ChamberAnimationListener implements Animation.AnimationListener {
    private Dst_a activity;

    ChamberAnimationListener (Dst_a activity) {
        this.activity = activity;
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.gunButton.setClickable(true);
        activity.chamberStreamId = activity.chamberSounds.play(activity.chamberSoundId, 1.0f,
                1.0f, 0, 0, 1.0f);
        activity.slideOut.setDuration(activity.slideDuration);
        activity.slideOut.setFillAfter(true);
        activity.redFlash.startAnimation(activity.slideOut);
        
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        activity.gunButton.setClickable(false);
        
    }

}
