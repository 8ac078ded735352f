/*
 * Follows the magazine animation started by a reload. Gun taps are blocked while it plays. When it
 * ends, taps are allowed again and gunBack and redImage slide back in over slideBackDuration,
 * closing a slide that was left open when the clip emptied.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
    private S22 activity;

    SlideAnimationListener(S22 activity) {
        this.activity = activity;
    }
    public final void onAnimationEnd(Animation animation) {
        activity.gunImage.setClickable(true);
        activity.slideInAnim.setDuration(activity.slideBackDuration);
        activity.slideInAnim.setFillAfter(true);
        activity.gunBack.startAnimation(activity.slideInAnim);
        activity.redImage.startAnimation(activity.slideInAnim);

    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        activity.gunImage.setClickable(false);
    }

}
