package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.animation.Animation;

/**
 * Listener for the reload magazine animation. The trigger is blocked while it plays.
 */
final class ShotAnimationListener implements Animation.AnimationListener {

	private Sgv_X activity;

	ShotAnimationListener(Sgv_X activity) {
		this.activity = activity;

	}

	/**
	 * Returns the slide left back on the last shot and plays the loaded sound.
	 */
	@Override
	public final void onAnimationEnd(Animation anim) {
		activity.triggerImage.setClickable(true);
		activity.slideBackAnim.setDuration(activity.returnDuration);
		activity.slideBackAnim.setFillAfter(true);
		activity.redImage.startAnimation(activity.slideBackAnim);
		activity.loadedStreamId = activity.loadedSoundPool.play(
				activity.loadedSoundId, 1, 1, 0, 0, 1);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.triggerImage.setClickable(false);

	}

}
