/*
 * Turns off the gun's clicks while an animation runs and turns them back on when it ends. Reload
 * attaches it to the magazine animation, so the gun cannot fire during a reload.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.animation.Animation;

final class ClickableAnimationListener implements Animation.AnimationListener {
	private PistolGameActivity3 activity;

	ClickableAnimationListener(PistolGameActivity3 activity) {
		this.activity = activity;

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.gunView.setClickable(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.gunView.setClickable(false);
	}

}
