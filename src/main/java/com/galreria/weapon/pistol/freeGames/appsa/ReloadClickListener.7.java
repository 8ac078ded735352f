package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galreria.weapon.pistol.freeGames.R;

/**
 * Reload: refills to 8 rounds, plays the reload sound and the magazine animation, and advances the
 * interstitial counter.
 */
final class ReloadClickListener implements OnClickListener {
	TrT activity;

	ReloadClickListener(TrT act)

	{
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		activity.bulletLayout.removeAllViews();
		activity.bulletLayout.clearAnimation();
		activity.bulletLayout.clearDisappearingChildren();

		activity.bulletsLeft = 8;
		activity.reloadStreamId = activity.reloadSound.play(
				activity.reloadSoundId, 1.0F, 1.0F, 0, 0, 1.0F);

		Animation anim = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.tt);
		activity.magazineView.startAnimation(anim);

		anim.setAnimationListener(new ReloadAnimationListener(activity));
		// Requests the ad one reload before shotCount reaches 4, when it will be shown.
		if (activity.shotCount == 3) {
			activity.interstitial.loadAd(activity.adRequest);

		}

		activity.shotCount += 1;
		// Also hides the reload button.
		activity.loadBullets(activity.bulletsLeft, activity.bulletDrawable);

	}
}
