/*
 * Runs a one-screen pistol simulator. A tap on the gun image, or a shake through
 * Dst_aShakeListener, calls fire, which plays the hammer, slide, recoil, muzzle-flash, casing and
 * smoke animations and the shot sound, and removes one bullet icon from magazineLayout, with
 * bulletsLeft counting the rounds. onCreate loads views, sounds, ads and default timings, then
 * lays out seven icons after a delay. onWindowFocusChanged places the overlay views as fractions
 * of the gun image's measured size and creates slideIn and slideOut. The reload button refills the
 * magazine and advances reloadStage, which decides when an interstitial is loaded and shown.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.annotation.TargetApi;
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
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

public class Dst_a extends Activity implements OnClickListener {
    /**
     * Moves the slide from slideDistance back to 0. It is created in onWindowFocusChanged and
     * started both by animateSlide's end listener and by ChamberAnimationListener.
     */
    TranslateAnimation slideOut;
    private ShakeDetector shakeDetector;
    /**
     * The slide image that fire passes to animateSlide. It is positioned in onWindowFocusChanged.
     */
    ImageView redFlash;
    
    private Typeface gameFont;
    private TextView labelOne;
    private TextView labelTwo;
    private TextView labelThree;
    private TextView labelFour;
    private TextView labelFive;
    private TextView settingsText;
    
    private RelativeLayout mainLayout;
    private RelativeLayout gunImageLayout;
    private RelativeLayout optionsLayout;
    private RelativeLayout animLayout;
    private RelativeLayout finishAnimLayout;
    RelativeLayout magazineLayout;
    
    private ScrollView menuScroll;
    private ImageView okImage;
    
    /**
     * Time in ms for the slide to go back in animateSlide. The slow-motion toggle sets it to
     * baseFireDuration << 2, which is 40 × 4 = 160, and restores it to 40.
     */
    private int fireDuration = 40;
    private int baseFireDuration = 40;
    ImageView fireImage;
    /**
     * Muzzle-flash images that flashMuzzle steps through, one per trigger pull.
     */
    private static final int[] fireFrames = {R.drawable.gnf1, R.drawable.gunf2, R.drawable.gnf3};
    private SLD slideMenu;
    ImageView magazineImage;
    ImageView whiteFlash;
    /**
     * Duration of slideOut in ms: 40 normally and 160 in slow motion.
     */
    int slideDuration = 40;
    private int baseSlideDuration = 40;
    
    /**
     * Position and size of each ejected casing. onWindowFocusChanged computes them from the gun
     * image's measured size, and animateSlide reads them.
     */
    private int shellLeftMargin;
    private int shellTopMargin;
    private int shellWidth;
    private SharedPreferences prefs;
    
    private int shellHeight;
    /**
     * Icon that layoutBullets uses for every bullet in magazineLayout.
     */
    int bulletDrawable = R.drawable.fifty_cl_1;
    /**
     * Size and top margin of each smoke puff. They are set in onWindowFocusChanged and used by
     * spawnSmoke.
     */
    private int flashWidth;
    private int flashHeight;
    private int flashTopMargin;
    /**
     * Timings that onCreate sets and the slow-motion toggle replaces. Normal values are 1100, 600,
     * 160 and 75 ms; slow values are 3300, 2800, 640 and 150 ms.
     */
    private int spinDuration;
    private int travelDuration;
    private int recoilDuration;
    private int vibrateLength;
    /**
     * Milliseconds per smoke frame, and 21 of them set the puff lifetime. It is 80 in both modes.
     */
    private int frameDuration;
    /**
     * Sample ids returned by SoundPool.load in onCreate. fire checks shotSoundId and emptySoundId
     * against 0 before using the branches that play them.
     */
    private int shotSoundId = 1;
    private int emptySoundId = 1;
    int reloadSoundId = 1;
    int chamberSoundId = 1;
    /**
     * Delay in ms before a casing starts falling: 300 normally and 1500 in slow motion.
     */
    private int shellDelay;
    
    /**
     * Option flags flipped by the menu buttons in onClick. onCreate starts them with smoke on,
     * endless off, refill off, vibration on and slow motion off.
     */
    private boolean smokeEnabled;
    private boolean endlessMode;
    private boolean refillOnEmpty;
    private boolean vibrationEnabled;
    private boolean slowMotion;
    
    /**
     * One pool per sample, each allowing two streams on the music stream. onPause pauses all four
     * and onResume resumes them.
     */
    private SoundPool shotSounds;
    private SoundPool emptySounds;
    SoundPool reloadSounds;
    SoundPool chamberSounds;
    
    private AnimationDrawable smokeAnimation;
    private TranslateAnimation casingSlide;
    private TranslateAnimation casingDrop;
    private AnimationSet casingAnimSet;
    /**
     * Display density. animateSlide multiplies the casing's random sideways and upward offsets by
     * it, so those offsets are in dp.
     */
    private float density;
    private RotateAnimation casingSpin;
    
    private LinearLayout adContainer;
    private AdView bannerAd;
    /**
     * onCreate loads it, and ReloadClickListener loads it again when reloadStage is 3. fire shows
     * it when the last round goes at reloadStage 4.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    
    private Vibrator vibrator;
    
    /**
     * Rounds in the magazine, from 0 to 7. Outside endless mode it equals the number of bullet
     * icons, because fire removes the icon at index bulletsLeft - 1 before decrementing.
     */
    int bulletsLeft = 7;
    private ImageView bulletImage;
    
    /**
     * Chooses which recoil set animateSwing starts: true starts swingSet, false starts returnSet.
     * returnSet's end sets it to true and swingSet's start sets it to false.
     */
    boolean swingReversed;
    private ImageButton settingsButton;
    private ImageView idImage;
    private ImageView sparkImage;
    private ImageView glowImage;
    private ImageButton endlessButton;
    private ImageButton refillButton;
    private ImageButton slowButton;
    private ImageButton vibrateButton;
    private ImageButton smokeButton;
    boolean swinging;
    
    /**
     * Number of smoke puffs currently alive. spawnSmoke increments it and each puff's delayed
     * runnable decrements it; values 1 to 4 choose the new puff's vertical offset.
     */
    int smokeCount;
    /**
     * Index into fireFrames of the frame shown last.
     */
    private int frameIndex = 0;
    ImageView gunButton;

    private int bulletWidth;
    private int bulletHeight;
    private float slideDistance;

    /**
     * Static counter loaded in onCreate from the "lus" preference. spawnSmoke increments and saves
     * it on every call, even when smoke is disabled.
     */
    private static int launchCount;
    /**
     * Adds one animated smoke puff to the finAnim layout when smokeEnabled is on. The puff is a
     * one-shot AnimationDrawable of 22 frames, from fram37 down to fram16, each shown for
     * frameDuration. It gets a random tilt and a vertical offset chosen by how many puffs are
     * alive, and a delayed runnable removes it again. Both recoil paths in animateSwing call it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	private void spawnSmoke() {
        launchCount++;
        // The preferences are fetched and committed on every call, so the count is written
        // synchronously once per puff request.
        prefs = getSharedPreferences("bf", 0);
        // Store how many times smoke has been spawned
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("lus", launchCount);
        ed.commit();
        
        if (smokeEnabled == true) {
            final ImageView smokeImage;
            smokeAnimation = new AnimationDrawable();
            smokeAnimation.setOneShot(true);
            
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram37), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram36), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram35), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram34), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram33), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram32), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram31), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram30), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram29), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram28), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram27), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram26), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram25), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram24), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram23), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram22), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram21), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram20), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram19), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram18), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram17), frameDuration);
            smokeAnimation.addFrame(getResources().getDrawable(R.drawable.fram16), frameDuration);
            
            smokeImage = new ImageView(Dst_a.this);
            final RelativeLayout smokeLayout = new RelativeLayout(Dst_a.this);
            RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(flashWidth, flashHeight);
            flashParams.topMargin = flashTopMargin;
            flashParams.leftMargin = 0;
            smokeImage.setLayoutParams(flashParams);
            Random rn = new Random();
            
            
            //---SDK 11+---
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The tilt is nextInt(150) - 100, so it ranges from -100 to 49 degrees. A tilt
                // above 10 degrees, for example a draw of 130 giving 30 degrees, shifts the puff
                // 1000 px down, unless a step below overwrites its translation.
                smokeImage.setRotation(rn.nextInt(150)-100);
                if (smokeImage.getRotation() > 10) {
                    smokeImage.setTranslationY(1000);
                } 
            }
                
                // The count is raised before the offsets below read it, so the first live puff
                // sees 1.
                smokeCount++;
                smokeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                final RelativeLayout finAnimLayout;
                finAnimLayout = (RelativeLayout) findViewById(R.id.finAnim);
                finAnimLayout.addView(smokeLayout);
                smokeLayout.addView(smokeImage);
                
                
                // When a fourth puff is alive, the child at index 1 of finAnim is removed and this
                // puff's vertical shift is reset to 0, even if its tilt pushed it down.
                if (smokeCount == 4 && finAnimLayout.getChildCount() > 1) {
                    finAnimLayout.removeViewAt(1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        smokeImage.setTranslationY(0);
                    }
                }
                
                // The first, second and third live puffs are raised by a random 0 to 7, 0 to 17
                // and 0 to 23 px. This replaces the 1000 px shift from a large tilt; for example,
                // a second puff drawing 12 sits 12 px up.
                if (smokeCount == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        int aa = -rn.nextInt(8);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            smokeImage.setTranslationY(aa);
                        }
                    }
                }
                if (smokeCount == 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        int aa = -rn.nextInt(18);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            smokeImage.setTranslationY(aa);
                        }
                    }
                }
                if (smokeCount == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        int aa = rn.nextInt(24);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            smokeImage.setTranslationY(-aa);
                        }
                    }
                }
                
                
                smokeImage.setBackgroundDrawable(smokeAnimation);
                // The restart flag rewinds the drawable to its first frame, so start plays the
                // puff from fram37.
                smokeAnimation.setVisible(false, true);
                smokeAnimation.start();
                // Hides the puff after 21 frame lengths, takes its layout out of finAnim and
                // frees its place in smokeCount. With the default 80 ms frames that is 21 × 80 =
                // 1680 ms.
                smokeImage.postDelayed(new Runnable(){

                    @Override
                    public void run()
                    {
                        smokeImage.setVisibility(View.INVISIBLE);
                        finAnimLayout.removeView(smokeLayout);
                        smokeCount--;
                    }

                   
                   }, (21*frameDuration));
            }
        }
    
    /**
     * Pushes the slide forward by slideIn over shotDuration ms and holds it there through
     * fill-after. When that ends, it ejects one casing into shelll_lay and, if rounds remain,
     * starts slideOut on redFlash. slideIn is shared, so each call replaces its listener and
     * duration.
     */
    private void animateSlide(final View slide, int shotDuration) { 
            slideIn.setFillAfter(true);
            slideIn.setDuration(shotDuration);
            slide.startAnimation(slideIn);
            slideIn.setAnimationListener(new AnimationListener() {
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    Random rn = new Random();
                     final ImageView shell = new ImageView(Dst_a.this);
                     RelativeLayout.LayoutParams shellParams = new RelativeLayout.LayoutParams(shellWidth, shellHeight);
                     shellParams.leftMargin = shellLeftMargin;
                     shellParams.topMargin = shellTopMargin;
                     shell.setLayoutParams(shellParams);
                     shell.setImageResource(R.drawable.fifitycl_shll);
                     // shelll_lay keeps at most five casings: when it already holds five, the
                     // oldest, at index 0, is removed before the new one is added.
                     RelativeLayout shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
                     if (shellLayout.getChildCount() > 4) {
                         shellLayout.removeViewAt(0);
                     }
                     shellLayout.addView(shell);
                    
                     casingAnimSet = new AnimationSet(true);
                     
                     // The casing drifts 0 to 119 dp right and 30 to 179 dp up over half of
                     // travelDuration, which is 300 ms in normal mode. For example, a draw of 60
                     // at density 2 gives 120 px.
                     casingSlide = new TranslateAnimation(Animation.ABSOLUTE, 0 * density, Animation.ABSOLUTE, rn.nextInt(120) * density, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -(rn.nextInt(150) + 30) * density);
                     casingSlide.setDuration(travelDuration / 2);
                     // The fall is measured against the parent: the casing ends 0.3 to 0.8 parent
                     // widths right and 2 to 3 parent heights down, after shellDelay.
                     casingDrop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.3f + rn.nextFloat() / 2, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 2.0f + rn.nextFloat());
                     // The spin goes from 2 to 1460 degrees, about four turns, around the casing's
                     // center, and repeats 5 more times. The negative start offset of 0 to 549 ms
                     // begins each casing's spin at a different point.
                     casingSpin = new RotateAnimation(2.0f, 1460.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                     casingSpin.setInterpolator(new AccelerateDecelerateInterpolator());
                     casingSpin.setDuration(spinDuration);
                     casingSpin.setRepeatMode(Animation.RESTART);
                     casingSpin.setStartOffset(-rn.nextInt(550));
                     casingSpin.setRepeatCount(5);
                    
                                          
                    
                     casingDrop.setStartOffset(shellDelay);
                     casingDrop.setDuration(travelDuration);
                     casingAnimSet.addAnimation(casingSpin);
                     casingAnimSet.addAnimation(casingDrop);
                     casingAnimSet.addAnimation(casingSlide);
                     // The set was built with a shared interpolator, so this accelerate-decelerate
                     // curve applies to all three child animations.
                     casingAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
                     casingAnimSet.setFillAfter(true);
                     shell.startAnimation(casingAnimSet);

                    // After the last round, bulletsLeft is 0 and the slide stays back.
                    // ChamberAnimationListener slides it forward again after a reload.
                    if (bulletsLeft > 0) {
                        slideOut.setDuration((slideDuration));
                        slideOut.setFillAfter(true);
                        redFlash.startAnimation(slideOut);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
    }
    /**
     * Returns true only when there is an active network and it reports connected. It gates the
     * fallback interstitial and the bar added under the banner.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

       NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
           // There are no active networks.
           return false;
       } else
           return ni.isConnected();
    }
    /**
     * Handles one trigger pull. Outside endless mode, the loop picks a branch by bulletsLeft. For
     * 7 down to 1 it removes the top icon, recoils, plays the shot, vibrates and decrements; for
     * example, with 3 left it removes the icon at index 2 and leaves 2. For 0 it either refills or
     * plays the empty click. In endless mode bulletsLeft is never decremented, so the magazine
     * stays as it is.
     */
    final void fire() {
        // Rotate the okImage back from -30 degrees
        RotateAnimation hammer = new RotateAnimation(-30.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        hammer.setDuration(70);
        hammer.setFillAfter(true);
        okImage.startAnimation(hammer);
        if (!endlessMode) {
            while (true) {
                magazineLayout.getChildCount();
                // The slide starts before bulletsLeft drops, so the final round still cycles the
                // slide. animateSlide's end listener then sees 0 and leaves the slide back.
                if (bulletsLeft > 0) {
                    animateSlide(redFlash, fireDuration);
                }
                if (bulletsLeft == 7 && shotSoundId != 0) {
                    // layoutBullets adds icons in order, so index bulletsLeft - 1 is the last one
                    // added; with 7 left, index 6 is removed.
                    magazineLayout.removeViewAt(bulletsLeft - 1);
                    animateSwing();
                    shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    vibrateIfEnabled();
                    bulletsLeft--;
                    break;
                    
                } else if (bulletsLeft == 6 && shotSoundId != 0) {
                    magazineLayout.removeViewAt(bulletsLeft - 1);
                    animateSwing();
                    shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    vibrateIfEnabled();
                    bulletsLeft--;
                    break;
                    
                } else if (bulletsLeft == 5 && shotSoundId != 0) {
                    magazineLayout.removeViewAt(bulletsLeft - 1);
                    animateSwing();
                    shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    vibrateIfEnabled();
                    bulletsLeft--;
                    break;
                    
                } else if (bulletsLeft == 4 && shotSoundId != 0) {
                    magazineLayout.removeViewAt(bulletsLeft - 1);
                    animateSwing();
                    shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    vibrateIfEnabled();
                    bulletsLeft--;
                    break;
                    
                } else if (bulletsLeft == 3 && shotSoundId != 0) {
                    magazineLayout.removeViewAt(bulletsLeft - 1);
                    animateSwing();
                    shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    vibrateIfEnabled();
                    bulletsLeft--;
                    break;
                    
                } else if (bulletsLeft == 2 && shotSoundId != 0) {
                    magazineLayout.removeViewAt(bulletsLeft - 1);
                    animateSwing();
                    shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    vibrateIfEnabled();
                    bulletsLeft--;
                    break;
                    
                } else if (bulletsLeft == 1 && shotSoundId != 0) {
                    magazineLayout.removeViewAt(bulletsLeft - 1);
                    animateSwing();
                    shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    vibrateIfEnabled();
                    // The reload button appears only when the last round is fired. layoutBullets
                    // hides it again.
                    reloadButton.setVisibility(View.VISIBLE);
                    bulletsLeft--;
                    // reloadStage starts at 2 in onCreate. Each reload adds 1, and the reload made
                    // at 3 loads an ad, so the ad shows when the magazine after that reload is
                    // emptied. If the ad is not loaded, the chance is skipped. Resetting to -1
                    // means the load happens again only on the fifth reload after this.
                    if (reloadStage == 4) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        reloadStage = -1;
                    }
                    
                } else if (emptySoundId != 0 && bulletsLeft == 0) {
                    // With refill on, an empty pull restores seven icons silently instead of
                    // clicking.
                    if (refillOnEmpty) {
                        bulletsLeft = 7;
                        magazineLayout.removeAllViews();
                        layoutBullets(bulletsLeft, bulletDrawable);
                        // No sound should be heard in this case
                    } else {
                        // If no reload is the option, just play the nasty click sound
                        emptySounds.play(emptySoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    break;
                }
            }
                // flashMuzzle runs for every pull, but it only shows the flash while rounds
                // remain.
                flashMuzzle();
        } else {
            //If endless mode is on:
            //Play fire animations even if no bullets left
            animateSwing();
            shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            vibrateIfEnabled();
           
            flashMuzzle();
            if (bulletsLeft > 0) {
            animateSlide(redFlash, fireDuration);
            }
        }
    }
    
    /**
     * Moves the slide forward by slideDistance. onWindowFocusChanged creates it, and animateSlide
     * sets its duration and starts it for each shot.
     */
    private TranslateAnimation slideIn;

    /**
     * Advances frameIndex before showing, so with three frames the shots show gunf2, gnf3, gnf1
     * and repeat. The index also advances on empty pulls. Both flash images are hidden 50 ms after
     * being shown.
     */
    private void flashMuzzle() {
        // Animate the muzzle flash
        frameIndex++;
        if (frameIndex >= fireFrames.length) {
            frameIndex = 0;
        }
        fireImage.setImageResource(fireFrames[frameIndex]);
        if (bulletsLeft > 0) {
        fireImage.setVisibility(View.VISIBLE);
        whiteFlash.setVisibility(View.VISIBLE);
        fireImage.postDelayed(new Runnable(){
        	
            @Override
			public void run()
            {
            	fireImage.setVisibility(View.INVISIBLE);
            }

         }, 50);
        whiteFlash.postDelayed(new Runnable(){
        	
            @Override
			public void run()
            {
            	whiteFlash.setVisibility(View.INVISIBLE);
            }

         }, 50);
        }
    }

    /**
     * vibrateLength is 75 ms normally and 150 ms in slow motion.
     */
    private void vibrateIfEnabled() {
        if (vibrationEnabled) {
            vibrator.vibrate(vibrateLength);
        }
    }
    
    /**
     * Recoil. swingSet tilts 4 degrees and moves 27 px right; returnSet moves back. The pivot
     * is at the view's right edge, two heights below its top. swingReversed picks which set
     * starts, and either path spawns one smoke puff per shot.
     */
    private void animateSwing() {
        // Both branches build fresh sets on each call, so each shot's listeners act only on that
        // shot's sets. They differ in timings and in whether returnSet's end makes the gun
        // clickable.
        if (slowMotion != true) {
            AnimationSet swingSet = new AnimationSet(true);
            AnimationSet returnSet = new AnimationSet(true);
            RotateAnimation gunswing = new RotateAnimation(0.0f, 4.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 2.0f);
            TranslateAnimation gunScoot = new TranslateAnimation(0, 27, 0, 0);
            // With recoilDuration 160, the move takes 53 ms, the tilt 80 ms and the return 310 ms.
            gunScoot.setDuration((recoilDuration/3));
            gunswing.setDuration((recoilDuration/2));
            
            swingSet.addAnimation(gunswing);
            swingSet.addAnimation(gunScoot);
            swingSet.setFillAfter(false);
            swingSet.setFillBefore(true);

            RotateAnimation gunswingback = new RotateAnimation(4.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 2.0f);
            TranslateAnimation gunbackScoot = new TranslateAnimation(27, 0, 0, 0);
            gunbackScoot.setDuration((recoilDuration+150));
            gunswingback.setDuration(recoilDuration+150);
            
            returnSet.addAnimation(gunswingback);
            returnSet.addAnimation(gunbackScoot);
            returnSet.setFillAfter(false);
            returnSet.setFillBefore(true);
            
            // swingReversed starts false, so the first shot runs only returnSet, whose end sets it
            // to true. From then on a shot runs swingSet, which sets it back to false and spawns
            // smoke, then chains returnSet on animLayout.
            if (swingReversed) {
                animLayout.startAnimation(swingSet);
                finishAnimLayout.startAnimation(swingSet);
            } else {
                animLayout.startAnimation(returnSet);
                finishAnimLayout.startAnimation(returnSet);
                spawnSmoke();
                
            }
            swingSet.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only animLayout gets the chained return. finishAnimLayout ends swingSet
                    // without fill and so snaps straight back.
                    animLayout.startAnimation(returnSet);
                        swinging = true;
                    animLayout.startAnimation(returnSet);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    swingReversed = false;
                    spawnSmoke();

                }
                
            });
            returnSet.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    swingReversed = true;
                    
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // Listeners are attached after startAnimation, and they still take effect
                    // because the start and end callbacks come on later frames.
                    swinging = true;
                }
            });  

        } else {
            //---below code is for slow motion---
                AnimationSet swingSet = new AnimationSet(true);
                AnimationSet returnSet = new AnimationSet(true);
                RotateAnimation gunswing = new RotateAnimation(0.0f, 4.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 2.0f);
                TranslateAnimation gunScoot = new TranslateAnimation(0, 27, 0, 0);
                // Slow motion uses recoilDuration 640: 220 ms move, 320 ms tilt, 790 ms tilt back and
                // 890 ms move back.
                gunScoot.setDuration((recoilDuration/2-100));
                gunswing.setDuration((recoilDuration/2));
                
                swingSet.addAnimation(gunswing);
                swingSet.addAnimation(gunScoot);
                swingSet.setFillAfter(false);
                swingSet.setFillBefore(true);

                RotateAnimation gunswingback = new RotateAnimation(4.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 2.0f);
                TranslateAnimation gunbackScoot = new TranslateAnimation(27, 0, 0, 0);
                gunbackScoot.setDuration((recoilDuration+250));
                gunswingback.setDuration(recoilDuration+150);
                
                returnSet.addAnimation(gunswingback);
                returnSet.addAnimation(gunbackScoot);
                returnSet.setFillAfter(false);
                returnSet.setFillBefore(true);
                
                if (swingReversed) {
                    animLayout.startAnimation(swingSet);
                    finishAnimLayout.startAnimation(swingSet);
                } else {
                    animLayout.startAnimation(returnSet);
                    finishAnimLayout.startAnimation(returnSet);
                    // As in normal mode, this first-shot path spawns its smoke directly, since
                    // swingSet's start listener does not run here.
                    spawnSmoke();
                    
                }
                swingSet.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animLayout.startAnimation(returnSet);
                            swinging = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        swingReversed = false;
                        spawnSmoke();

                    }
                    
                });
                returnSet.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the slow-motion return makes the gun clickable again on its end.
                        gunButton.setClickable(true);
                        swingReversed = true;
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        swinging = true;
                    }
                    
                });  

            }
    }
    
    /**
     * Reload counter that drives interstitial timing. fire reads it and ReloadClickListener
     * advances it, starting from 2 set in onCreate.
     */
    int reloadStage;
    private ImageView reloadButton;
    
   /**
    * Rebuilds the magazine icons in magazineLayout, in rows of seven, with ids counting up from
    * 1000. In each row the first icon aligns to the parent's left and each later icon sits right
    * of the previous id. The first row sits below imageGun and each later row below the last icon
    * of the row before. Every caller shown passes bulletsLeft right after it was set to 7:
    * rowsToDo is 1 and leftOver is 0, giving one row with ids 1000 to 1006.
    */
   public final void layoutBullets(int bulletCount, int iconId) {
        int bulletId;
        int rowsToDo = bulletCount / 7;
        int leftOver = bulletCount % 7;
        float gWidth = gunButton.getMeasuredWidth();
        float mWidth = mainLayout.getMeasuredWidth();
        // Rebuilding means a reload or refill, so the reload button is hidden.
        reloadButton.setVisibility(View.INVISIBLE);
        float gHeight = gunButton.getMeasuredHeight();
           
            // Icon size comes from the measured gun size, and layouts 1200 px or wider get a
            // smaller height ratio. For a 1000 × 500 gun, that is 23 × 70 px when wide and 26 ×
            // 140 px otherwise.
            if (mWidth >= 1200) {
                bulletWidth = (int) (gWidth * 0.02310364f);
                bulletHeight = (int) (gHeight *0.1400819f);
                bulletId = 1000;
                
                int anchorId = R.id.imageGun;
                
                while (rowsToDo > 0) {
                    // The last row takes leftOver icons when it is not zero; every other row has
                    // seven.
                    int rowBulletCount = rowsToDo == 1 & leftOver != 0 ? Math.min(7, leftOver) : 7;
                    for (int i = 0; i < rowBulletCount; i++) {
                        bulletImage = new ImageView(Dst_a.this);
                        bulletImage.setId(bulletId);
                        bulletImage.setImageResource(iconId);
                        RelativeLayout.LayoutParams bulletParams = new RelativeLayout.LayoutParams(bulletWidth, bulletHeight);
                        bulletImage.setAdjustViewBounds(true);
                        if (i == 0) {
                            bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                        } else {
                            // Ids are consecutive, so getId() - 1 is the icon just placed to the
                            // left.
                            bulletParams.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
                        }
                        bulletParams.addRule(RelativeLayout.BELOW, anchorId);
                        bulletImage.setLayoutParams(bulletParams);
                        magazineLayout.addView(bulletImage);
                        bulletId++;
                }
                               
                    // The next row hangs below the last icon of this row.
                    anchorId = bulletId - 1;
                    rowsToDo--;
                
                }    
                
            } else {
                bulletWidth = (int) (gWidth * 0.02610364f);
                bulletHeight = (int) (gHeight * 0.2800819f);
                bulletId = 1000;
                int anchorId = R.id.imageGun;
                    while (rowsToDo > 0) {
                    int rowBulletCount = rowsToDo == 1 & leftOver != 0 ? Math.min(7, leftOver) : 7;
                    for (int i = 0; i < rowBulletCount; i++) {
                        bulletImage = new ImageView(Dst_a.this);
                        bulletImage.setId(bulletId);
                        bulletImage.setImageResource(iconId);
                        RelativeLayout.LayoutParams bulletParams = new RelativeLayout.LayoutParams(bulletWidth, bulletHeight);
                        bulletImage.setAdjustViewBounds(true);
                        if (i == 0) {
                            bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                        } else {
                            bulletParams.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
                        }
                        bulletParams.addRule(RelativeLayout.BELOW, anchorId);
                        bulletImage.setLayoutParams(bulletParams);
                        magazineLayout.addView(bulletImage);
                        bulletId++;
                        
                }
                               
                    anchorId = bulletId - 1;
                    rowsToDo--;
                
                }
            }
    }
    
   /**
    * Stream ids returned by play for the reload and chamber sounds. They are stored only.
    */
   int reloadStreamId;
    int chamberStreamId;
    
   /**
    * When the slide menu is open, back closes it. Otherwise mainLayout loses all its children if
    * it holds more than five, and the default back handling runs.
    */
   @Override
    public void onBackPressed() {
        if (slideMenu.isOpen()) {
            slideMenu.toggle();
        } else {
            for (int i = 0; i < 20; i++) {
                while (mainLayout.getChildCount() > 5) {
                    mainLayout.removeAllViews();
                }
            }
            super.onBackPressed();    }
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.settings:
                slideMenu.toggle();
                break;
            case R.id.imageGun:
                if (slideMenu.isOpen()) {
                    slideMenu.toggle();
                } else {
                    fire();
                }
                break;
            case R.id.b1:
                // Turning endless mode on refills the magazine to seven icons. Turning it off
                // keeps whatever bulletsLeft is.
                if (endlessMode == false) {
                    endlessButton.setImageResource(R.drawable.chck_on);
                    endlessMode = true;
                    bulletsLeft = 7;
                    magazineLayout.removeAllViews();
                    layoutBullets(bulletsLeft, bulletDrawable);
                } else {
                    endlessButton.setImageResource(R.drawable.chck_off);
                    endlessMode = false;
                }
                break;
            case R.id.b2:
                if (refillOnEmpty == false) {
                    refillButton.setImageResource(R.drawable.chck_on);
                    refillOnEmpty = true;
                } else {
                    refillButton.setImageResource(R.drawable.chck_off);
                    refillOnEmpty = false;
                }
                break;
            case R.id.b3:
                if (slowMotion == false) {
                    slowButton.setImageResource(R.drawable.chck_on);
                    slowMotion = true;
                    // A left shift by 2 multiplies by 4: 40 × 4 = 160 ms for both slide phases.
                    fireDuration = baseFireDuration << 2;
                    slideDuration = baseSlideDuration << 2;
                    spinDuration = 3300;
                    travelDuration = 2800;
                    recoilDuration = 640;
                    vibrateLength = 150;
                    frameDuration = 80;
                    shellDelay = 1500;
                } else {
                    slowButton.setImageResource(R.drawable.chck_off);
                    // Turning slow motion off restores the same values onCreate sets at startup.
                    fireDuration = baseFireDuration;
                    slideDuration = baseSlideDuration;
                    slowMotion = false;
                    spinDuration = 1100;
                    travelDuration = 600;
                    recoilDuration = 160;
                    vibrateLength = 75;
                    shellDelay = 300;
                    frameDuration = 80;
                }
                break;
            case R.id.b4:
                if (vibrationEnabled == false) {
                    vibrateButton.setImageResource(R.drawable.chck_on);
                    vibrationEnabled = true;
                } else {
                    vibrateButton.setImageResource(R.drawable.chck_off);
                    vibrationEnabled = false;
                }
                break;
            case R.id.b5:
                if (smokeEnabled == false) {
                    smokeButton.setImageResource(R.drawable.chck_on);
                    smokeEnabled = true;
                } else {
                    smokeButton.setImageResource(R.drawable.chck_off);
                    smokeEnabled = false;
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgle);
        redFlash = (ImageView) findViewById(R.id.red_id);
        glowImage = (ImageView) findViewById(R.id.igl);
            prefs = getSharedPreferences("bf", 0);
            prefs.getInt("lus", 0);
            // Restores the counter that spawnSmoke saves under "lus" in preferences "bf".
            launchCount = prefs.getInt("lus", 0);
            sparkImage = (ImageView) findViewById(R.id.izvlkc);
           
            density = getResources().getDisplayMetrics().density;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        magazineLayout = (RelativeLayout) findViewById(R.id.genMun);
        menuScroll = (ScrollView) findViewById(R.id.scrlMenu);
        
        animLayout = (RelativeLayout) findViewById(R.id.animFor);
        
        // Add ads below
        
        
        adContainer = (LinearLayout) findViewById(R.id.ad_rel); 
        // The banner is the first child of ad_rel. onWindowFocusChanged relies on that when it
        // checks the child count.
        bannerAd = new AdView(this);
             bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adContainer.addView(bannerAd);
            AdRequest bannerRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            bannerAd.loadAd(bannerRequest);
            
                    // The interstitial is loaded now but shown only by fire, when reloadStage is 4
                    // as the last round goes.
                    interstitialAd = new InterstitialAd(this);
                    adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.loadAd(adRequest);
                    final Dst_a activity = this;
                    interstitialAd.setAdListener(new AdListener() {
                       
                        @Override
						public void onAdFailedToLoad(int errorCode) {
                            
                            // If the ad fails to load while a network is up, a MobileCore
                            // interstitial is shown in its place.
                            if (isNetworkConnected() == true) {
                                
                                MobileCore.isInterstitialReady();
                                MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
                            }

                            
                            
                        }
                        @Override
                        public void onAdLoaded() {
                            Log.d("adListener", "onAdLoaded");
                        }
                    });
            fireImage = (ImageView) findViewById(R.id.fireImage);
            animLayout = (RelativeLayout) findViewById(R.id.animFor);
            finishAnimLayout = (RelativeLayout) findViewById(R.id.finAnim);
            mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
            slideMenu = (SLD) findViewById(R.id.slide);
            findViewById(R.id.tab2);
            findViewById(R.id.tab1);
            settingsButton = (ImageButton) findViewById(R.id.settings);
            optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
            whiteFlash = (ImageView) findViewById(R.id.white);
            findViewById(R.id.someRel);
            gameFont = Typeface.createFromAsset(
                    getAssets(), "fonts/amuro.ttf");
            
            labelOne = (TextView) findViewById(R.id.t1);
            labelTwo = (TextView) findViewById(R.id.t2);
            labelThree = (TextView) findViewById(R.id.t3);
            labelFour = (TextView) findViewById(R.id.t5);
            labelFive = (TextView) findViewById(R.id.t6);
            settingsText = (TextView) findViewById(R.id.settingIdTEXT);
            endlessButton = (ImageButton) findViewById(R.id.b1);
            refillButton = (ImageButton) findViewById(R.id.b2);
            slowButton = (ImageButton) findViewById(R.id.b3);
            vibrateButton = (ImageButton) findViewById(R.id.b4);
            smokeButton = (ImageButton) findViewById(R.id.b5);
            idImage = (ImageView) findViewById(R.id.idz);
            magazineImage = (ImageView) findViewById(R.id.magazine_id);

            gunImageLayout = (RelativeLayout) findViewById(R.id.gunImage);
            gunButton = (ImageView) findViewById(R.id.imageGun);
            okImage = (ImageView) findViewById(R.id.okImage);

            reloadButton = (ImageView) findViewById(R.id.munImage);
             
            endlessButton.setOnClickListener(this);
            refillButton.setOnClickListener(this);
            slowButton.setOnClickListener(this);
            vibrateButton.setOnClickListener(this);
            smokeButton.setOnClickListener(this);
            
            gunButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            
                labelOne.setTextColor(getResources().getColor(R.color.sivv));
                labelTwo.setTextColor(getResources().getColor(R.color.sivv));
                labelThree.setTextColor(getResources().getColor(R.color.sivv));
                labelFour.setTextColor(getResources().getColor(R.color.sivv));
                labelFive.setTextColor(getResources().getColor(R.color.sivv));
                
            labelOne.setTypeface(gameFont);
            labelTwo.setTypeface(gameFont);
            labelThree.setTypeface(gameFont);
            labelFour.setTypeface(gameFont);
            labelFive.setTypeface(gameFont);
            settingsText.setTypeface(gameFont);
            // These defaults match the values the slow-motion toggle restores when turned off.
            spinDuration = 1100;
        travelDuration = 600;
        recoilDuration = 160;
        vibrateLength = 75;
        frameDuration = 80;
        shellDelay = 300;
        smokeEnabled = true;
        endlessMode = false;
        refillOnEmpty = false;
        vibrationEnabled = true;
        slowMotion = false;
            // Each pool holds one sample and allows two overlapping streams, so rapid shots can
            // overlap.
            shotSounds = new SoundPool(2,AudioManager.STREAM_MUSIC, 0); 
            emptySounds = new SoundPool(2,AudioManager.STREAM_MUSIC, 0);
            reloadSounds = new SoundPool(2,AudioManager.STREAM_MUSIC, 0);
            chamberSounds = new SoundPool(2,AudioManager.STREAM_MUSIC, 0);
            shotSoundId = shotSounds.load(this, R.raw.deagle_shot, 1);
            emptySoundId = emptySounds.load(this, R.raw.deagle_empty, 1);
            reloadSoundId = reloadSounds.load(this, R.raw.deagle_reload, 1);
            chamberSoundId = chamberSounds.load(this, R.raw.desert_cham, 1);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        this.getSystemService(Context.AUDIO_SERVICE);
        
            reloadButton.setImageResource(R.drawable.reload_button_ie);
            reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            reloadButton.setVisibility(View.INVISIBLE);

        // Starting at 2 means the first reload raises it to 3, and the second reload loads the
        // interstitial.
        reloadStage = 2;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Add a reload listener to the reload button on-screen
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        // Fire the gun whenever the detector reports a shake
        shakeDetector = new ShakeDetector(this);
        // Shakes from shakeDetector fire the gun through Dst_aShakeListener, but only while the gun is
        // clickable.
        shakeDetector.setShakeListener(new Dst_aShakeListener(this));
        idImage.setVisibility(View.INVISIBLE);
        // The gun stays unclickable until the delayed layout below runs. Dst_aShakeListener checks
        // the same flag, so shakes are ignored until then.
        gunButton.setClickable(false);
        // The 350 ms delay gives layout time to measure gunButton and mainLayout, which
        // layoutBullets reads. If the magazine does not end up with seven icons, it is cleared, the
        // count is reset to 7 and the icons laid out again.
        gunButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                layoutBullets(bulletsLeft, bulletDrawable);
                gunButton.setClickable(true);
                if (magazineLayout.getChildCount() != 7) {
                    magazineLayout.removeAllViews();
                    bulletsLeft = 7;
                    layoutBullets(bulletsLeft, bulletDrawable);
                } 
            }
        }, 350);
    }

    /**
     * Releases all four sound pools and destroys the banner before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        shotSounds.release();
        emptySounds.release();
        reloadSounds.release();
        chamberSounds.release();
        
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
    
    /**
     * The menu key toggles the slide menu and consumes the event. Other keys use the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean result;
       switch (keyCode) {
               case KeyEvent.KEYCODE_MENU:
           slideMenu.toggle();
           result = true;
           break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
       }
       return result;
   }

    @Override
    protected void onPause() {
        // Pauses every pool and the shake detector together. onResume resumes the same set.
        shotSounds.autoPause();
        emptySounds.autoPause();
        reloadSounds.autoPause();
        chamberSounds.autoPause();
        shakeDetector.pause();
        // Pause our ads
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the same pools, detector and banner that onPause paused.
        shotSounds.autoResume();
        emptySounds.autoResume();
        shakeDetector.resume();
        reloadSounds.autoResume();
        chamberSounds.autoResume();
        // Resume our ads
        if (bannerAd != null) {
            bannerAd.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * Runs on every focus change. It recreates slideIn and slideOut and recomputes every overlay
     * position from measured sizes, so it must run before the first shot. The gun image is treated
     * as vertically centred on a screen heightPixels tall, so each top margin is (height -
     * gHeight)/2 plus a fraction of gHeight, minus 1. For a 1080 px screen with a 1200 × 600 gun,
     * redFlash gets 776 × 144 at left 216 and top 240 + 104.38 - 1, which is 343.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int height = this.getResources().getDisplayMetrics().heightPixels;
        float gWidth = gunButton.getMeasuredWidth();
        float gHeight = gunButton.getMeasuredHeight();
        gunImageLayout.getMeasuredWidth();
        // The banner alone is one child, so at most one bar is added, and only while a network is
        // up. Its height is 1.5% of the gun height, for example 9 px for 600.
        if (adContainer.getChildCount() < 2) {
            ImageView forBar = new ImageView(this);
            forBar.setBackgroundResource(R.drawable.forbar);
            forBar.setLayoutParams(new LinearLayout.LayoutParams((int)LinearLayout.LayoutParams.MATCH_PARENT, (int)(0.01509965f * gHeight)));
            forBar.setScaleType(ImageView.ScaleType.FIT_XY);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            if (isNetworkConnected() == true) {
                adContainer.addView(forBar);
            }

        }

        // The slide travels 22.24% of the gun width, for example 266 px for 1200. The cast
        // truncates it before it is stored as a float.
        slideDistance = (int) (0.2224292f * gWidth);
        slideIn = new TranslateAnimation(0, slideDistance, 0, 0);
        slideOut = new TranslateAnimation(slideDistance, 0, 0, 0); 
        
        
        RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams((int) (0.64690334f * gWidth), (int) (0.2405695f * gHeight));
        redParams.leftMargin = (int) (0.1800292f * gWidth);
        redParams.topMargin = (int) (((height - gHeight)/2) + 0.1739653f * gHeight - 1);
        redFlash.setLayoutParams(redParams);

        RelativeLayout.LayoutParams magParams = new RelativeLayout.LayoutParams((int) (0.20460336f * gWidth), (int) (0.5795695f * gHeight));
        magParams.leftMargin = (int) (0.6200292f * gWidth);
        magParams.topMargin = (int) (((height - gHeight)/2) + 0.3943653f * gHeight - 1);
        magazineImage.setLayoutParams(magParams);
        
        RelativeLayout.LayoutParams glowParams = new RelativeLayout.LayoutParams((int) (0.061603364f * gWidth), (int) (0.0895695f * gHeight));
        glowParams.leftMargin = (int) (0.7230292f * gWidth);
        glowParams.topMargin = (int) (((height - gHeight)/2) + 0.2283653f * gHeight - 1);
        sparkImage.setLayoutParams(glowParams);
        
        RelativeLayout.LayoutParams gparams = new RelativeLayout.LayoutParams((int) (0.12160336f * gWidth), (int) (0.1095695f * gHeight));
        gparams.leftMargin = (int) (0.7640292f * gWidth);
        gparams.topMargin = (int) (((height - gHeight)/2) + 0.3243653f * gHeight - 1);
        glowImage.setLayoutParams(gparams);
       
        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams((int) (0.03236364f * gWidth), (int) (0.1291695f * gHeight));
        okParams.leftMargin = (int) (0.5621819f * gWidth);
        okParams.topMargin = (int) (((height - gHeight)/2) + 0.4617627f * gHeight - 1);
        okImage.setLayoutParams(okParams);
                        
        // These casing values are read by animateSlide each time it ejects a casing.
        shellWidth = (int) (0.1579091f * gWidth);
        shellHeight = (int) (0.16655932f * gHeight);
        
        shellLeftMargin = (int) (0.577273f * gWidth);
        shellTopMargin = (int) (((height - gHeight)/2) + 0.1730509f * gHeight - 1);
        
        // All three widths and both heights read the same measured size of mainLayout.
        float mainWidth = mainLayout.getMeasuredWidth();
        float mainHeight = mainLayout.getMeasuredHeight();
        float labelWidth = mainLayout.getMeasuredWidth();
        float labelHeight = mainLayout.getMeasuredHeight();
        float menuwidth = mainLayout.getMeasuredWidth();
        
        // The menu scroll takes 30% of the main layout width and its full height.
        FrameLayout.LayoutParams mainScrollParams = new FrameLayout.LayoutParams((int) (0.3000364f * menuwidth), (int) FrameLayout.LayoutParams.MATCH_PARENT);
        menuScroll.setLayoutParams(mainScrollParams);
       
        // Each toggle is 24.26% × 14.12% of the main layout. The BELOW rules stack b1 to b5, and
        // each gets the same top margin.
        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
               (int) (0.2426036f * mainWidth), (int) (0.1411695f * mainHeight));
        bParams.topMargin = (int) (((height - mainHeight)/2) + 0.0179630f * mainHeight - 1);
        endlessButton.setLayoutParams(bParams);
        
        RelativeLayout.LayoutParams bParamsii = new RelativeLayout.LayoutParams(
               (int) (0.2426036f * mainWidth), (int) (0.1411700f * mainHeight));
        bParamsii.addRule(RelativeLayout.BELOW, R.id.b1);
        bParamsii.topMargin = (int) (((height - mainHeight)/2) + 0.0179630f * mainHeight - 1);
        refillButton.setLayoutParams(bParamsii);
        
        RelativeLayout.LayoutParams bParamsiii = new RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.1411700f * mainHeight));
        bParamsiii.addRule(RelativeLayout.BELOW, R.id.b2);
        bParamsiii.topMargin = (int) (((height - mainHeight)/2) + 0.0179630f * mainHeight - 1);
        slowButton.setLayoutParams(bParamsiii);
     
        RelativeLayout.LayoutParams bParamsiv = new RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.1411700f * mainHeight));
        bParamsiv.addRule(RelativeLayout.BELOW, R.id.b3);
        bParamsiv.topMargin = (int) (((height - mainHeight)/2) + 0.0179630f * mainHeight- 1);
        vibrateButton.setLayoutParams(bParamsiv);

        RelativeLayout.LayoutParams bParamsv = new RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.1411700f * mainHeight));
        bParamsv.addRule(RelativeLayout.BELOW, R.id.b4);
        bParamsv.topMargin = (int) (((height - mainHeight)/2) + 0.0179630f * mainHeight- 1);
        smokeButton.setLayoutParams(bParamsv);
        
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                (int) (0.9926037f * labelWidth), (int) (0.1811700f * labelHeight));
        labelOne.setLayoutParams(labelParams);
        
        RelativeLayout.LayoutParams labelParamsTwo = new RelativeLayout.LayoutParams(
                (int) (0.5926036f * labelWidth), (int) (0.0611695f * labelHeight));
        labelParamsTwo.addRule(RelativeLayout.BELOW, R.id.t1);
        labelParamsTwo.topMargin = (int) (((height - labelHeight)/2) + 0.0389627f * labelHeight - 1);
        labelTwo.setLayoutParams(labelParamsTwo);
        
        RelativeLayout.LayoutParams labelParamsThree = new RelativeLayout.LayoutParams(
                (int) (0.5926036f * labelWidth), (int) (0.0611695f * labelHeight));
        labelParamsThree.addRule(RelativeLayout.BELOW, R.id.t2);
        labelParamsThree.topMargin = (int) (((height - labelHeight)/2) + 0.0879627f * labelHeight - 1) ;
        labelThree.setLayoutParams(labelParamsThree);
        
        RelativeLayout.LayoutParams labelParamsFour = new RelativeLayout.LayoutParams(
                (int) (0.5926036f * labelWidth), (int) (0.0611695f * labelHeight));
        labelParamsFour.addRule(RelativeLayout.BELOW, R.id.t3);
        labelParamsFour.topMargin = (int) (((height - labelHeight)/2) + 0.0989627f * labelHeight - 1);
        labelFour.setLayoutParams(labelParamsFour);
        
        RelativeLayout.LayoutParams labelParamsFive = new RelativeLayout.LayoutParams(
                (int) (0.5926036f * labelWidth), (int) (0.0611695f * labelHeight));
        labelParamsFive.addRule(RelativeLayout.BELOW, R.id.t5);
        labelParamsFive.topMargin = (int) (((height - labelHeight)/2) + 0.0989627f * labelHeight - 1);
        labelFive.setLayoutParams(labelParamsFive);
            
            // Text size is the layout width divided by 80 above 1300 px and by 40 otherwise, in
            // sp. That is 24 for 1920 and 32 for 1280; the settings text uses 62 and 32 as
            // divisors.
            if (mainWidth > 1300){
                labelOne.setTextSize(labelWidth * 1.0f / 80.0f);
                labelTwo.setTextSize(labelWidth * 1.0f / 80.0f);
                labelThree.setTextSize(labelWidth * 1.0f / 80.0f);
                labelFour.setTextSize(labelWidth * 1.0f / 80.0f);
                labelFive.setTextSize(labelWidth * 1.0f / 80.0f);
                settingsText.setTextSize(labelWidth * 1.0f / 62.0f);
            
            } else{
                labelOne.setTextSize(labelWidth * 1.0f / 40.0f);
                labelTwo.setTextSize(labelWidth * 1.0f / 40.0f);
                labelThree.setTextSize(labelWidth * 1.0f / 40.0f);
                labelFour.setTextSize(labelWidth * 1.0f / 40.0f);
                labelFive.setTextSize(labelWidth * 1.0f / 40.0f);
                settingsText.setTextSize(labelWidth * 1.0f / 32.0f);
            }        
            
            RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(
                    (int) RelativeLayout.LayoutParams.MATCH_PARENT, (int) RelativeLayout.LayoutParams.MATCH_PARENT);
            optionParams.topMargin = (int) (((height - labelHeight)/2) + 0.7789627f * labelHeight - 1);
            optionsLayout.setLayoutParams(optionParams);
            
            RelativeLayout.LayoutParams settingParams = new RelativeLayout.LayoutParams(
                    (int) (0.13236365f * labelWidth), (int) (0.20236364f * labelHeight));
            settingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            settingsButton.setLayoutParams(settingParams);
        
           
        RelativeLayout.LayoutParams fireParams = new RelativeLayout.LayoutParams((int) (0.09090364f*gWidth), (int) (0.1631695f * gHeight));
        fireParams.topMargin = (int) (((height - gHeight)/2) + 0.2020627f * gHeight - 1);
        fireImage.setLayoutParams(fireParams);

        // These are read by spawnSmoke for each puff.
        flashWidth = (int) (0.09410364f * gWidth);
        flashHeight = (int) (0.1500819f * gHeight);
        
        flashTopMargin = (int) (((height - gHeight)/2) + 0.1900627f * gHeight - 1);
        
        // layoutBullets replaces these with its own ratios whenever the magazine is rebuilt.
        bulletWidth = (int) (0.02410364f * gWidth);
        bulletHeight = (int) (0.1000819f * gHeight);
    }

    /**
     * Handles the reload button. It clears the icons, sets bulletsLeft to 7 and plays the reload
     * sound, then starts the magazine animation with ChamberAnimationListener. It advances
     * reloadStage, loading the interstitial when the stage is 3, and lays out seven icons again.
     */
    static final class ReloadClickListener implements View.OnClickListener {
        private Dst_a activity;

        ReloadClickListener (Dst_a activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.magazineLayout.removeAllViews();
            // Clearing the animation and any disappearing children removes leftover icon views
            // before the new ones are added.
            activity.magazineLayout.clearAnimation();
            activity.magazineLayout.clearDisappearingChildren();
            activity.bulletsLeft = 7;
            activity.reloadStreamId = activity.reloadSounds.play(activity.reloadSoundId, 1.0f,
                    1.0f, 0, 0, 1.0f);
            Animation transAnim = AnimationUtils.loadAnimation(
                    activity.getApplicationContext(), R.anim.translate);
            activity.magazineImage.startAnimation(transAnim);
            // The listener is set right after startAnimation and still receives the start callback
            // on the next frame. That callback disables the gun until the chamber sound and the
            // slide return.
            transAnim.setAnimationListener(new ChamberAnimationListener(activity));

            if (activity.reloadStage == 3) {
                activity.interstitialAd.loadAd(activity.adRequest);
            }
            activity.reloadStage++;
            activity.layoutBullets(activity.bulletsLeft, activity.bulletDrawable);
        }

    }
}
