package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galreria.weapon.pistol.freeGames.R;

/**
 * Refills the magazine to 21 rounds, plays the reload sound and animates the magazine.
 */
final class ReloadClickListener implements View.OnClickListener {

	private PistolGameActivity3 activity;

	ReloadClickListener(PistolGameActivity3 activityb) {
		activity = activityb;

	}

	@Override
	public void onClick(View arg0) {

		activity.bulletLayer.removeAllViews();
		activity.bulletLayer.clearAnimation();
		activity.bulletLayer.clearDisappearingChildren();

		activity.bulletIndex = 21;
		// soundStreamId keeps the id of the reload stream.
		activity.soundStreamId = activity.reloadSoundPool.play(activity.reloadSoundId, 1, 1, 0, 0, 1);

		Animation ble = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);

		activity.magazineImage.startAnimation(ble);

		// Setting the listener after startAnimation still works, because the animation only starts
		// on the next draw. It blocks firing until the magazine animation ends.
		ble.setAnimationListener(new ClickableAnimationListener(activity));
		// Loads the next interstitial on the reload that makes shotCount 2, so it has time to load
		// before the next empty magazine.
		if (activity.shotCount == 1) {

			activity.interstitial.loadAd(activity.adRequest);
		}
		activity.shotCount++;
		activity.layoutBullets(activity.bulletIndex, activity.bulletDrawable);

	}
};
