package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galreria.weapon.pistol.freeGames.R;

/**
 * The reload button. Refills bulletsLeft before rebuilding the views, so the count and the child
 * views match again. It also plays the reload sound and counts reloads toward the next
 * interstitial request.
 */
final class ReloadClickListener implements View.OnClickListener {
    ReloadClickListener(Gl activity) {
        this.activity = activity;
    }

    private Gl activity;

    @Override
    public final void onClick(View view) {
        activity.bulletLayout.removeAllViews();
        activity.shellLayout.clearAnimation();
        activity.shellLayout.clearDisappearingChildren();
        activity.bulletsLeft = activity.magazineSize;
        activity.streamId = activity.reloadSound.play(activity.reloadStreamId, 1, 1, 0, 0, 1);
        Animation muni = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);
        activity.magazineImage.startAnimation(muni);
        muni.setAnimationListener(new ReloadAnimationListener(activity));
        // Requests a fresh interstitial one reload before reloadCount reaches 4, the value
        // fireShot checks.
        if (activity.reloadCount == 3) {
            activity.interstitialAd.loadAd(activity.adRequest);
        }
        activity.reloadCount++;
        activity.addBulletViews(activity.bulletsLeft, activity.magazineRes);


    }
}
