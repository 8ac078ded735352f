/*
 * Runs a one-screen pistol simulator: taps on the gun image, and shakes, reach fireShot, which
 * spends a round, removes a bullet image from the grid, plays the shot sound and starts the slide,
 * recoil, shell and flash animations. The fields these methods share hold the clip count, the
 * option flags set by the menu buttons and the durations that slow mode rewrites. Sizes and
 * offsets for the gun parts, shells, flashes and menu controls are computed in
 * onWindowFocusChanged from the measured gun image and main layout, and the slide animations are
 * created there too. For that reason onCreate waits 350 ms before the first grid fill and keeps
 * gun taps off until then. Reloading rebuilds the grid and advances a counter that decides when an
 * interstitial ad is requested and shown.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.galreria.weapon.pistol.freeGames.R;
import com.galreria.weapon.pistol.freeGames.appsa.widget.SLD;

import java.util.Random;

public class Clt extends Activity implements View.OnClickListener{
	private SharedPreferences prefs;
	private static final int [] gunFlashFrames={R.drawable.gnf1,R.drawable.gunf2,R.drawable.gnf3};// the array of images for gun flame animation
	RelativeLayout bulletContainer;//This Layout stores the bullet grid views
	
	/**
	 * Also the size of a full clip: reloadGun, the auto-fire toggle and the startup check all
	 * reset bulletsInClip to this value, so a full clip fills exactly one grid row.
	 */
	int bulletsPerRow=7;
	private ImageView bulletImage;
	ImageView redImage; //this is the red part that slides in and out !
	ImageView whiteFlash;// Flashing image that covers the whole gun !
	ImageView fireImage;/*Image of the fire coming out of the barrel of the gun
	 that is overlaid on the previous ""whiteFlash!""*/
	private ImageButton settingsButton,autoFireButton
	,autoReloadButton,slowModeButton,vibrationButton,flashButton;
	private ImageView okImage;// image that is animated with each shot
	ImageView gunButton;// The button that the user clicks to fire a shot
	private ImageView gunBack;//The image of the part of the gun that is behind the red part (or opened part)
	private ImageView reloadButton;// the button that is overlaid on top of the gun when we run out of ammo
	private RelativeLayout mainLayout;// The layout that is used to construct menu
	private ImageView idImage;
	/**
	 * When it reaches zero the reload button is shown, and fireShot stops decrementing until
	 * fillBulletGrid hides that button again.
	 */
	int  bulletsInClip=bulletsPerRow;// number of bullets in the gun's clip/magazine
	private float slideDistance;// the distance the red slides in and out relative to the whole gun's width
	private TranslateAnimation slideInAnim,slideOutAnim;/* this is the slide animation for the red slide in gun feature*/
	private RelativeLayout shellLayer;/* all the shells outside the gun are placed ejected and placed
	 as children of this layout*/
	
	private TranslateAnimation shellRiseAnim,shellSlideAnim;
	private ImageView magazineImage;/* this is the image of the gun magazine
	 that is used in reloading !*/
	private SoundPool shotSoundPool;
	private SoundPool emptySoundPool;
	private SoundPool reloadSoundPool;
	/**
	 * Overwritten in onCreate by the ids that each pool's load call returns; each id is only
	 * played on the pool that loaded it.
	 */
	private int shotSoundId=1,emptySoundId=1,reloadSoundId=1;
	private TextView label1,label2,label3,label4,label5;
	private Typeface typeFace;//amuro font for labels in the menu
	private TextView settingsLabel;// settings label in the menu
	private RelativeLayout optionsLayout;
	/**
	 * Static, so it outlives a re-created activity within the same process; onCreate still reloads
	 * it from the "lus" preference.
	 */
	private static int launchCount;
	/* persisted counter, incremented with every muzzle flash
	 * */
	private ShakeDetector shakeDetector;
	/**
	 * slideDuration and returnDuration are the working times for the red slide. The base values
	 * never change, so the slow-mode toggle can multiply the working times by four (40 to 160 ms)
	 * and later restore them.
	 */
	private int slideDuration=40,baseSlideDuration=40,baseReturnDuration=40;
	int returnDuration=40;
	 
	private float density;//display density used to calculate pixels from dpi
	private AnimationSet shellAnimSet;/* animation set used for ejecting a single shell
	 in each animation set*/
	private RotateAnimation shellSpin;//rotation animation that is used for a single shell
	/**
	 * All of these are computed in onWindowFocusChanged as fractions of the measured gun image and
	 * are zero until it runs; fillBulletGrid recomputes the two grid sizes on every fill.
	 */
	private int shellHeight,shellWidth,shellLeftMargin,shellTopMargin,flashWidth,
	flashHeight,flashLeftMargin,flashTopMargin,gridItemWidth,gridItemHeight;
	private int frameIndex=0;/*
	 frame index for the fire !!!
	 */
	private int shellStartOffset,rotateDuration,translateDuration,recoilDuration,vibrateDuration,frameDuration;
	private AnimationDrawable flashAnimation;//the flash of light animation when gun is fired !!!just an image
	private boolean flashAnimEnabled;// if   ""flashAnimation"" is enabled or disabled !
	boolean slideDone;
	/**
	 * It is raised in spawnMuzzleFlash and lowered by each flash's delayed removal, so it counts
	 * flashes still on screen; its value also picks the vertical jitter of the next flash.
	 */
	int activeFlashes; // number of active flashes that are playing 4 max
	int bulletResId=R.drawable.s1v;
	/**
	 * Adds one animated muzzle flash over the gun inside the finAnim layout and schedules its
	 * removal. Each call first increments launchCount and commits it synchronously to the "bf"
	 * preferences under "lus", even when the flash option is off. The new flash gets a random tilt
	 * and a vertical offset chosen by how many flashes are already on screen.
	 */
	private void spawnMuzzleFlash(){
		launchCount++;

		prefs=getSharedPreferences("bf",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putInt("lus", launchCount);
		editor.commit();

		if(flashAnimEnabled){
			// A fresh drawable is built for every flash so that overlapping flashes each run their
			// own one-shot sequence; the field only keeps the latest one.
			flashAnimation=new AnimationDrawable();// flash animation built from a sequence of fire frames !
			flashAnimation.setOneShot(true);// inorder for the animation not to loop around infinitly !!!
			// Frames are added in descending resource order, fram37 first and fram16 last, each
			// shown for frameDuration ms.
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram37), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram36), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram35), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram34), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram33), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram32), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram31), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram30), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram29), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram28), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram27), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram26), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram25), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram24), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram23), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram22), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram21), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram20), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram19), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram18), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram17), frameDuration);
			flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram16), frameDuration);

			//this is the image view that will display the flash animation on the gun !!!
			final ImageView flashView=new ImageView(this);
			// Each flash gets its own wrapper layout so that the delayed task can remove exactly
			// this wrapper from finAnim.
			RelativeLayout parentLayout=new RelativeLayout(this);
			// resizing !!!!!!!!!! by width and height !
			RelativeLayout.LayoutParams flashViewParams=new RelativeLayout.LayoutParams(flashWidth, flashHeight);
			// Size and margins come from onWindowFocusChanged; before that has run they are all
			// zero.
			flashViewParams.topMargin=flashTopMargin;
			flashViewParams.leftMargin=flashLeftMargin;





			flashView.setLayoutParams(flashViewParams);


			Random muzzleFlashGen=new Random();//a sudo-random number generator
			if(Build.VERSION.SDK_INT>=11){//the rotations and translations are supposed to work only on API 11 or later !!!!!!!!!
				// nextInt(150) yields 0 to 149, so the tilt ranges from -100 to 49 degrees; a draw
				// of 120, for example, gives 20 degrees, which is above 10 and pushes the flash
				// 1000 px down.
				flashView.setRotation(muzzleFlashGen.nextInt(150)-100);
				// The 1000 px shift survives only when none of the branches below set the
				// translation again, that is when activeFlashes is outside 1 to 3 and the
				// four-flash eviction does not apply.
				if(flashView.getRotation()>10){
					flashView.setTranslationY(1000);
				}
			}
			// Counted before the checks below, so the first flash on screen sees the value 1.
			activeFlashes++;
			//adding the image to the finAnim layout
			RelativeLayout.LayoutParams parentLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			parentLayout.setLayoutParams(parentLayoutParams);


			RelativeLayout finAnimLayout=(RelativeLayout)findViewById(R.id.finAnim);
			// A finished flash takes its layout out of finAnim again when it is hidden.
			finAnimLayout.addView(parentLayout);
			//----------------------
			parentLayout.addView(flashView);

			// With four flashes active and at least two wrappers present, one older wrapper is
			// dropped and the new flash is set back to no vertical shift. The dropped wrapper's
			// removal task still runs later and still decrements activeFlashes, while its
			// removeView call finds nothing to remove.
			if(activeFlashes==4&&finAnimLayout.getChildCount()>1){

				// Removes the second child of finAnim, an older flash. Index 0 is kept.
				finAnimLayout.removeViewAt(1);
				if(Build.VERSION.SDK_INT>=11){
					flashView.setTranslationY(0);
				}


			}
			// The random upward shift grows with the number of flashes on screen: up to 7 px for
			// the first, up to 17 px for the second and up to 23 px for the third, so stacked
			// flashes fan out upward.
			if(activeFlashes==1){
				if(Build.VERSION.SDK_INT>=11){
					int val=muzzleFlashGen.nextInt(8);
					int val2=-val;
					if(Build.VERSION.SDK_INT>=11){
						flashView.setTranslationY(val2);
					}
				}
			}
			if(activeFlashes==2){
				if(Build.VERSION.SDK_INT>=11){
					int val=muzzleFlashGen.nextInt(18);
					int val2=-val;
					if(Build.VERSION.SDK_INT>=11){
						flashView.setTranslationY(val2);
					}
				}
			}
			if(activeFlashes==3){
				if(Build.VERSION.SDK_INT>=11){
					int val=muzzleFlashGen.nextInt(24);
					int val2=val;
					if(Build.VERSION.SDK_INT>=11){
						flashView.setTranslationY(-val2);
					}
				}
			}

			//The background of the modified ImageView is set to the AnimationDrawable
			flashView.setBackgroundDrawable(flashAnimation);
			flashAnimation.setVisible(false, true);
			flashAnimation.start();

			final Clt activity=this;
			// The flash is hidden and its layout removed after 21 frame lengths, 1680 ms at 80 ms
			// per frame, while all 22 frames would take 1760 ms.
			flashView.postDelayed(new Runnable() {

				@Override
				public void run() {
					flashView.setVisibility(View.INVISIBLE);
					finAnimLayout.removeView(parentLayout);
					activity.activeFlashes--;
				}
			}, frameDuration*21);
		}


	}
	/**
	 * Option flags toggled by the menu buttons b1 to b5 in onClick; onCreate starts with vibration
	 * and flash on, and with auto fire, auto reload and slow mode off.
	 */
	private boolean autoFire;
	private boolean vibrationEnabled;
	private boolean slowMode;

	private boolean autoReload;
	private Vibrator vibrator;

	private RelativeLayout animationLayer;
	// the layer that is animated for the recoil

	private SLD slideMenu;
	/**
	 * animateRecoil picks its first animation set from this flag: true runs the kick followed by
	 * the return, false runs only the return. It starts false, so the very first shot takes the
	 * short path.
	 */
	boolean slideOpen;//current state of slide status
			
	/**
	 * Refills the clip to bulletsPerRow, rebuilds the bullet grid and clears the ejected shells.
	 * For manual reloads it also plays the magazine animation and the reload sound, and the
	 * listener blocks gun taps while that animation runs, then slides the red part back. With auto
	 * reload the animation is never started, so neither callback runs.
	 */
	final void reloadGun(){
		bulletContainer.removeAllViews();// so that we always have a fresh clip !!!
		bulletsInClip=bulletsPerRow;
		
		// adCounter starts at 3 in onCreate, and fireShot sets it to -2 once an ad has been
		// offered, so after that reset the check below first matches on the fourth reload: -1, 0,
		// 1, 2.
		adCounter++;
		fillBulletGrid(bulletsInClip,bulletResId);//adding to the RelativeLayout the right amount of bullet images
		shellLayer.removeAllViews();/*removing all the shells that remain from previous
		 clip much like in real life !*/
		shellLayer.clearAnimation();
		shellLayer.clearDisappearingChildren();
		if(adCounter==2){//load the interstitial after the second reload
			
			interstitialAd.loadAd(adRequest);
		}
		Animation restoreDownAnim;
		// The walther animation is loaded anew on each reload, so the listener below belongs to
		// this reload only.
		restoreDownAnim=
			AnimationUtils.loadAnimation(getApplicationContext(), R.anim.walther);
		if(autoReload==false){
			magazineImage.startAnimation(restoreDownAnim);
			reloadSoundPool.play(reloadSoundId, 1, 1, 0, 0, 1);
			
		}
		// The listener is attached after startAnimation; its start callback still fires, because
		// it is raised when the first frame of the animation is drawn.
		restoreDownAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				gunButton.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Gun taps come back on and the slide returns over the current returnDuration,
				// which is 40 ms normally and 160 ms in slow mode.
				gunButton.setClickable(true);
				slideOutAnim.setDuration(returnDuration);
				slideOutAnim.setFillAfter(true);
				redImage.startAnimation(slideOutAnim);
				
			}
		});
	}// end of reloadGun method definition
	/**
	 * Handles one tap, or one shake.
	 */
	final void fireShot(){
		if(bulletContainer.getChildCount()<0){
			
			
			return;
		}
		// Shots are taken only while the reload button is hidden; once the clip is empty, taps
		// reach only the empty-clip handling below until a reload rebuilds the grid.
		if(reloadButton.getVisibility()==View.INVISIBLE){
			// The interstitial is offered near the end of a clip once adCounter has reached 4. The
			// counter is reset to -2 even when no ad had loaded, so the next chance comes only
			// after six more reloads.
			if (adCounter>=4&&bulletsInClip<=2) {
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				}
				adCounter=-2;
			}
			// Auto fire never decrements bulletsInClip and never removes grid images, so the clip
			// does not run down in this mode; the grid is refilled when this mode is switched on.
			if(autoFire==true){
				animateRecoil();
				vibrateIfEnabled();
				if(bulletsInClip>0){
					startSlideIn(redImage, slideDuration);
				}
				ejectShell();
				showFireFlash();
				shellLayer.clearDisappearingChildren();
				shotSoundPool.play(shotSoundId, 1, 1, 0, 0, 1.0f);
				
			}
			else
				{//manual rapid fire !
				// A live round triggers recoil, the slide, removal of the last grid image,
				// vibration, the flash, the shell and the shot sound. Images are removed from the
				// highest index down, so with 7 rounds the first shot removes child 6.
				if(bulletsInClip>0){
					animateRecoil();

					if(bulletsInClip>0){
						startSlideIn(redImage, slideDuration);
						bulletContainer.removeViewAt(bulletsInClip-1);
					}
					vibrateIfEnabled();
					showFireFlash();
					ejectShell();
					shotSoundPool.play(shotSoundId, 1, 1, 0, 0, 1.0f);
				}
				else if (!autoReload) {
					emptySoundPool.play(emptySoundId, 1, 1, 0, 0, 1.0f);
				}
				
				bulletsInClip--;
			}
		}
		
		// The last round shows the reload button in the same call, so the block below plays the
		// empty sound straight away and, with auto reload on, refills at once.
		if(bulletsInClip==0){
			reloadButton.setVisibility(View.VISIBLE);
		}
		
		if(reloadButton.getVisibility()==View.VISIBLE&&bulletsInClip==0){
			
				
				
				emptySoundPool.play(emptySoundId, 1, 1, 0, 0, 1.0f);
			if (autoReload) {
				
				
				
				reloadGun();
			}
				
				
			
		}
			
		
	}
	
	/**
	 * Advances the barrel fire image to the next frame and, while rounds remain, shows it and the
	 * white flash for 50 ms each and plays za_colt on okImage. fireShot calls it before
	 * decrementing the count, so the last round still flashes.
	 */
	private void showFireFlash() {
		frameIndex++;//advance to the next fire frame
		// Wraps back to 0 after the third entry; because the index is advanced before use, the
		// frames run 1, 2, 0, 1 and so on from the initial 0.
		if (frameIndex>=gunFlashFrames.length) {
			frameIndex=0;
		}
		fireImage.setImageResource(gunFlashFrames[frameIndex]);
		if(bulletsInClip>0){
			fireImage.setVisibility(View.VISIBLE);
			whiteFlash.setVisibility(View.VISIBLE);
			final Clt activity=this;
			fireImage.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					activity.fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);
			
			final Animation zaAnim=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.za_colt);
			okImage.startAnimation(zaAnim);
			whiteFlash.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					activity.whiteFlash.setVisibility(View.INVISIBLE);
				}
			}, 50);
			
		}
	
		
	}

	/**
	 * Vibrates for vibrateDuration, 75 ms normally and 150 ms in slow mode, only when the
	 * vibration option is on.
	 */
	private void vibrateIfEnabled() {
		if(vibrationEnabled){
			vibrator.vibrate(vibrateDuration);
		}
		
	}
	
	/**
	 * Plays the recoil on animationLayer: a kick set that tilts up to 3 degrees and shifts 24 px
	 * right, then a return set back to rest, with one muzzle flash spawned either directly or from
	 * the kick's start callback. Which set starts depends on slideOpen; the listeners clear it
	 * while a kick runs and set it once a return ends. The slow branch builds the same pair with
	 * other durations and also re-enables gun taps when the return ends.
	 */
	private void animateRecoil(){
		if(slowMode==false){
			AnimationSet slideSet = new AnimationSet(true);
			final AnimationSet returnSet = new AnimationSet(true);
			// Pivot type 1 is Animation.RELATIVE_TO_SELF, so the pivot sits at the layer's right
			// edge and twice its height down, and the layer tilts about a point below its
			// bottom-right corner.
			RotateAnimation ttbr2=new RotateAnimation(0, 3,
					1, 1f, 1, 2f);
			TranslateAnimation trns2 = new TranslateAnimation(0, 24, 0,  0);
			// With the normal recoilDuration of 160 ms the shift takes 53 ms (160/3 in integer
			// division) and the tilt 80 ms, so the kick lasts as long as its longer part, 80 ms.
			trns2.setDuration(recoilDuration/3);

			ttbr2.setDuration(recoilDuration/2);

			slideSet.addAnimation(ttbr2);
			slideSet.addAnimation(trns2);
			slideSet.setFillAfter(false);
			slideSet.setFillBefore(true);

			RotateAnimation ttbr3=new RotateAnimation(3, 0,
					1, 1f, 1, 2f);
			TranslateAnimation trns3 = new TranslateAnimation(24, 0,0,0);

			// The return eases back over recoilDuration plus 150 ms, 310 ms in normal mode.
			trns3.setDuration(recoilDuration+150);

			ttbr3.setDuration(recoilDuration+150);

			returnSet.addAnimation(ttbr3);
			returnSet.addAnimation(trns3);
			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);
			//----------------------------Rotate animations are set !!!
			if(slideOpen){
				animationLayer.startAnimation(slideSet);
			}
			else {
				animationLayer.startAnimation(returnSet);
				spawnMuzzleFlash();
			}
			final Clt activity=this;

			slideSet.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					activity.slideOpen=false;
					activity.spawnMuzzleFlash();
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					activity.animationLayer.startAnimation(returnSet);
					activity.slideDone = true;
					animationLayer.startAnimation(returnSet);

				}
			});
			
			
			
			
			
			returnSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation anim) {
					activity.slideDone=true;
					

				}

				@Override
				public void onAnimationRepeat(Animation anim) {
				}

				@Override
				public void onAnimationEnd(Animation anim) {
					// A finished return marks the slide open, so the next shot plays the full kick
					// again.
					activity.slideOpen=true;
				}
			});


		}
		else{//SLOW MODE !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
			AnimationSet slideSet = new AnimationSet(true);
			final AnimationSet returnSet = new AnimationSet(true);
			RotateAnimation ttbr2=new RotateAnimation(0, 3,
					1, 1f, 1, 2f);
			TranslateAnimation trns2 = new TranslateAnimation(0, 24, 0,  0);
			// Slow mode always sets recoilDuration to 640, so the shift takes 640/2-100 = 220 ms
			// and the tilt 320 ms.
			trns2.setDuration(recoilDuration/2-100);

			ttbr2.setDuration(recoilDuration/2);

			slideSet.addAnimation(ttbr2);
			slideSet.addAnimation(trns2);
			slideSet.setFillAfter(false);
			slideSet.setFillBefore(true);

			RotateAnimation ttbr3=new RotateAnimation(3, 0,
					1, 1f, 1, 2f);
			TranslateAnimation trns3 = new TranslateAnimation(24, 0,0,0);

			// The slow return shifts over 890 ms but tilts over 790 ms, so the tilt settles first.
			trns3.setDuration(recoilDuration+250);

			ttbr3.setDuration(recoilDuration+150);

			returnSet.addAnimation(ttbr3);
			returnSet.addAnimation(trns3);
			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);
			//----------------------------Rotate animations are set !!!
			if(slideOpen){
				animationLayer.startAnimation(slideSet);
			}
			else {
				animationLayer.startAnimation(returnSet);
				spawnMuzzleFlash();
			}
			final Clt activity=this;

			slideSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					activity.slideOpen=false;
					activity.spawnMuzzleFlash();
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {


				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					activity.animationLayer.startAnimation(returnSet);
					activity.slideDone = true;
				}
			});





			returnSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation anim) {
					activity.slideDone=true;


				}

				@Override
				public void onAnimationRepeat(Animation anim) {
				}

				@Override
				public void onAnimationEnd(Animation anim) {
					// Only the slow branch re-enables gun taps here, which also lifts the block
					// set when a reload animation starts.
					activity.gunButton.setClickable(true);
					activity.slideOpen=true;
				}
			});

		}
	}
		
		/**
		 * Spawns one shell image at the ejection port and sends it off with a combined spin, rise
		 * and slide that keeps its end state. At most five shells stay: with more than four
		 * present, the oldest at index 0 is removed before the new one is added.
		 */
		private void ejectShell(){
				Random shellTranslRand=new Random();
				
				ImageView silverShell=new ImageView(this);
				RelativeLayout.LayoutParams relParentParams=new RelativeLayout.LayoutParams(shellWidth, shellHeight);
				relParentParams.leftMargin=shellLeftMargin;
				relParentParams.topMargin=shellTopMargin;
				
				
				
				silverShell.setLayoutParams(relParentParams);
				silverShell.setImageResource(R.drawable.silever_bullet_shla);
				// The same layout as shellLayer, looked up again by its id.
				RelativeLayout shellContainer=(RelativeLayout)findViewById(R.id.shelll_lay);
				if(shellContainer.getChildCount()>4){
					shellContainer.removeViewAt(0);
				}
				shellContainer.addView(silverShell);
				shellAnimSet = new AnimationSet(true);
				
				 // The rise moves in absolute units: x goes from 0 to 0 to 119 dp and y rises by
				 // 30 to 179 dp, scaled by density. At density 2 with draws of 60 and 70 that is
				 // 120 px right and 200 px up, over translateDuration/2 ms.
				 shellRiseAnim = new TranslateAnimation(Animation.ABSOLUTE,0*density, Animation.ABSOLUTE ,shellTranslRand.nextInt(120)*density,
	    				Animation.ABSOLUTE , 0, 
	    				Animation.ABSOLUTE, (shellTranslRand.nextInt(150)+30)*-1*density);
				 shellRiseAnim.setDuration(translateDuration/2);
	        	 
		        	// The slide is relative to the parent: x moves by 0.30 to 0.80 of its width
		        	// and y by 2 to 3 times its height downward, so the shell falls out of the
		        	// layout after rising.
		        	shellSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT ,0.30f+shellTranslRand.nextFloat()/2,
		    				Animation.RELATIVE_TO_PARENT , 0, 
		    				Animation.RELATIVE_TO_PARENT, 2f+shellTranslRand.nextFloat());
		        	// Each cycle turns 1458 degrees, about four turns, around the shell's own
		        	// centre; with a repeat count of 5 the spin asks for six cycles.
		        	shellSpin = new RotateAnimation(2f,1460f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		    		shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
		    		shellSpin.setDuration(rotateDuration);
		    		
		    		shellSpin.setRepeatMode(Animation.RESTART);
		    		// A negative start offset of 0 to 549 ms starts the spin part-way into its
		    		// cycle, so shells do not spin in step.
		    		shellSpin.setStartOffset(-shellTranslRand.nextInt(550));
		    		shellSpin.setRepeatCount(5);
		        	// The slide waits shellStartOffset, 300 ms to match the 300 ms rise in normal
		        	// mode and 1500 ms after a 1400 ms rise in slow mode.
		        	shellSlideAnim.setStartOffset(shellStartOffset);
		        	shellSlideAnim.setDuration(translateDuration);
		    		shellAnimSet.addAnimation(shellSpin);
		    		shellAnimSet.addAnimation(shellSlideAnim);
		    		shellAnimSet.addAnimation(shellRiseAnim);
		    		shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
		    		// Keeps each shell at its landing transform until the five-shell limit or a
		    		// reload removes it.
		    		shellAnimSet.setFillAfter(true);
		    		silverShell.startAnimation(shellAnimSet);
		
		
	}// end of ejectShell method definition
	
	 /**
	  * Every RATE value is a fraction of the measured gun image: width and height rates size a
	  * part, X rates give its left margin as a share of the gun width, and Y rates give its top as
	  * a share of the gun height, added to the gun's vertical centring offset.
	  */
	 static final float SHELL_BACK_WIDTHRATE =0.1579091f, 
	 SHELL_BACK_HEIGHTRATE = 0.16655932f;//shell's width and height ratio in relation to gun's width and height !!!!
	static final float SHELL_BACK_YRATE=	 0.1530509f;//shell's Y-axis placement rate in relation to gun's height !!!
	static final float SHELL_BACK_XRATE=0.467273f;//shell's X axis placement
	static final float GUN_BACK_WIDTHRATE=0.75690335f,GUN_BACK_HEIGHTRATE=0.1255695f,
	GUN_BACK_YRATE=0.2163653f,GUN_BACK_XRATE=0.1080292f;

	static final float GUN_FIRE_WIDTHRATE=0.10990364f,GUN_FIRE_HEIGHTRATE=0.1531695f,
	GUN_FIRE_YRATE=0.1620627f,GUN_FIRE_XRATE=0.0100819f;

	static final float GUN_FRAME_WIDTHRATE=0.7039034f,GUN_FRAME_HEIGHTRATE=0.2705695f,
	GUN_FRAME_YRATE=0.1602653f,GUN_FRAME_XRATE=0.1100292f;//red slide image !

	/**
	 * Used to size and place okImage.
	 */
	static final float GUN_RZA_WIDTHRATE=0.07236364f,GUN_RZA_HEIGHTRATE=0.1491695f,
	GUN_RZA_YRATE=0.4397627f,GUN_RZA_XRATE=0.5291819f;

	static final float GUN_MAGAZINE_WIDTHRATE=0.29460338f,GUN_MAGAZINE_HEIGHTRATE=0.5795695f,
	GUN_MAGAZINE_YRATE=0.3963653f,GUN_MAGAZINE_XRATE=0.6000292f;

	
	/**
	 * Used for the five option buttons, whose width is also multiplied by 0.2426036 of the main
	 * layout width; only the first button takes AUTOFR_HEIGHTRATE as its height.
	 */
	static final float AUTOFR_WIDTHRATE=1f,AUTOFR_HEIGHTRATE=0.1411695f,AUTOFR_YRATE=0.017963f;

			
			/**
			 * Builds bullet images in bulletContainer row by row. Each image is chained right of
			 * the one before it and placed below the gun image or below the last image of the
			 * previous row. It also hides the reload button and sizes every image from the
			 * measured gun. Callers clear the container first, because ids restart at 1000 on
			 * every call.
			 */
			public final void fillBulletGrid(int count, final int bulletId){
				// gets the number of bulletsInClip and maximumBullets per row and fills the bullet grid
				RelativeLayout.LayoutParams bulletParams;
				int countBullet=0;//bullet index
				int maximumBulletsPerRow=bulletsPerRow;
								// For a full clip of 7, rowCount is 1 and leftBullets is 0, so one
								// row of seven images is built with ids 1000 to 1006.
								int rowCount=count/maximumBulletsPerRow;
				int leftBullets=count%maximumBulletsPerRow;
				float gafWidth=gunButton.getMeasuredWidth();
				float mLayoutWidth=mainLayout.getMeasuredWidth();
				
				reloadButton.setVisibility(View.INVISIBLE);
				float gafHeight=gunButton.getMeasuredHeight();
		// On layouts 1200 px wide or more each bullet takes 2.31% of the gun width and 14% of its
		// height; narrower layouts use 2.61% and 28%. For a 1000 px gun that gives 23 px wide
		// items on a wide layout and 26 px otherwise.
		if(mLayoutWidth>=1200){
					gridItemWidth=(int)(0.02310364f*gafWidth);
					gridItemHeight=(int)(0.1400819f*gafHeight);
				}
				else{//bigger !!!
					gridItemWidth=(int)(0.02610364f*gafWidth);
					gridItemHeight=(int)(0.2800819f*gafHeight);
				}
				// Ids start at 1000 so the RIGHT_OF and BELOW rules can refer to earlier bullets
				// by id, and the first row is anchored below the gun image.
				int firstBulletId=1000;
				int anchorLayoutId=R.id.imageGun;
				
					for(int i=0;i<rowCount;i++){
						//each iteration in this for loop, creates a row and places the bullets in it !!!!!
						 
						int eachRowBulletCount=maximumBulletsPerRow;
						if(i==rowCount-1&&leftBullets!=0){
							eachRowBulletCount=Math.min(maximumBulletsPerRow, leftBullets);
						}
						for(int j=0;j<eachRowBulletCount;j++){
							bulletImage=new ImageView(this);//creating new bullets for grid !!!
							
							bulletImage.setId(firstBulletId+countBullet

									);
							bulletImage.setImageResource(bulletId);

							
							  bulletParams=new RelativeLayout.LayoutParams(
									gridItemWidth,//this is the width
									
									

									
									gridItemHeight
									);
							bulletImage.setAdjustViewBounds(true);
							
							
							
							
							
							
							
							if(j==0){
								// -1 is RelativeLayout.TRUE, the value that switches on a rule
								// such as ALIGN_PARENT_LEFT that takes no anchor.
								bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1 );
								   
							}
							else {
								bulletParams.addRule(RelativeLayout.RIGHT_OF,  firstBulletId+countBullet-1);
								
							}
							bulletParams.addRule(RelativeLayout.BELOW,  anchorLayoutId); 
							
							bulletImage.setLayoutParams(bulletParams);
							bulletContainer.addView(bulletImage);
							countBullet++;
						}
				
						// The next row hangs below the last image of this row, for example id 1006
						// after a first row of seven.
						anchorLayoutId=firstBulletId+countBullet-1;
						
					
					}//end of outer for loop that goes through rows !
			}//end of fillBulletGrid method definition
			
			/**
			 * Slides the given view right by slideDistance over slideInDuration ms and holds it
			 * there; when that ends, the red slide may be sent back with slideOutAnim. slideInAnim
			 * and slideOutAnim are shared with every shot and with reloadGun, so each call resets
			 * their duration and listener.
			 */
			final private void startSlideIn(View v,int slideInDuration){
				final Clt activity=this;

				slideInAnim.setFillAfter(true);

				slideInAnim.setDuration(slideInDuration);
				v.startAnimation(slideInAnim);
				slideInAnim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						
						// The count is read when the slide-in ends; after the last round it is
						// already 0, so the slide stays back until a manual reload's animation
						// returns it.
						if(activity.bulletsInClip>0){
							
						
						activity.slideOutAnim.setDuration(returnDuration);
							activity.slideOutAnim.setFillAfter(true);
							activity.redImage.startAnimation(slideOutAnim);
							
						}
						
					}
				});
			}
			
			private int adCounter;
			private ScrollView menuScroll;
			private LinearLayout adContainer;
			private AdView adView;
			private InterstitialAd interstitialAd;
			private AdRequest adRequest;
			
			@Override
			public void onClick(View v) {
				// Each option button flips its flag and swaps its image between chck_on and
				// chck_off; the gun image fires, and the settings button toggles the slide menu.
				switch(v.getId()){
				case R.id.b1:
					if(!autoFire){
						autoFireButton.setImageResource(R.drawable.chck_on);
						autoFire=true;
						// Switching auto fire on refills the grid to bulletsPerRow because this
						// mode never spends rounds; switching it off keeps the grid as it is.
						bulletsInClip=bulletsPerRow;
						bulletContainer.removeAllViews();
						fillBulletGrid(bulletsInClip,bulletResId);
						break;
					}
					autoFireButton.setImageResource(R.drawable.chck_off);
					autoFire=false;
					break;
				case R.id.b2:
					if(!autoReload){
						autoReloadButton.setImageResource(R.drawable.chck_on);
						autoReload=true;
						break;
					}
					autoReloadButton.setImageResource(R.drawable.chck_off);
					autoReload=false;
					break;
				case R.id.b3:
					if(!slowMode){
						slowModeButton.setImageResource(R.drawable.chck_on);
						slowMode=true;
						// Slow mode quadruples both slide times by a left shift of 2 (40 to 160
						// ms) and swaps in the long shell, recoil and vibration timings;
						// frameDuration stays 80 in both modes.
						slideDuration=baseSlideDuration<<2;
						returnDuration=baseReturnDuration<<2;
						rotateDuration=3300;
						translateDuration=2800;
						recoilDuration=640;
						vibrateDuration=150;
						frameDuration=80;
						shellStartOffset=1500;
						break;
					}
					// Switching slow mode off restores the same values that onCreate starts with.
					slowModeButton.setImageResource(R.drawable.chck_off);
					slideDuration=baseSlideDuration;
					returnDuration=baseReturnDuration;
					slowMode=false;
					rotateDuration=1100;
					translateDuration=600;
					recoilDuration=160;
					vibrateDuration=75;
					shellStartOffset=300;
					frameDuration=80;
					break;
				case R.id.b4:
					if(!vibrationEnabled){
						vibrationButton.setImageResource(R.drawable.chck_on);
						vibrationEnabled=true;
						break;
					}
					vibrationButton.setImageResource(R.drawable.chck_off);
					vibrationEnabled=false;
					break;
				case R.id.b5:
					if(!flashAnimEnabled){
						flashButton.setImageResource(R.drawable.chck_on);
						flashAnimEnabled=true;
						break;
					}
					flashButton.setImageResource(R.drawable.chck_off);
					flashAnimEnabled=false;
					break;
				case R.id.imageGun:
					// a tap on the gun closes the open menu instead of firing
					if(slideMenu.isOpen()){
						slideMenu.toggle();
						break;
					}
					fireShot();
					break;
				case R.id.settings:
					slideMenu.toggle();
					break;
				default:
					break;
				}
			}
			
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				// Looks up the views, restores launchCount, sets up the banner and interstitial
				// ads, the option defaults, the normal timings and the three sound pools. The
				// bullet grid is filled 350 ms later.
				super.onCreate(savedInstanceState);
				setContentView(R.layout.cltv);
				
				
		
				
				redImage=(ImageView)findViewById(R.id.red_id);
				gunBack=(ImageView)findViewById(R.id.gun_back);
				shellLayer=(RelativeLayout)findViewById(R.id.shelll_lay);
				prefs=getSharedPreferences("bf",Context.MODE_PRIVATE);
				prefs.getInt("lus",0);
				// Reads the same "bf" and "lus" preference that spawnMuzzleFlash writes, giving 0
				// on the first run.
				launchCount=prefs.getInt("lus",0);
				
				// Used in ejectShell to turn the dp ranges of the shell's rise into pixels.
				density=getResources().getDisplayMetrics().density;
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				bulletContainer=
					(RelativeLayout)findViewById(R.id.genMun);
				menuScroll=(ScrollView)findViewById(R.id.scrlMenu);/* This is the
				 scrollView that gives us the vertical scroll for the menu
				Goes inside the slideMenu*/
				animationLayer=(RelativeLayout)findViewById(R.id.animFor);
				adContainer=(LinearLayout)findViewById(R.id.ad_rel);//admob ad container
				
				adView=new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
				adContainer.addView(adView);//adding the ad to its container
				// Requests from the emulator are flagged as test requests, so the emulator
				// receives test ads.
				AdRequest bannerAdRequest=new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				adView.loadAd(bannerAdRequest);
				
				interstitialAd=new InterstitialAd(this);
				adRequest=new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.loadAd(adRequest);
				final Clt activity=this;
				interstitialAd.setAdListener(new AdListener(){
						@Override
					public void onAdLoaded(){
							Log.d("adListener", "onAdLoaded");
					}	
				
					
					@Override
					public void onAdFailedToLoad(int errorCode){
						if(isNetworkConnected()){
							MobileCore.isInterstitialReady();
							MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
						}
						
					}
				});
				fireImage=(ImageView)findViewById(R.id.fireImage);
				findViewById(R.id.finAnim);
				
				
				mainLayout=(RelativeLayout)findViewById(R.id.rel_main);
				slideMenu=(SLD)findViewById(R.id.slide);
				findViewById(R.id.tab2);
				findViewById(R.id.tab1);
				
				settingsButton=(ImageButton)findViewById(R.id.settings);
				optionsLayout=(RelativeLayout)findViewById(R.id.optionsRel);
				whiteFlash=(ImageView)findViewById(R.id.white);
				findViewById(R.id.someRel);
				typeFace=Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");//setting global typeFace with a
				//custom font from assets filder !!!!
				label1=(TextView)findViewById(R.id.t1);
				label2=(TextView)findViewById(R.id.t2);
				label3=(TextView)findViewById(R.id.t3);
				label4=(TextView)findViewById(R.id.t5);
				label5=(TextView)findViewById(R.id.t6);
				settingsLabel=(TextView)findViewById(R.id.settingIdTEXT);
				
				autoFireButton=(ImageButton)findViewById(R.id.b1);
				autoReloadButton=(ImageButton)findViewById(R.id.b2);
				slowModeButton=(ImageButton)findViewById(R.id.b3);
				vibrationButton=(ImageButton)findViewById(R.id.b4);
				flashButton=(ImageButton)findViewById(R.id.b5);
				
				idImage=(ImageView)findViewById(R.id.idz);
				magazineImage=(ImageView)findViewById(R.id.magazine_id);
				findViewById(R.id.gunImage);
				gunButton=(ImageView)findViewById(R.id.imageGun);
				okImage=(ImageView)findViewById(R.id.okImage);
				reloadButton=(ImageView)findViewById(R.id.munImage);
				
				autoFireButton.setOnClickListener(this);
				autoReloadButton.setOnClickListener(this);
				slowModeButton.setOnClickListener(this);
				vibrationButton.setOnClickListener(this);
				flashButton.setOnClickListener(this);
				gunButton.setOnClickListener(this);
				settingsButton.setOnClickListener(this);
				
				
				label1.setTextColor(getResources().getColor(R.color.sivv));
				label2.setTextColor(getResources().getColor(R.color.sivv));
				label3.setTextColor(getResources().getColor(R.color.sivv));
				label4.setTextColor(getResources().getColor(R.color.sivv));
				label5.setTextColor(getResources().getColor(R.color.sivv));
				label1.setTypeface(typeFace);
				label2.setTypeface(typeFace);
				label3.setTypeface(typeFace);
				label4.setTypeface(typeFace);
				label5.setTypeface(typeFace);
				settingsLabel.setTypeface(typeFace);
				// The normal-mode timings, the same values the slow-mode toggle restores.
				rotateDuration=1100;translateDuration=600;recoilDuration=160;vibrateDuration=75;frameDuration=80;
				shellStartOffset=300;
				//-------------------------------------------------------------
				this.flashAnimEnabled=true;
				autoFire=false;
				autoReload=false;
				vibrationEnabled=true;
				slowMode=false;
				// Each pool plays up to two streams at once, all on STREAM_MUSIC, which the volume
				// keys control because of setVolumeControlStream.
				shotSoundPool=new SoundPool(2,AudioManager.STREAM_MUSIC,0);
				emptySoundPool=new SoundPool(2,AudioManager.STREAM_MUSIC,0);
				reloadSoundPool=new SoundPool(2,AudioManager.STREAM_MUSIC,0);
				this.shotSoundId=shotSoundPool.load(this, R.raw.ggggg_shot, 1);
				emptySoundId=emptySoundPool.load(this, R.raw.ggggg_empty, 1);

				reloadSoundId=reloadSoundPool.load(this, R.raw.ggggg_reload, 1);
				vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				getSystemService(Context.AUDIO_SERVICE);
				
				reloadButton.setImageResource(R.drawable.reload_button_ie);

				
				reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
				reloadButton.setVisibility(View.INVISIBLE);
				// Starting at 3 lets the first reload raise adCounter to 4, so an interstitial can
				// appear near the end of the second clip.
				adCounter=3;
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
				reloadButton.setOnClickListener(new ReloadClickListener(this));
				idImage.setVisibility(View.INVISIBLE);
				// Gun taps stay off until the delayed fill below; fillBulletGrid reads measured
				// widths, which are 0 before layout has run.
				gunButton.setClickable(false);
				gunButton.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						fillBulletGrid(bulletsInClip,bulletResId);

						gunButton.setClickable(true);
						
						// If the grid did not come out as one row of bulletsPerRow images, it is
						// cleared, the count reset and the grid filled again.
						if(bulletContainer.getChildCount()!=bulletsPerRow){
							bulletContainer.removeAllViews();
							bulletsInClip=bulletsPerRow;
							fillBulletGrid(bulletsInClip,bulletResId);
						}
					}
				}, 350);
				
				// The detector is paused and resumed together with the activity in onPause and
				// onResume.
				shakeDetector=new ShakeDetector(this);
				
				// Each shake fires a shot through CltShakeListener while the gun is clickable.
				shakeDetector.setShakeListener(new CltShakeListener(this));
			}
			
			/**
			 * Returns true only when an active network exists and reports itself connected; it
			 * decides the fallback interstitial and whether the strip under the banner is added.
			 */
			private boolean isNetworkConnected(){
				ConnectivityManager connectivityManager
				=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo activeNetwork=connectivityManager.getActiveNetworkInfo();
				return activeNetwork!=null&&activeNetwork.isConnected();
			}
			
			@Override
			public void onBackPressed() {
				// Back closes the slide menu if it is open; otherwise it clears mainLayout when
				// that holds more than five views and then leaves as usual.
				if(!slideMenu.isOpen()){
					for(int i=0;i<20;i++){
						while(mainLayout.getChildCount()>5){
						mainLayout.removeAllViews();
						
						}
					}
					
					super.onBackPressed();
				}
				else{
					slideMenu.toggle();
				}
				
			}
			
			@Override
			protected void onDestroy() {
				// Releasing frees each pool's loaded samples, and the pools cannot play
				// afterwards.
				shotSoundPool.release();
				emptySoundPool.release();
				reloadSoundPool.release();
				if(adView!=null)
					adView.destroy();
				super.onDestroy();
			}
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				switch(keyCode){
				// The hardware menu key toggles the slide menu and is consumed.
				case KeyEvent.KEYCODE_MENU:
					slideMenu.toggle();
					return true;
				default:
					return super.onKeyDown(keyCode, event);
				}
			}
			
			@Override
			protected void onPause() {
				// autoPause pauses every stream of each pool and is matched by autoResume in
				// onResume; the shake detector and the banner pause alongside.
				shotSoundPool.autoPause();
				emptySoundPool.autoPause();
				reloadSoundPool.autoPause();
				shakeDetector.pause();
				if(adView!=null)
					adView.pause();
				super.onPause();
			}
			
			@Override
			protected void onResume() {
				shotSoundPool.autoResume();
				emptySoundPool.autoResume();
				shakeDetector.resume();
				reloadSoundPool.autoResume();
				if(adView!=null)
					adView.resume();
				super.onResume();
			}
			
			@Override
			protected void onStop() {
				super.onStop();
			}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
	// This runs on every focus change, not just once, so every layout below is rebuilt and
	// slideInAnim and slideOutAnim are replaced each time. Tops are centred with (screenHeight -
	// height)/2, plus a share of the height, minus 1.
	super.onWindowFocusChanged(hasFocus);
	int screenHeight=(this.getResources().getDisplayMetrics()).heightPixels;
	float gafWidth=gunButton.getMeasuredWidth();
	float gafHeight=gunButton.getMeasuredHeight();
	// The strip is added only while the ad container has fewer than two children and a network is
	// up, so the banner gets at most one strip below it.
	if (adContainer.getChildCount()<2) {
		ImageView strip=new ImageView(this);
		strip.setBackgroundResource(R.drawable.forbar);
		// -1 is MATCH_PARENT; the strip is about 1.5% of the gun height, for example 6 px for a
		// 400 px gun.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(-1, (int)(gafHeight*0.01509965f));
		strip.setLayoutParams(params);
		strip.setScaleType(ImageView.ScaleType.FIT_XY);
		adContainer.setOrientation(LinearLayout.VERTICAL);
		if(isNetworkConnected())
		adContainer.addView(strip);
	}
	
	// For a 1000 px gun the slide moves (int)(0.1524292*1000) = 152 px.
	slideDistance=(int) (0.1524292f*((float)(gafWidth)));
	slideInAnim = new TranslateAnimation(0,slideDistance, 0 ,0);
	slideOutAnim = new TranslateAnimation(slideDistance, 0,0,0);
	RelativeLayout.LayoutParams artV1=new RelativeLayout.LayoutParams((int)
			(GUN_FRAME_WIDTHRATE*gafWidth), (int)(GUN_FRAME_HEIGHTRATE*gafHeight));
	artV1.leftMargin=(int)(GUN_FRAME_XRATE*gafWidth);
	// With a 1920 px screen and an 800 px gun the top is (1920-800)/2 + 0.1602653*800 - 1 = 560 +
	// 128.2 - 1, which truncates to 687.
	artV1.topMargin=(int) ((screenHeight-gafHeight)/2f+GUN_FRAME_YRATE*
			((float)gafHeight)-1);
	redImage.setLayoutParams(artV1);
	
	RelativeLayout.LayoutParams artV1b=new RelativeLayout.LayoutParams((int)
			(GUN_BACK_WIDTHRATE*gafWidth), (int)(GUN_BACK_HEIGHTRATE*gafHeight));
	artV1b.leftMargin=(int)(GUN_BACK_XRATE*gafWidth);
	artV1b.topMargin=(int) ((screenHeight-gafHeight)/2f+GUN_BACK_YRATE*
			((float)gafHeight)-1);
	gunBack.setLayoutParams(artV1b);
	
	RelativeLayout.LayoutParams magLayout=new RelativeLayout.LayoutParams((int)
			(GUN_MAGAZINE_WIDTHRATE*gafWidth), (int)(GUN_MAGAZINE_HEIGHTRATE*gafHeight));
	magLayout.leftMargin=(int)(GUN_MAGAZINE_XRATE*gafWidth);
	magLayout.topMargin=(int) ((screenHeight-gafHeight)/2f+GUN_MAGAZINE_YRATE*
			((float)gafHeight)-1);
	magazineImage.setLayoutParams(magLayout);
	RelativeLayout.LayoutParams rzLayout=new RelativeLayout.LayoutParams((int)
			(GUN_RZA_WIDTHRATE*gafWidth), (int)(GUN_RZA_HEIGHTRATE*gafHeight));
	rzLayout.leftMargin=(int)(GUN_RZA_XRATE*gafWidth);
	rzLayout.topMargin=(int) ((screenHeight-gafHeight)/2f+GUN_RZA_YRATE*
			((float)gafHeight)-1);
	okImage.setLayoutParams(rzLayout);//OK IMAGE
	// The shell size and position that ejectShell gives every new shell.
	shellWidth=(int) (SHELL_BACK_WIDTHRATE*gafWidth);
	shellHeight=(int) (SHELL_BACK_HEIGHTRATE*gafHeight);
	shellLeftMargin=(int)(SHELL_BACK_XRATE*gafWidth);
	shellTopMargin=(int) ((screenHeight-gafHeight)/2f+
			SHELL_BACK_YRATE*gafHeight-1);
	
	float mLayoutWidth=mainLayout.getMeasuredWidth();
	float rh=mainLayout.getMeasuredHeight();
	float rw33=mainLayout.getMeasuredWidth();
	float rh33=mainLayout.getMeasuredHeight();
	// The menu scroll takes 30% of the main layout width inside its FrameLayout parent.
	FrameLayout.LayoutParams menuScrollParams=new FrameLayout.LayoutParams(
			(int) (0.30003640f*rw33),FrameLayout.LayoutParams.MATCH_PARENT);
	menuScroll.setLayoutParams(menuScrollParams);
	
	RelativeLayout.LayoutParams autoFireParams=new RelativeLayout.LayoutParams
			((int)(mLayoutWidth*AUTOFR_WIDTHRATE*0.2426036f),(int) (rh*AUTOFR_HEIGHTRATE));
	
	autoFireParams.topMargin=(int)(((float)(screenHeight-rh)/2f)+((float)rh)*
			AUTOFR_YRATE-1);
	autoFireButton.setLayoutParams(autoFireParams);//SETTING FIRST MENU VALUE !
	
	RelativeLayout.LayoutParams autoReloadParams=
			new RelativeLayout.LayoutParams((int) (mLayoutWidth*AUTOFR_WIDTHRATE*0.2426036f), 
					(int) (rh*0.14117f));
	// Each later button lies BELOW the previous one and adds the same top margin again, so every
	// gap between buttons equals the first button's offset.
	autoReloadParams.addRule(RelativeLayout.BELOW,R.id.b1);
	autoReloadParams.topMargin=(int) ((float)(screenHeight-rh)/2f+
			rh*AUTOFR_YRATE-1);
	autoReloadButton.setLayoutParams(autoReloadParams);
	
	
	
	RelativeLayout.LayoutParams slowModeButParams= new RelativeLayout.LayoutParams
			((int) (mLayoutWidth*AUTOFR_WIDTHRATE*0.2426036f), (int) (rh*0.14117f));
	slowModeButParams.addRule(RelativeLayout.BELOW,R.id.b2);
	slowModeButParams.topMargin=(int)
			
			((float)(screenHeight-rh)/2f+
					rh*AUTOFR_YRATE-1);
	slowModeButton.setLayoutParams(slowModeButParams);
	
	
	
	
	RelativeLayout.LayoutParams vbParams=
			new RelativeLayout.LayoutParams
					((int) (mLayoutWidth*AUTOFR_WIDTHRATE*0.2426036f), (int) (rh*0.14117f));
	vbParams.addRule(RelativeLayout.BELOW,R.id.b3);
	vbParams.topMargin=(int)(((float)(screenHeight-rh)/2f)+
			rh*AUTOFR_YRATE-1);
	vibrationButton.setLayoutParams(vbParams);
	
	
	
	RelativeLayout.LayoutParams fbParams=
			new RelativeLayout.LayoutParams((int) (mLayoutWidth*
					AUTOFR_WIDTHRATE*0.2426036f), (int) (rh*0.14117f));
	fbParams.addRule(RelativeLayout.BELOW,R.id.b4);
	fbParams.topMargin=(int)(((float)(screenHeight-rh)/2f)+((float)rh)*
			AUTOFR_YRATE-1);
	flashButton.setLayoutParams(fbParams);
	
	//t1 & t2
	RelativeLayout.LayoutParams txtParams2=new RelativeLayout.LayoutParams
			
			((int) (mLayoutWidth*1f*0.9926037f),(int) (rh*0.18117f));
	label1.setLayoutParams(txtParams2);
	RelativeLayout.LayoutParams txtParams=new RelativeLayout.LayoutParams
			
			((int) (mLayoutWidth*1f*0.5926036f),(int) (rh*0.0611695f));
	
	txtParams.addRule(RelativeLayout.BELOW, R.id.t1);
	txtParams.topMargin=(int)(((float)(screenHeight-rh)/2f)+((float)rh)*
			0.0389627f-1);
	label2.setLayoutParams(txtParams);
	
	RelativeLayout.LayoutParams t3Params=new RelativeLayout.LayoutParams
			
			((int) (mLayoutWidth*1f*0.5926036f),(int) (rh*0.0611695f));
	t3Params.addRule(RelativeLayout.BELOW, R.id.t2);
	t3Params.topMargin=(int)(((float)(screenHeight-rh)/2f)+((float)rh)*
			0.0879627f-1);
	label3.setLayoutParams(t3Params);
	RelativeLayout.LayoutParams t5Params=new RelativeLayout.LayoutParams
			(
			(int) (mLayoutWidth*1f*0.5926036f),(int) (rh*0.0611695f));
	t5Params.addRule(RelativeLayout.BELOW, R.id.t3);
	t5Params.topMargin=(int)(((float)(screenHeight-rh)/2f)+((float)rh)*
			0.0989627f-1);
	label4.setLayoutParams(t5Params);
	RelativeLayout.LayoutParams t6Params=new RelativeLayout.LayoutParams((int)
			(mLayoutWidth*1f*0.5926036f),(int) (rh*0.0611695f));
	t6Params.addRule(RelativeLayout.BELOW, R.id.t5);
	t6Params.topMargin=(int)(((float)(screenHeight-rh)/2f)+((float)rh)*
			0.0989627f-1);
	label5.setLayoutParams(t6Params);
	/*settingsLabel*/
	if (rw33>1300) {
		label1.setTextSize(rw33*1f/80);
		label2.setTextSize(rw33*1f/80);
		label3.setTextSize(rw33*1f/80);
		label4.setTextSize(rw33*1f/80);
		label5.setTextSize(rw33*1f/80);
		settingsLabel.setTextSize(rw33*1f/62);
	}
	else {
		label1.setTextSize(rw33*1f/40);
		label2.setTextSize(rw33*1f/40);
		label3.setTextSize(rw33*1f/40);
		label4.setTextSize(rw33*1f/40);
		label5.setTextSize(rw33*1f/40);
		settingsLabel.setTextSize(rw33*1f/32);	
	}
	RelativeLayout.LayoutParams optionsParams=new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	// The options block starts about 78% of the way down the main layout.
	optionsParams.topMargin=(int) ((screenHeight-rh33)/2f+
			0.7789627f*((float)rh33)-1);
	optionsLayout.setLayoutParams(optionsParams);
	
	RelativeLayout.LayoutParams gearLayout=new RelativeLayout.LayoutParams
			((int) (rw33*0.13236365f),(int) (0.20236364f*rh33));
	gearLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	settingsButton.setLayoutParams(gearLayout);
	
	RelativeLayout.LayoutParams fireimageart=new RelativeLayout.LayoutParams((
			int) (GUN_FIRE_WIDTHRATE*gafWidth), (int)(GUN_FIRE_HEIGHTRATE*gafHeight));
	fireimageart.topMargin=(int) ((screenHeight-gafHeight)/2f+
			GUN_FIRE_YRATE*((float)gafHeight)-1);
	fireimageart.leftMargin=(int)(GUN_FIRE_XRATE*gafWidth);
	fireImage.setLayoutParams(fireimageart);
	
	// The flash size and position that spawnMuzzleFlash gives every new flash.
	flashWidth=(int) (0.13410364f*gafWidth);
	flashHeight=(int)(0.3000819f*gafHeight);
	flashLeftMargin=(int)(0.0460819f*gafWidth);
	flashTopMargin=(int) ((screenHeight-gafHeight)/2f+
			0.0900627f*((float)gafHeight)-1);
	// Starting grid item sizes; fillBulletGrid overwrites them with its own width-dependent values
	// on every fill.
	gridItemWidth=(int) (0.024103640f*((float)gafWidth));
	gridItemHeight=(int) (0.1000819f*gafHeight);
}

}// end of main Activity class
