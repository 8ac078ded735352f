/*
 * Passes taps on the reload button to Clt.reloadGun, which refills the clip and the bullet grid.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	private Clt activity;
	ReloadClickListener(Clt activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.reloadGun();
	}

	
}
