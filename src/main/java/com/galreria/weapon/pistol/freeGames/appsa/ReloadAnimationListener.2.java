package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Locks the gun during the magazine animation. At the end it returns the slide in 50 ms and plays
 * the load sound.
 */
final class ReloadAnimationListener implements AnimationListener {
	TrT activity;

	ReloadAnimationListener(TrT a) {
		activity = a;

	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.gunImage.setClickable(true);
		activity.slideOut2.setDuration(50);
		activity.slideOut2.setFillAfter(true);
		activity.redView.startAnimation(activity.slideOut2);
		activity.loadStreamId = activity.loadSound.play(activity.loadSoundId,
				1.0F, 1.0F, 0, 0, 1.0F);
	}
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	@Override
	public final void onAnimationStart(Animation animation) {
		activity.gunImage.setClickable(false);
	}

}
