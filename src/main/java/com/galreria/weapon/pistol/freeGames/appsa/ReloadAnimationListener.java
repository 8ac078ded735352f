package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.animation.Animation;

/**
 * Blocks gun clicks, and so shake-driven fire, while the magazine animation runs. On end it brings
 * the slide forward again.
 */
final class ReloadAnimationListener implements Animation.AnimationListener {

    ReloadAnimationListener(Gl activity) {
        this.activity = activity;
    }

    private Gl activity;

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.gunImage.setClickable(false);

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.gunImage.setClickable(true);
        activity.slideIn.setDuration(activity.returnDuration);
        activity.slideIn.setFillAfter(true);
        activity.redImage.startAnimation(activity.slideIn);

    }
}
