package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galreria.weapon.pistol.freeGames.R;

/**
 * Reload button handler. It refills the clip, plays the reload sound and magazine animation, and
 * advances the ad stage.
 */
final class ReloadClickListener implements View.OnClickListener {
    private S22 activity;

    ReloadClickListener(S22 activityVal) {
        activity = activityVal;
    }

    public final void onClick(View view) {
        activity.bulletLayout.removeAllViews();
        activity.bulletLayout.clearAnimation();
        activity.bulletLayout.clearDisappearingChildren();
        activity.bulletsLeft = activity.bulletsPerClip;

        activity.pendingSoundId = activity.reloadSoundPool.play(activity.reloadSoundId, 1, 1, 0, 0, 1);
        Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);
        activity.magazineImage.startAnimation(anim);

        // The listener closes the slide and blocks gun taps while the magazine animates.
        anim.setAnimationListener(new SlideAnimationListener(activity));

        // At stage 3, the interstitial is preloaded so it can be ready when fire() checks stage 4.
        if (activity.reloadStage==3) {
            activity.interstitialAd.loadAd(activity.interstitialRequest);
         }

        activity.reloadStage++;

        // Also hides the reload button, which re-arms fire().
        activity.fillBullets(activity.bulletsLeft, activity.bulletDrawable);
    }
}
