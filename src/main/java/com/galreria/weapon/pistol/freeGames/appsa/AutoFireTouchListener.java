package com.galreria.weapon.pistol.freeGames.appsa;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles press-and-hold auto-fire on the gun. It starts only while the gun is clickable; a
 * release or a cancelled touch stops it at any time.
 */
final class AutoFireTouchListener implements View.OnTouchListener {

	Handler handler;
	PistolGameActivity3 activity;
	private Runnable autoFireRunnable;

	AutoFireTouchListener(PistolGameActivity3 activity) {
		this.activity = activity;
		autoFireRunnable = new AutoFireRunnable(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.gunView.isClickable() || event.getAction() != MotionEvent.ACTION_DOWN) {
			switch (event.getAction()) {
			// The first down schedules auto-fire after autoFireDelay (55 ms fast, 275 ms slow),
			// then returns false so the normal click still fires a shot.
			case MotionEvent.ACTION_DOWN:
				if (handler == null) {
					handler = new Handler();
					handler.postDelayed(autoFireRunnable, activity.autoFireDelay);
					break;
				}
				return true;

			// Cancelling before nulling the handler ensures the runnable never runs against a null
			// handler. A hold longer than the delay still gets its click on release.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (handler != null) {
					handler.removeCallbacks(autoFireRunnable);
					handler = null;
					break;
				}
				return true;
			}
		}
		// Not consumed, so the view still handles the touch and delivers the click.
		return false;
	}

};
