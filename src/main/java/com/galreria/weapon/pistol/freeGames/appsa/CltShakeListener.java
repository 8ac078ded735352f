package com.galreria.weapon.pistol.freeGames.appsa;

final class CltShakeListener implements ShakeDetector.ShakeListener {
	private Clt activity=null;
	CltShakeListener(Clt cc){
		activity=cc;
	}
	
	@Override
	public void onShake() {
		if(activity.gunButton.isClickable())
			activity.fireShot();
		
	}

}
