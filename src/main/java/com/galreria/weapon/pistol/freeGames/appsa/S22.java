/*
 * Runs a pistol simulator screen: a tap on the gun image or a shake calls fire(), which removes
 * one bullet icon and plays the recoil, slide, shell, flash, vibration and sound effects. Once
 * bulletsLeft reaches 0 the reload button appears and blocks further shots. ReloadClickListener
 * then refills the icons through fillBullets and animates the magazine, and SlideAnimationListener
 * closes the slide. Effect sizes and positions are fractions of measured view sizes set in
 * onWindowFocusChanged, so onCreate keeps the gun unclickable and delays the first fill by 350 ms.
 * Option buttons b1 to b5 flip flags and timings that fire() and its helpers read on each shot,
 * and reloadStage decides when an interstitial ad is shown.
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
import android.view.ViewGroup;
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

public class S22 extends Activity implements View.OnClickListener {

    /**
     * Muzzle images that advanceMuzzleFrame steps through, wrapping after the last. Because
     * frameIndex is raised before it is used, the first shot shows the second entry and the order
     * runs 1, 2, 0, 1 and so on.
     */
    private final static int[] flashFrames = new int[] {
            R.drawable.gnf1,
            R.drawable.gunf2,
            R.drawable.gnf3
    };
    /**
     * Length of one shell spin: 1100 ms normally and 3300 ms in slow motion, set in onCreate and
     * by b3.
     */
    private int spinDuration;
    /**
     * Fall time of an ejected shell, 600 ms or 2800 ms; the sideways arc in ejectShell uses half
     * of it.
     */
    private int shellDuration;
    ImageView gunBack;
    ImageView redImage;
    private ShakeDetector shakeDetector;
    /**
     * Horizontal travel in pixels of both slide animations, 13.24% of the gun image's measured
     * width; onWindowFocusChanged sets it and rebuilds slideOutAnim and slideInAnim from it.
     */
    private float slideDistance;
    /**
     * Base values. Slow motion shifts them left by 2, giving 40 << 2 = 160 ms and 60 << 2 = 240 ms.
     */
    private int slideDuration = 40;
    private SoundPool fireSoundPool;
    private SoundPool emptySoundPool;
    SoundPool reloadSoundPool;
    /**
     * Bullet icon size in pixels. fillBullets recomputes it from the gun image's measured size on
     * every call, replacing what onWindowFocusChanged stores.
     */
    private int bulletWidth;
    private int bulletHeight;

    ImageView magazineImage;
    ImageView gunImage;
    private ImageView okImage;
    ImageView fireImage;
    /**
     * Icons per row and the count that a reload or auto refill restores; fillBullets also divides
     * by it to split a count into rows.
     */
    int bulletsPerClip = 10;

    int bulletDrawable = R.drawable.s1v;
    private int flashWidth;
    private int flashHeight;
    private int shellWidth;
    private int shellHeight;
    /**
     * Delay before a shell starts to fall: 300 ms, or 1500 ms in slow motion.
     */
    private int shellStartOffset;
    private int fireSoundId = 1;
    private int emptySoundId = 1;
    private ImageView reloadButton;
    /**
     * False until the first return recoil ends. animateRecoil plays the full kick only when this
     * is true, and otherwise only the return. The kick's start sets it false, and the return's end
     * sets it true again.
     */
    boolean flipped;
    private RelativeLayout animationLayout;
    private RotateAnimation shellSpinAnim;
    RelativeLayout bulletLayout;
    private LinearLayout adContainer;
    private float density;
    private RelativeLayout shellLayout;
    private AdView adView;
    private TranslateAnimation shellDropAnim;
    private int shellLeftMargin;
    private int shellTopMargin;
    private AnimationSet shellAnimSet;
    private TranslateAnimation shellMoveAnim;
    /**
     * Rebuilt on each flash by showMuzzleFlash, so it holds only the latest drawable; each flash
     * view keeps its own.
     */
    private AnimationDrawable muzzleFlash;

    /**
     * Shared by animateSlide and SlideAnimationListener to bring redImage and gunBack back into
     * place; it is package-private so that the listener can reach it.
     */
    TranslateAnimation slideInAnim;
    private TranslateAnimation slideOutAnim;
    private Vibrator vibrator;
    int reloadSoundId = 1;
    AdRequest interstitialRequest;
    InterstitialAd interstitialAd;

    boolean animRunning;

    private TextView label1,label2,label3,label5,label6, settingsLabel;
    private Typeface gameFont;
    /**
     * Stream id returned by the last reload sound play.
     */
    int pendingSoundId;
    private ImageView idImage;
    ImageView whiteImage;
    private RelativeLayout gunImageLayout;
    private RelativeLayout mainLayout;
    /**
     * Counts reload taps for the interstitial. It starts at 3 and each reload adds 1. The tap made
     * at stage 3 loads a new ad, and fire() shows the ad at stage 4 once two or fewer bullets
     * remain, then sets the stage to -2.
     */
    int reloadStage;
    private ImageButton unlimitedAmmoButton;
    private ImageButton autoReloadButton;
    private boolean unlimitedAmmo;
    private boolean autoReload;
    /**
     * Rounds left in the clip, 10 at the start. Each limited shot removes the icon at index
     * bulletsLeft - 1 before lowering the count, so the icon count and this value have to stay in
     * step.
     */
    int bulletsLeft = bulletsPerClip;
    private int frameDuration;
    private int vibrateDuration;
    int slideBackDuration = 60;
    private ImageView bulletImage;
    private ImageButton slowMotionButton;
    private ImageButton vibrateButton;
    private ImageButton animationButton;
    /**
     * Normal slide and return times; b3 multiplies them by 4 and later restores them.
     */
    private int baseSlideDuration = 40;
    private int baseSlideBackDuration = 60;
    private boolean vibrateEnabled;
    private boolean slowMotion;
    private boolean animationEnabled;

    /**
     * Counts showMuzzleFlash calls across all instances. onCreate loads it from the "lus" key of
     * the "bf" preferences, and each call writes it back after the increment.
     */
    private static int launchCount;
    private SharedPreferences prefs;
    private SLD slidePanel;
    private ScrollView menuScroll;
    private ImageButton settingsButton;
    private RelativeLayout optionsLayout;

    /**
     * Base recoil time, 160 ms or 640 ms in slow motion; animateRecoil derives every kick and
     * return duration from it.
     */
    private int recoilDuration;
    /**
     * Number of flash views added by showMuzzleFlash whose removal timer has not yet run; it
     * chooses the vertical offset of each new flash.
     */
    int activeFlashCount;
    /**
     * Index into flashFrames of the frame shown last.
     */
    private int frameIndex = 0;

    /**
     * Raises and saves launchCount, using commit(), which writes synchronously on every call.
     * Then, only when animationEnabled is set, it adds a one-shot flash view to finAnim with a
     * random tilt and offset, and removes that view when its timer runs.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showMuzzleFlash() {
        launchCount++;
        prefs = getSharedPreferences("bf", Context.MODE_PRIVATE);
        int newValue = launchCount;
        SharedPreferences.Editor prefsEditor  = prefs.edit();
        prefsEditor.putInt("lus", newValue);
        prefsEditor.commit();

        if (animationEnabled) {

            // A new drawable per call lets several flashes run at once without sharing frame
            // state; the 22 frames go from fram37 down to fram16, each frameDuration long.
            muzzleFlash = new AnimationDrawable();
            muzzleFlash.setOneShot(true);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram37), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram36), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram35), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram34), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram33), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram32), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram31), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram30), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram29), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram28), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram27), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram26), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram25), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram24), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram23), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram22), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram21), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram20), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram19), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram18), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram17), frameDuration);
            muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram16), frameDuration);

            // Each flash gets its own wrapper layout, so the timer below can remove exactly that
            // wrapper from finAnim.
            final ImageView flash = new ImageView(this);
            RelativeLayout flashLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(flashWidth, flashHeight);
            params1.topMargin = flashTopMargin;
            params1.leftMargin =0;
            flash.setLayoutParams(params1);
            Random r =  new Random();
            // setRotation and setTranslationY exist only from API 11, hence each HONEYCOMB check.
            // nextInt(150) - 100 gives a tilt from -100 to 49 degrees, and a tilt above 10 pushes
            // the flash 1000 px down, out of view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                flash.setRotation(r.nextInt(150)-100);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (flash.getRotation() > 10) {
                    flash.setTranslationY(1000);
                }
            }

            // The count rises before the offset checks below, so the first active flash sees 1.
            activeFlashCount++;

            flashLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RelativeLayout finAnimLayout = (RelativeLayout)findViewById(R.id.finAnim);
            finAnimLayout.addView(flashLayout);
            flashLayout.addView(flash);
            // At the fourth active flash, the child at index 1 is dropped and the new flash is put
            // back at offset 0. The dropped wrapper's own timer still runs later and lowers the
            // count.
            if (activeFlashCount == 4 && finAnimLayout.getChildCount() > 1) {
                finAnimLayout.removeViewAt(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    flash.setTranslationY(0);
                }

            }
            // Counts 1, 2 and 3 lift the flash by 0–7, 0–17 and 0–23 px, which also replaces any
            // 1000 px push. That push therefore stays only on a flash added while five or more are
            // active.
            if (activeFlashCount == 1) {
                int y;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    y = -r.nextInt(8);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        flash.setTranslationY(y);
                    }
                }
            }
            if (activeFlashCount == 2) {
                int y;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    y = -r.nextInt(18);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        flash.setTranslationY(y);
                    }
                }
            }
            if (activeFlashCount == 3) {
                int y;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    y = r.nextInt(24);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        flash.setTranslationY(-y);
                    }
                }

            }

            flash.setBackgroundDrawable(muzzleFlash);
            muzzleFlash.setVisible(false, true);
            muzzleFlash.start();

            // With the default frameDuration of 80 ms, the flash is hidden after 21 × 80 = 1680
            // ms, and its layout leaves finAnim.
            flash.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flash.setVisibility(View.INVISIBLE);
                    finAnimLayout.removeView(flashLayout);
                    activeFlashCount--;
                }
            }, 21 * frameDuration);
        }
    }

    /**
     * Plays the shared slideOutAnim on both views for duration ms; its end ejects a shell and, if
     * bullets remain, slides the views back. Because fire() lowers bulletsLeft before the
     * animation ends, the last shot of a clip leaves the slide held back by fillAfter until a
     * reload runs SlideAnimationListener. slideOutAnim exists only after onWindowFocusChanged has
     * run.
     */
    private void animateSlide(View view1, View view2,int duration) {

        slideOutAnim.setFillAfter(true);
        slideOutAnim.setDuration(duration);
        view1.startAnimation(slideOutAnim);
        view2.startAnimation(slideOutAnim);

        // Each call replaces the listener on the shared animation, so only one end handler is
        // attached at a time.
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // On API 15, the limited-ammo path in fire() calls ejectShell directly at the
                // shot, so this end handler skips it there.
                if (Build.VERSION.SDK_INT != 15) {
                    ejectShell();
                }
                if (bulletsLeft>0) {
                    slideInAnim.setDuration(slideBackDuration);
                    slideInAnim.setFillAfter(true);
                    redImage.startAnimation(slideInAnim);
                    gunBack.startAnimation(slideInAnim);
                }

            }

        });
    }

    /**
     * True only when an active network exists and reports connected; it gates the pad bar and the
     * fallback interstitial.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Runs one shot from a tap or a shake. The shot happens only while the reload button
     * is hidden; showing that button is what locks the trigger once the clip is empty.
     */
    final void fire() {

        if (bulletLayout.getChildCount() >= 0) {

            if (reloadButton.getVisibility() == View.INVISIBLE) {

                // The ad check runs before the shot. The stage ends at -2 whether or not an ad was
                // loaded and shown, so six more reload taps are needed to return to 4, and the
                // sixth, made at stage 3, also loads a new ad.
                if ((reloadStage == 4) && (bulletsLeft<=2)) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        reloadStage = 0;

                    }
                    reloadStage = -2;

                }
                // Unlimited ammo plays the whole shot but never changes bulletsLeft, so the icons
                // stay as they are.
                if (unlimitedAmmo) {
                        animateRecoil();
                        vibrateIfEnabled();

                    if (bulletsLeft > 0) {
                        animateSlide(redImage, gunBack, slideDuration);
                    }

                    advanceMuzzleFrame();


                    shellLayout.clearDisappearingChildren();

                    fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);


                } else {

                    // With 10 left, the icon at index 9, the last one added, is removed before the
                    // count drops below.
                    if (bulletsLeft>0) {

                        animateRecoil();
                        if (bulletsLeft>0) {
                            animateSlide(redImage, gunBack,slideDuration);
                            bulletLayout.removeViewAt(bulletsLeft - 1);
                        }
                        vibrateIfEnabled();
                        // Pairs with the API 15 skip in animateSlide's end handler, so on that
                        // version the shell flies at the shot rather than when the slide finishes.
                        if (Build.VERSION.SDK_INT == 15) {
                            Log.d("4","sd je 4 0");
                        }
                        advanceMuzzleFrame();
                        if (Build.VERSION.SDK_INT == 15) {
                            ejectShell();
                        }
                        fireSoundPool.play(fireSoundId, 1, 1, 0, 0, 1);

                    } else {
                        // With autoReload, an empty clip refills below, so the dry-fire click is
                        // muted.
                        if (!autoReload) {
                            emptySoundPool.play(emptySoundId, 1, 1, 0, 0, 1);
                        }
                    }
                    // The count drops only after the effects, which read the value from before the
                    // shot. For example, with 1 left the flash still shows, and then the count
                    // reaches 0.
                    bulletsLeft--;
                }
            }

            // This check and the next sit outside the trigger guard. Taps made while the reload
            // button is shown still reach them and, without autoReload, each one plays the empty
            // click. So does the shot that empties the clip, right after its fire sound.
            if (bulletsLeft ==0) {

                reloadButton.setVisibility(View.VISIBLE);
            }
            if ( (reloadButton.getVisibility() == View.VISIBLE ) && (bulletsLeft==0)) {
                // With autoReload, an empty clip refills at once, and fillBullets hides the
                // reload button again. Otherwise the empty click plays.
                if (autoReload) {

                    // Clears the icons and stray shell animations before restoring a full clip.
                    // fillBullets then redraws the icons and hides the reload button, which
                    // re-arms the trigger.
                    bulletLayout.removeAllViews();
                    shellLayout.clearAnimation();
                    shellLayout.clearDisappearingChildren();
                    bulletsLeft = bulletsPerClip;
                    fillBullets(bulletsLeft, bulletDrawable);
                } else {
                    emptySoundPool.play(emptySoundId, 1, 1, 0, 0, 1);
                }
            }
        }
    }

    /**
     * Moves fireImage to the next muzzle frame. While bullets remain, it shows fireImage and
     * whiteImage for 50 ms and swings okImage from -20 to 0 degrees over 100 ms, pivoting on the
     * centre of its top edge.
     */
    private void advanceMuzzleFrame() {
        frameIndex++;
        if (frameIndex >= flashFrames.length) {
            frameIndex = 0;
        }
        fireImage.setImageResource(flashFrames[frameIndex]);
        if (bulletsLeft>0) {
            fireImage.setVisibility(View.VISIBLE);
            whiteImage.setVisibility(View.VISIBLE);

            fireImage.postDelayed(new Runnable() {

                @Override
                public void run() {
                    fireImage.setVisibility(View.INVISIBLE);
                }
            }, 50);

            RotateAnimation anim = new RotateAnimation(-20, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);

            anim.setDuration(100);
            anim.setFillAfter(true);
            okImage.startAnimation(anim);

            whiteImage.postDelayed(new Runnable() {

                @Override
                public void run() {
                    whiteImage.setVisibility(View.INVISIBLE);
                }
            }, 50);
        }
    }

    private void vibrateIfEnabled() {
        if (vibrateEnabled) {
            vibrator.vibrate(vibrateDuration);
        }
    }

    /**
     * Animates animationLayout's recoil. When flipped is true it plays the kick, 3 degrees and 24
     * px; the kick's start shows the muzzle flash and its end starts the return. Otherwise it
     * plays only the return and shows the flash at once. Both rotations pivot at the view's right
     * edge, twice its height below its top.
     */
    private void animateRecoil() {

        if (!(slowMotion)) {

            AnimationSet shoot = new AnimationSet(true);
            AnimationSet shootBack= new AnimationSet(true);
            RotateAnimation rotate = new RotateAnimation(0, Float.valueOf(3.0f),Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,Float.valueOf(2.0f));
            TranslateAnimation translate = new TranslateAnimation(0, Float.valueOf(24.0f),0,0);
            // With recoilDuration 160: kick translate is 53 ms, kick rotate 80 ms, and the return
            // 310 ms.
            translate.setDuration(recoilDuration/3);

            rotate.setDuration(recoilDuration / 2);
            shoot.addAnimation(rotate);
            shoot.addAnimation(translate);
            shoot.setFillAfter(false);
            shoot.setFillBefore(true);

            RotateAnimation rotateb = new RotateAnimation(Float.valueOf(3.0f),0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,Float.valueOf(2.0f));
            TranslateAnimation translateb = new TranslateAnimation(Float.valueOf(24.0f),0,0,0);
            translateb.setDuration(recoilDuration + 150);
            rotateb.setDuration(recoilDuration + 150);

            shootBack.addAnimation(rotateb);
            shootBack.addAnimation(translateb);

            shootBack.setFillAfter(false);
            shootBack.setFillBefore(true);

            // A shot fired while the return is still running restarts the return from 24 px,
            // because flipped stays false until that return ends.
            if (flipped) {
                animationLayout.startAnimation(shoot);
            } else {
                animationLayout.startAnimation(shootBack);
                showMuzzleFlash();
            }

            shoot.setAnimationListener(new Animation.AnimationListener() {


                public void onAnimationStart(Animation animation) {
                    flipped = false;

                    showMuzzleFlash();
                }
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationEnd(Animation animation) {

                    animationLayout.startAnimation(shootBack);
                    animRunning = true;
                    animationLayout.startAnimation(shootBack);
                }
            });
            shootBack.setAnimationListener(new Animation.AnimationListener() {


                public void onAnimationStart(Animation animation) {
                    animRunning = true;
                }
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationEnd(Animation animation) {
                    flipped = true;

                }
            });

        } else {

            // Reached only with slowMotion on, where onClick sets recoilDuration to 640. That gives
            // 640/2 - 100 = 220 ms of translation, 320 ms of rotation, and a return of 890 ms
            // translate and 790 ms rotate. A recoilDuration below 200 would make the first value
            // negative.
            AnimationSet shoot = new AnimationSet(true);
            AnimationSet shootBack= new AnimationSet(true);
            RotateAnimation rotate = new RotateAnimation(0, Float.valueOf(3.0f),Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,Float.valueOf(2.0f));
            TranslateAnimation translate = new TranslateAnimation(0, Float.valueOf(24.0f),0,0);
            translate.setDuration(recoilDuration/2-100);

            rotate.setDuration(recoilDuration/2);
            shoot.addAnimation(rotate);
            shoot.addAnimation(translate);
            shoot.setFillAfter(false);
            shoot.setFillBefore(true);

            RotateAnimation rotateb = new RotateAnimation(Float.valueOf(3.0f),0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,Float.valueOf(2.0f));
            TranslateAnimation translateb = new TranslateAnimation(Float.valueOf(24.0f),0,0,0);
            translateb.setDuration(recoilDuration + 250);
            rotateb.setDuration(recoilDuration + 150);

            shootBack.addAnimation(rotateb);
            shootBack.addAnimation(translateb);

            shootBack.setFillAfter(false);
            shootBack.setFillBefore(true);

            if (flipped) {
                animationLayout.startAnimation(shoot);
            } else {
                animationLayout.startAnimation(shootBack);
                showMuzzleFlash();
            }

            shoot.setAnimationListener(new Animation.AnimationListener() {


                public void onAnimationStart(Animation animation) {
                    flipped = false;

                    showMuzzleFlash();
                }
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationEnd(Animation animation) {

                    animationLayout.startAnimation(shootBack);
                    animRunning = true;
                }
            });
            shootBack.setAnimationListener(new Animation.AnimationListener() {


                public void onAnimationStart(Animation animation) {
                    animRunning = true;
                }
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationEnd(Animation animation) {

                    // Like the end handler in SlideAnimationListener, this makes the gun image
                    // tappable again.
                    gunImage.setClickable(true);
                    flipped = true;

                }
            });

        }

    }


    /**
     * Adds a shell image at shellLeftMargin and shellTopMargin and throws it with one set made of
     * a spin, a fall and an arc. Only five shells are kept in shelll_lay: before a sixth is added,
     * the oldest at index 0 is removed. Until then, fillAfter holds each shell where its animation
     * ended.
     */
    private void ejectShell() {
        Random rand = new Random();

        ImageView shellImage = new ImageView(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(shellWidth, shellHeight);
        params.leftMargin = shellLeftMargin;
        params.topMargin = shellTopMargin;

        shellImage.setLayoutParams(params);
        shellImage.setImageResource(R.drawable.silever_bullet_shla);
        RelativeLayout shellRel= (RelativeLayout) findViewById(R.id.shelll_lay);
        if (shellRel.getChildCount()>4) {
            shellRel.removeViewAt(0);
        }
        shellRel.addView(shellImage);

        shellAnimSet = new AnimationSet(true);
        // The arc goes 0..119 dp right and 30..179 dp up over half of shellDuration: 300 ms by
        // default, 1400 ms in slow motion.
        shellMoveAnim = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0.0f * density,
                TranslateAnimation.ABSOLUTE, rand.nextInt(120) * density,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, ((rand.nextInt(150) + 30) * -1) * density
        );
        shellMoveAnim.setDuration(shellDuration / 2);

        // The fall moves 30–80% of the parent's width to the right and two to three parent heights
        // down, which carries the shell below the parent's bottom edge, after shellStartOffset has
        // passed.
        shellDropAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.30f + (rand.nextFloat() / 2.0f),
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 2.0f + rand.nextFloat());


        // The shell turns about its centre from 2 to 1360 degrees in spinDuration; a repeat count
        // of 5 asks for six runs in all.
        shellSpinAnim = new RotateAnimation(2f, 1360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        shellSpinAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        shellSpinAnim.setDuration(spinDuration);
        shellSpinAnim.setRepeatMode(Animation.RESTART);
        shellSpinAnim.setRepeatCount(5);

        shellDropAnim.setStartOffset(shellStartOffset);
        shellDropAnim.setDuration(shellDuration);

        shellAnimSet.addAnimation(shellSpinAnim);
        shellAnimSet.addAnimation(shellDropAnim);
        shellAnimSet.addAnimation(shellMoveAnim);
        shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        shellAnimSet.setFillAfter(true);

        shellImage.startAnimation(shellAnimSet);
    }


    // Lays out the bullet icons in rows of bulletsPerClip, each row placed below the previous one
    public final void fillBullets(int nBullets,int iconResource) {
        // Splits nBullets into full rows and a remainder. When a remainder exists, the last row
        // draws only the remainder. So 10 gives one row of 10, 25 gives rows of 10 and 5, and any
        // count below 10 draws nothing.
        int maxBullets = nBullets/bulletsPerClip;
        int leftBullets = nBullets%bulletsPerClip;

        float buttonWidth = gunImage.getMeasuredWidth();
        float bannerWidth = mainLayout.getMeasuredWidth();

        // Hiding the reload button is what re-arms fire(), whose shot branch needs the button
        // invisible.
        reloadButton.setVisibility(View.INVISIBLE);

        // Icon ids count up from 1000 on each call, so each icon can sit RIGHT_OF the id just
        // before it. The BELOW rule first names the gun image's id and then the last icon of the
        // previous row.
        int overScope =1000;
        int topMargin = R.id.imageGun;

        float buttonHeight = gunImage.getMeasuredHeight();

        // Layouts 1200 px or wider get slimmer, shorter icons. For example, a 1000 px wide gun
        // image gives icons 23 px wide there and 26 px wide otherwise.
        if (bannerWidth >=1200) {

            bulletWidth = (int) (buttonWidth * 0.02310364f);
            bulletHeight = (int) (buttonHeight * 0.1400819f);
        } else {
            bulletWidth = (int) (buttonWidth * 0.02610364f);
            bulletHeight = (int) (buttonHeight * 0.2800819f);
        }

        while (maxBullets>0) {

            int bulletfRow = (maxBullets==1)&(leftBullets!=0) ? Math.min(bulletsPerClip, leftBullets) : bulletsPerClip;

            for (int i = 0; i < bulletfRow; i++) {

                bulletImage = new ImageView(this);
                bulletImage.setId(overScope);
                bulletImage.setImageResource(iconResource);
                RelativeLayout.LayoutParams params;
                params = new RelativeLayout.LayoutParams(bulletWidth, bulletHeight);
                bulletImage.setAdjustViewBounds(true);
                if (i==0) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                }
                else {
                    params.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
                }
                params.addRule(RelativeLayout.BELOW, topMargin);
                bulletImage.setLayoutParams(params);
                bulletLayout.addView(bulletImage);
                overScope++;

            }
            topMargin = overScope-1;
            maxBullets--;
        }
    }

    /**
     * Handles taps from the five option buttons, the settings button and the gun image, all
     * registered in onCreate. Each option button flips its flag and swaps its check image, and
     * fire() and its helpers read the new value on the next shot.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.b1: {
                // Turning unlimited ammo on refills a full clip and redraws the icons; turning it
                // off keeps the current count.
                if (!unlimitedAmmo) {
                    unlimitedAmmoButton.setImageResource(R.drawable.chck_on);
                    unlimitedAmmo = true;
                    bulletsLeft = bulletsPerClip;
                    bulletLayout.removeAllViews();
                    fillBullets(bulletsLeft, bulletDrawable);
                }
                else {
                    unlimitedAmmoButton.setImageResource(R.drawable.chck_off);

                    unlimitedAmmo = false;
                }
                break;
            }
            // b2 drives autoReload. When on, it mutes the dry-fire click and makes an empty clip
            // refill on the next shot.
            case R.id.b2: {
                if (!autoReload) {
                    autoReloadButton.setImageResource(R.drawable.chck_on);;
                    autoReload = true;
                }
                else {
                    autoReloadButton.setImageResource( R.drawable.chck_off);
                    autoReload = false;
                }
                break;
            }
            // Slow motion lengthens every timing, e.g. recoilDuration 160 becomes 640 and
            // shellDuration 600 becomes 2800.
            case R.id.b3: {
                if (!slowMotion) {
                    slowMotionButton.setImageResource(R.drawable.chck_on);;
                    slowMotion = true;

                    slideDuration = baseSlideDuration<<2;

                    slideBackDuration = baseSlideBackDuration<<2;

                    spinDuration = 3300;

                    shellDuration =2800;


                    recoilDuration = 640;

                    vibrateDuration = 75*2;

                    frameDuration = 80;

                    shellStartOffset = 500*3;
                }
                else {
                    slowMotionButton.setImageResource( R.drawable.chck_off);;
                    slideDuration = baseSlideDuration;
                    slideBackDuration = baseSlideBackDuration;


                    slowMotion = false;

                    spinDuration = 1100;

                    shellDuration = 600;


                    recoilDuration = 160;

                    vibrateDuration = 75;
                    shellStartOffset = 100*3;
                    frameDuration = 80;
                }
                break;
            }
            case R.id.b4: {
                if (!vibrateEnabled) {
                    vibrateButton.setImageResource(R.drawable.chck_on);;
                    vibrateEnabled = true;
                }
                else {
                    vibrateButton.setImageResource( R.drawable.chck_off);;
                    vibrateEnabled = false;
                }
                break;
            }
            case R.id.b5: {
                if (!animationEnabled) {
                    animationButton.setImageResource(R.drawable.chck_on);;
                    animationEnabled = true;
                }
                else {
                    animationButton.setImageResource( R.drawable.chck_off);;
                    animationEnabled = false;
                }
                break;
            }

            case R.id.settings: {
                    slidePanel.toggle();
                break;
            }

            // While the settings panel is open, a gun tap only closes the panel and fires nothing.
            case R.id.imageGun: {
                if (slidePanel.isOpen()) {
                    slidePanel.toggle();
                }
                else {
                    fire();
                }
                break;
            }
        }
    }

    /**
     * Finds the views, sets label colours and the font, starts the banner and interstitial ads,
     * sets normal timings and flags, loads one sound into each of three pools and schedules the
     * first bullet fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sp22v);

        redImage = (ImageView) findViewById(R.id.red_id);
        gunBack = (ImageView) findViewById(R.id.gun_back);


        prefs = getSharedPreferences("bf", Context.MODE_PRIVATE);
        prefs.getInt("lus", 0);
        // launchCount resumes from the saved value, so the count kept by showMuzzleFlash carries
        // across launches.
        launchCount = prefs.getInt("lus", 0);

        shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);


        density = getResources().getDisplayMetrics().density;

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

// Set up the layout

        bulletLayout = (RelativeLayout) findViewById(R.id.genMun);
        menuScroll = (ScrollView) findViewById(R.id.scrlMenu);
        animationLayout = (RelativeLayout) findViewById(R.id.animFor);
        adContainer = (LinearLayout) findViewById(R.id.ad_rel);


        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainer.addView(adView);

        AdRequest bannerRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(bannerRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(interstitialRequest);

        // When the interstitial fails to load and the device is online, a MobileCore interstitial
        // is shown in its place.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("adListener","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {

                if (isOnline()) {
                    MobileCore.isInterstitialReady();
                    MobileCore.showInterstitial(S22.this,MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK,null);
                }



               }
        });

        fireImage = (ImageView) findViewById(R.id.fireImage);

        animationLayout = (RelativeLayout) findViewById(R.id.animFor);

        findViewById(R.id.finAnim);


        mainLayout = (RelativeLayout)findViewById(R.id.rel_main);

        slidePanel = (SLD) findViewById(R.id.slide);
        findViewById(R.id.tab2);
        findViewById(R.id.tab1);

        settingsButton = (ImageButton) findViewById(R.id.settings);
        optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
        whiteImage = (ImageView) findViewById(R.id.white);
        findViewById(R.id.someRel);

        gameFont = Typeface.createFromAsset(getAssets(),"fonts/amuro.ttf");
        label1 = (TextView)findViewById(R.id.t1);
        label2 = (TextView)findViewById(R.id.t2);
        label3 = (TextView)findViewById(R.id.t3);
        label5 = (TextView)findViewById(R.id.t5);
        label6 = (TextView)findViewById(R.id.t6);
        settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);

        unlimitedAmmoButton = (ImageButton) findViewById(R.id.b1);
        autoReloadButton = (ImageButton) findViewById(R.id.b2);
        slowMotionButton = (ImageButton) findViewById(R.id.b3);
        vibrateButton = (ImageButton) findViewById(R.id.b4);
        animationButton = (ImageButton) findViewById(R.id.b5);

        idImage = (ImageView) findViewById(R.id.idz);
        magazineImage= (ImageView) findViewById(R.id.magazine_id);

        gunImageLayout = (RelativeLayout) findViewById(R.id.gunImage);
        gunImage = (ImageView)findViewById(R.id.imageGun);
        okImage = (ImageView) findViewById(R.id.okImage);

        reloadButton = (ImageView)findViewById(R.id.munImage);
        unlimitedAmmoButton.setOnClickListener(this);
        autoReloadButton.setOnClickListener(this);
        slowMotionButton.setOnClickListener(this);
        vibrateButton.setOnClickListener(this);
        animationButton.setOnClickListener(this);
        gunImage.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        label1.setTextColor(getResources().getColor(R.color.sivv));
        label2.setTextColor(getResources().getColor(R.color.sivv));
        label3.setTextColor(getResources().getColor(R.color.sivv));
        label5.setTextColor(getResources().getColor(R.color.sivv));
        label6.setTextColor(getResources().getColor(R.color.sivv));

        label1.setTypeface(gameFont);
        label2.setTypeface(gameFont);
        label3.setTypeface(gameFont);
        label5.setTypeface(gameFont);
        label6.setTypeface(gameFont);
        settingsLabel.setTypeface(gameFont);

// set up animations and sounds
        spinDuration = 1100;

        shellDuration = 600;

        recoilDuration = 160;

        vibrateDuration = 75;

        frameDuration = 80;

        shellStartOffset = 100*3;

        animationEnabled = true;

        unlimitedAmmo = false;


        autoReload = false;


        vibrateEnabled = true;


        slowMotion = false;

        // Each sound has its own pool of two streams. The ids returned by load() are what play()
        // needs later.
        fireSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        emptySoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        reloadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        fireSoundId = fireSoundPool.load(this, R.raw.model_1, 1);

        emptySoundId = emptySoundPool.load(this, R.raw.glock_empty, 1);

        reloadSoundId = reloadSoundPool.load(this, R.raw.glock_reload, 1);

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        this.getSystemService(AUDIO_SERVICE);


        reloadButton.

                setImageResource(R.drawable.reload_button_ie);

        reloadButton.

                setScaleType(ImageView.ScaleType.FIT_CENTER);

        reloadButton.

                setVisibility(View.INVISIBLE);

        // Starting at 3 means the first reload tap loads a fresh interstitial and reaches stage 4,
        // which arms the ad check in fire().
        reloadStage = 3;

        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        // The reload button is the only path shown here that refills a clip without autoReload.
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        idImage.setVisibility(View.INVISIBLE);




          gunImage.setClickable(false);
          // Icon sizes come from measured view widths, which are set only after a layout pass. So
          // the first fill waits 350 ms, and the gun stays unclickable until it runs.
          gunImage.postDelayed(new Runnable() {


              public void run() {
                  fillBullets(bulletsLeft, bulletDrawable);
                  gunImage.setClickable(true);

                  // If the fill did not produce exactly one clip of icons, the icons are cleared,
                  // the count is reset to a full clip and the icons filled again.
                  if (bulletLayout.getChildCount()!=bulletsPerClip) {
                      bulletLayout.removeAllViews();
                      bulletsLeft = bulletsPerClip;
                      fillBullets(bulletsLeft, bulletDrawable);
                  }
              }
          }, 350);

       // Each shake calls fire(). The shakeDetector is paused and resumed together with the activity.
       shakeDetector = new ShakeDetector(this);
        shakeDetector.setShakeListener(new S22ShakeListener(this));



    }

    /**
     * Releases the three sound pools and the banner before the activity goes.
     */
    protected void onDestroy() {
        fireSoundPool.release();
        emptySoundPool.release();
        reloadSoundPool.release();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The menu key toggles the settings panel and is consumed; every other key keeps its default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:

                slidePanel.toggle();

                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Back first closes an open settings panel. Only with the panel closed does it clear
     * mainLayout, when that holds more than five children, and leave. removeAllViews empties the
     * layout at once, so only the first loop pass does anything.
     */
    public void onBackPressed() {

        if (!slidePanel.isOpen()) {

            for (int cnt=0; cnt<20; cnt++) {
                while (mainLayout.getChildCount() > 5) {
                    mainLayout.removeAllViews();
                }
            }
            super.onBackPressed();

        } else {
            slidePanel.toggle();
        }
    }

    /**
     * Pauses sounds, shake input and the banner along with the activity; onResume restarts the
     * same three.
     */
    protected void onPause() {
        fireSoundPool.autoPause();
        emptySoundPool.autoPause();
        reloadSoundPool.autoPause();

        shakeDetector.pause();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    protected void onResume() {
        fireSoundPool.autoResume();

        emptySoundPool.autoResume();
        shakeDetector.resume();

        reloadSoundPool.autoResume();
        if (adView != null) {
            adView.resume();


        }
        super.onResume();
    }

    protected void onStop() {
        super.onStop();

    }

    /**
     * Sizes and places the gun parts, shell start, flash, fire image, option buttons and labels as
     * fractions of measured sizes, so it only gives real values after layout. It runs on each
     * focus change and rebuilds both slide animations each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        int screenSize = getResources().getDisplayMetrics().heightPixels;
        float buttonWidth = gunImage.getMeasuredWidth();
        float buttonHeight = gunImage.getMeasuredHeight();
        gunImageLayout.getMeasuredWidth();
        // adContainer already holds the banner, so the pad bar is added at most once, and only
        // while online; after that the count is 2 and this block is skipped.
        if (adContainer.getChildCount() < 2) {

            ImageView forPad = new ImageView(this);
            forPad.setBackgroundResource(R.drawable.forbar);
            forPad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(buttonHeight*0.01509965f)));
            forPad.setScaleType(ImageView.ScaleType.FIT_XY);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            if (isOnline()) {
                adContainer.addView(forPad);
            }


        }


        // For example, a 1000 px wide gun image gives a travel of 132 px.
        slideDistance = (int) (buttonWidth * 0.1324292f);


        slideOutAnim = new TranslateAnimation(0, slideDistance, 0, 0);


        slideInAnim = new TranslateAnimation(slideDistance, 0, 0, 0);







        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (buttonWidth*0.11590336f), (int) (buttonHeight*0.1155695f));

        params1.leftMargin =  (int)(buttonWidth*0.2950292f);

        // Vertical positions add (screen height - gun height) / 2, which treats the gun image as
        // centred on the screen. With a 1080 px screen and a 600 px gun, the top is 240 + 180.6 -
        // 1, truncated to 419 px.
        params1.topMargin = (int) ((screenSize - buttonHeight)/2 + buttonHeight*0.3009653f-1);
        redImage.setLayoutParams(params1);


        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(buttonWidth*0.65860337f), (int)(buttonHeight*0.2025695f));
        params2.leftMargin = (int)(buttonWidth*0.1110292f);
        params2.topMargin = (int)((screenSize - buttonHeight)/2 + buttonHeight*0.2163653f-1);
        gunBack.setLayoutParams(params2);






        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(buttonWidth*0.20460336f), (int)(buttonHeight*0.5795695f));
        params3.leftMargin = (int)(buttonWidth*0.6200292f);
        params3.topMargin = (int)((screenSize - buttonHeight)/2+buttonHeight*0.3793653f-1);
        magazineImage.setLayoutParams(params3);


        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int)(buttonWidth*0.07036364f), (int)(buttonHeight*0.1691695f));
        params4.leftMargin =  (int)(buttonWidth*0.5551819f);
        params4.topMargin = (int)((screenSize - buttonHeight)/2 +buttonHeight*0.3837627f-1);
        okImage.setLayoutParams(params4);

        shellWidth = (int) (buttonWidth * 0.20790909f);
        shellHeight = (int) (buttonHeight * 0.19655932f);
        shellLeftMargin = (int) (buttonWidth * 0.597273f);
        // Starting point and size of each shell thrown by ejectShell.
        shellTopMargin = (int) ((screenSize - buttonHeight)/2+buttonHeight*0.1660509f-1);

        float buttonBoardWidth = mainLayout.getMeasuredWidth();
        float idLayoutHeight = mainLayout.getMeasuredHeight();
        float labelWidth = mainLayout.getMeasuredWidth();
        float labelHeight = mainLayout.getMeasuredHeight();
        float slideMenuWidth = mainLayout.getMeasuredWidth();


        // The menu scroll takes 30% of mainLayout's width, given as FrameLayout params.
        FrameLayout.LayoutParams paramLayout2 = new FrameLayout.LayoutParams((int)( slideMenuWidth*0.3000364f), ViewGroup.LayoutParams.MATCH_PARENT);
        menuScroll.setLayoutParams(paramLayout2);

        // The five option buttons stack with BELOW rules. Each is 24.26% of the layout's width and
        // about 14.12% of its height, and all use the same top margin formula.
        RelativeLayout.LayoutParams paramsa1 = new RelativeLayout.LayoutParams((int) (0.2426036f*buttonBoardWidth), (int) (idLayoutHeight*0.1411695f));
        paramsa1.topMargin = (int) ((screenSize - idLayoutHeight)/2 + idLayoutHeight*0.017963f-1);

        unlimitedAmmoButton.setLayoutParams(paramsa1);

        RelativeLayout.LayoutParams paramsa2 = new RelativeLayout.LayoutParams((int) (0.2426036f*buttonBoardWidth), (int) (idLayoutHeight*0.14117f));
        paramsa2.addRule(RelativeLayout.BELOW,R.id.b1);
        paramsa2.topMargin = (int) ((screenSize - idLayoutHeight)/2 + idLayoutHeight*0.017963f-1);

        autoReloadButton.setLayoutParams(paramsa2);

        RelativeLayout.LayoutParams paramsa3 = new RelativeLayout.LayoutParams((int) (0.2426036f*buttonBoardWidth), (int) (idLayoutHeight*0.14117f));
        paramsa3.addRule(RelativeLayout.BELOW,R.id.b2);
        paramsa3.topMargin = (int) ((screenSize - idLayoutHeight)/2 + idLayoutHeight*0.017963f-1);

        slowMotionButton.setLayoutParams(paramsa3);

        RelativeLayout.LayoutParams paramsa4 = new RelativeLayout.LayoutParams((int) (0.2426036f*buttonBoardWidth), (int) (idLayoutHeight*0.14117f));
        paramsa4.addRule(RelativeLayout.BELOW,R.id.b3);
        paramsa4.topMargin = (int) ((screenSize - idLayoutHeight)/2 + idLayoutHeight*0.017963f-1);

        vibrateButton.setLayoutParams(paramsa4);

        RelativeLayout.LayoutParams paramsa5 = new RelativeLayout.LayoutParams((int) (0.2426036f*buttonBoardWidth), (int) (idLayoutHeight*0.14117f));
        paramsa5.addRule(RelativeLayout.BELOW,R.id.b4);
        paramsa5.topMargin = (int) ((screenSize - idLayoutHeight)/2 + idLayoutHeight*0.017963f-1);

        animationButton.setLayoutParams(paramsa5);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams((int) (0.9926037f*labelWidth), (int) (labelHeight*0.18117f));

        label1.setLayoutParams(param1);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams((int) (0.5926036f*labelWidth), (int) (labelHeight*0.0611695f));
        param2.addRule(RelativeLayout.BELOW, R.id.t1);
        param2.topMargin = (int) ((screenSize -  labelHeight)/2 + labelHeight*0.0389627f-1);
        label2.setLayoutParams(param2);

        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams((int) (0.5926036f*labelWidth), (int) (labelHeight*0.0611695f));
        param3.addRule(RelativeLayout.BELOW, R.id.t2);
        param3.topMargin = (int) ((screenSize -  labelHeight)/2 + labelHeight*0.0879627f-1);
        label3.setLayoutParams(param3);

        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams((int) (0.5926036f*labelWidth), (int) (labelHeight*0.0611695f));
        param4.addRule(RelativeLayout.BELOW, R.id.t3);
        param4.topMargin = (int) ((screenSize -  labelHeight)/2 + labelHeight*0.0989627f-1);
        label5.setLayoutParams(param4);

        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams((int) (0.5926036f*labelWidth), (int) (labelHeight*0.0611695f));
        param5.addRule(RelativeLayout.BELOW, R.id.t5);
        param5.topMargin = (int) ((screenSize -  labelHeight)/2 + labelHeight*0.0989627f-1);
        label6.setLayoutParams(param5);
        // Text sizes are in scaled pixels taken from the layout width. A 1920 px layout gives 24
        // sp labels and a 31 sp settings title, and a 1280 px layout gives 32 and 40.
        if (buttonBoardWidth > 1300) {
            label1.setTextSize(labelWidth * 1.0f / 80.0f);
            label2.setTextSize(labelWidth * 1.0f / 80.0f);
            label3.setTextSize(labelWidth * 1.0f / 80.0f);
            label5.setTextSize(labelWidth * 1.0f / 80.0f);
            label6.setTextSize(labelWidth * 1.0f / 80.0f);
            settingsLabel.setTextSize(labelWidth * 1.0f / 62.0f);
        } else {
            label1.setTextSize(labelWidth * 1.0f / 40.0f);
            label2.setTextSize(labelWidth * 1.0f / 40.0f);
            label3.setTextSize(labelWidth * 1.0f / 40.0f);
            label5.setTextSize(labelWidth * 1.0f / 40.0f);
            label6.setTextSize(labelWidth * 1.0f / 40.0f);
            settingsLabel.setTextSize(labelWidth * 1.0f / 32.0f);
        }


        RelativeLayout.LayoutParams stButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        stButton.topMargin = (int) ((screenSize -  labelHeight)/2 + labelHeight*0.7789627f-1);
        optionsLayout.setLayoutParams(stButton);

        RelativeLayout.LayoutParams stParams = new RelativeLayout.LayoutParams((int) (0.13236365f*labelWidth),(int)(0.20236364f*labelHeight));
        stParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsButton.setLayoutParams(stParams);


        RelativeLayout.LayoutParams paramsfire = new RelativeLayout.LayoutParams((int)(buttonWidth*0.07090364f), (int)(buttonHeight*0.1231695f));
        paramsfire.topMargin = (int) ((screenSize - buttonHeight)/2 + buttonHeight*0.2320627f-1);

        fireImage.setLayoutParams(paramsfire);



        // Size and top margin that showMuzzleFlash gives each new flash view.
        flashWidth = (int) (buttonWidth * 0.09410364f);
        flashHeight = (int) (buttonHeight * 0.1500819f);
        flashTopMargin = (int) ((screenSize - buttonHeight)/2+buttonHeight*0.1900627f-1);

        // fillBullets replaces these with its own fractions on each call.
        bulletWidth = (int) (buttonWidth * 0.02410364f);
        bulletHeight = (int) (buttonHeight * 0.1000819f);

    }


    /**
     * Top margin of each flash view, set in onWindowFocusChanged from the gun's measured height.
     */
    private int flashTopMargin;

    /**
     * Handles a reload tap. It empties the icon row, restores a full clip, plays the reload sound
     * and runs the magazine animation, whose listener later closes the slide. Then it advances
     * reloadStage and refills the icons, which also hides the reload button.
     */
    static final class ReloadClickListener implements View.OnClickListener {
        private S22 activity;

        ReloadClickListener(S22 activityVal) {
            activity = activityVal;
        }

        public final void onClick(View view) {
            activity.bulletLayout.removeAllViews();
            activity.bulletLayout.clearAnimation();
            activity.bulletLayout.clearDisappearingChildren();
            activity.bulletsLeft = activity.bulletsPerClip;

            activity.pendingSoundId = activity.reloadSoundPool.play(activity.reloadSoundId, 1, 1, 0, 0, 1);
            Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);
            activity.magazineImage.startAnimation(anim);

            anim.setAnimationListener(new SlideAnimationListener(activity));

            // The check comes before the increment, so the ad is reloaded on the tap made at stage
            // 3.
            if (activity.reloadStage==3) {
                activity.interstitialAd.loadAd(activity.interstitialRequest);
             }

            activity.reloadStage++;

            activity.fillBullets(activity.bulletsLeft, activity.bulletDrawable);
        }
    }
}
