/*
 * Each shake fires one shot on Clt, but only while gunButton accepts clicks.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

final class CltShakeListener implements ShakeDetector.ShakeListener {
	private Clt activity;
	CltShakeListener(Clt activity){
		this.activity=activity;
	}
	
	@Override
	public void onShake() {
		if(activity.gunButton.isClickable())
			activity.fireShot();
		
	}

}
