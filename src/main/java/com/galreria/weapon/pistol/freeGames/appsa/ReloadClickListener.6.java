package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galreria.weapon.pistol.freeGames.R;

/**
 * Handles a tap on the reload image. It refills the magazine to 8 and plays the reload sound and
 * the magazine animation.
 */
final class ReloadClickListener implements View.OnClickListener {

	private Sgv_X activity;

	ReloadClickListener(Sgv_X activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.magazineLayout.removeAllViews();
		activity.magazineLayout.clearAnimation();
		activity.magazineLayout.clearDisappearingChildren();
		activity.bulletCount = 8;

		activity.fireStreamId = activity.reloadSoundPool.play(
				activity.reloadSoundId, 1, 1, 0, 0, 1);
		// magazine reload animation
		Animation s = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.walther);
		activity.magazineImage.startAnimation(s);
		s.setAnimationListener(new ShotAnimationListener(activity));
		// The interstitial is loaded on the reload made at count 3. fireTrigger shows it at 4.
		if (activity.reloadCount == 3)
			activity.interstitialAd.loadAd(activity.adRequest);
		activity.reloadCount++;
		activity.layoutBullets(activity.bulletCount, activity.bulletDrawable);

	}

}
