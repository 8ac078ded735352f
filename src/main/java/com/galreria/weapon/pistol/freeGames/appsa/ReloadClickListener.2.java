package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galreria.weapon.pistol.freeGames.R;

/**
 * Reload button handler: refills to seven rounds, plays the reload sound and animates the
 * magazine. ChamberAnimationListener finishes the sequence.
 */
final class ReloadClickListener implements View.OnClickListener {
    private Dst_a activity;

    ReloadClickListener (Dst_a activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.magazineLayout.removeAllViews();
        activity.magazineLayout.clearAnimation();
        activity.magazineLayout.clearDisappearingChildren();
        activity.bulletsLeft = 7;
        activity.reloadStreamId = activity.reloadSounds.play(activity.reloadSoundId, 1.0f,
                1.0f, 0, 0, 1.0f);
        Animation transAnim = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.translate);
        activity.magazineImage.startAnimation(transAnim);
        transAnim.setAnimationListener(new ChamberAnimationListener(activity));
        
        // The second reload (stage 3) requests the interstitial that fire() shows once the
        // magazine is emptied.
        if (activity.reloadStage == 3) {
            activity.interstitialAd.loadAd(activity.adRequest);
        }
        activity.reloadStage++;
        // The layout was cleared above, so magazineLayout ends with exactly seven icons.
        activity.layoutBullets(activity.bulletsLeft, activity.bulletDrawable);
    }

}
