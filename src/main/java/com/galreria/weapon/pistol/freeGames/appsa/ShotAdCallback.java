package com.galreria.weapon.pistol.freeGames.appsa;

final class ShotAdCallback implements AdHelper.TickListener {
	private Clt activity=null;
	ShotAdCallback(Clt cc){
		activity=cc;
	}
	
	@Override
	public void onTick() {
		if(activity.gunButton.isClickable())
			activity.fireShot();
		
	}

}
