/*
 * Runs one pistol screen. A tap on gunImage while the slider is closed, or a shake passed through
 * GlShakeListener, calls fireShot; it checks the reload button and the round count, then drives
 * animateRecoil (which calls playMuzzleFlash), slideView, ejectShell and flashFireImage and plays
 * the shot sound. The round count bulletsLeft and the views in bulletLayout move together: each
 * limited-ammo shot removes the last view and decrements the count. ReloadClickListener, auto
 * reload and switching on unlimited ammo refill both through addBulletViews. The option buttons in
 * onClick set the flags and timing fields those methods read on the next shot, and gun clicks stay
 * off until the bullet row is built 550 ms after onCreate.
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

/**
 * One pistol screen. A tap on the gun, or a shake of the device, fires a shot. Bullets are a row
 * of image views in bulletLayout, and shells and flashes are added as short-lived views. All
 * geometry is worked out in onWindowFocusChanged from the measured gun size, so nothing that uses
 * it may run before the first focus.
 */
public class Gl extends Activity implements View.OnClickListener {
    /**
     * Frames shown in turn by flashFireImage; the index wraps to 0 after the third entry.
     */
    private static final int[] gunFrames = {
            R.drawable.gnf1,
            R.drawable.gunf2,
            R.drawable.gnf3};

    /**
     * Length in ms of one spin cycle of an ejected shell: 1100 normally, 3300 in slow motion, set
     * in onCreate and onClick.
     */
    private int spinDuration;
    /**
     * Length in ms of a shell's drift; the rise takes half of it, so 600 gives a 300 ms rise.
     */
    private int burstDuration;
    /**
     * The rise, drift, spin and set fields are rebuilt on each ejectShell call and hold only the
     * newest shell's animations.
     */
    private TranslateAnimation riseAnimation;
    private TranslateAnimation driftAnimation;
    private AnimationSet particleSet;
    /**
     * Display density read in onCreate; ejectShell multiplies dp offsets by it, so 100 dp at
     * density 2.0 becomes 200 px.
     */
    private float density;
    private RotateAnimation spinAnimation;
    /**
     * Settings drawer; the menu key, the settings button and the back key toggle it, and while it
     * is open a gun tap closes it instead of firing.
     */
    private SLD slider;
    private Vibrator vibrator;
    private ImageView idImage;
    /**
     * Bullet view size in px; onWindowFocusChanged sets a default and addBulletViews replaces it
     * with its own screen-width-dependent ratios before building views.
     */
    private int bulletWidth;
    private int bulletHeight;
    /**
     * Shell size and start position in px, set in onWindowFocusChanged from the gun's measured
     * size; until then they hold Java's default 0.
     */
    private int shellHeight;
    private int shellLeft;
    private int shellTop;
    private int shellWidth;
    /**
     * Muzzle-flash view size and position in px, computed in onWindowFocusChanged the same way as
     * the shell values.
     */
    private int flashHeight;
    private int flashLeft;
    private int flashTop;
    private int flashWidth;
    /**
     * Tilted from -30° back to 0 by flashFireImage on each shot that has rounds left.
     */
    private ImageView okImage;
    /**
     * Tap target whose clickable flag also gates fire by shake; onCreate clears the flag until the
     * bullet row exists, and ReloadAnimationListener clears it while the magazine animation runs.
     */
    ImageView gunImage;
    /**
     * Reload button: visible means the magazine is empty. fireShot fires only while it is
     * invisible, and addBulletViews hides it whenever it builds a row.
     */
    private ImageView reloadImage;
    ImageView magazineImage;
    /**
     * The shell container shelll_lay, looked up again by id in ejectShell; reloads clear its
     * animation and disappearing children.
     */
    RelativeLayout shellLayout;
    private ScrollView menuScroll;
    /**
     * Option flags read by fireShot, vibrateIfEnabled, animateRecoil and playMuzzleFlash; onCreate
     * sets their defaults and onClick flips them.
     */
    private boolean unlimitedAmmo;
    private boolean vibrateEnabled;
    private boolean slowMotion;
    private boolean autoReload;
    private boolean animationEnabled;
    private RelativeLayout optionsLayout;

    /**
     * Request kept so ReloadClickListener can load the interstitial again.
     */
    AdRequest adRequest;

    /**
     * Base time in ms for the recoil sets: 160 normally, 640 in slow motion; animateRecoil derives
     * each part's length from it.
     */
    private int animDuration;
    /**
     * Vibration length in ms per shot: 75 normally, 150 in slow motion.
     */
    private int vibrateDuration;
    /**
     * Time in ms per muzzle-flash frame; both modes use 80, so a 22-frame flash runs 1760 ms.
     */
    private int frameDuration;
    /**
     * Separate pools for the shot and the empty click, each created in onCreate with room for two
     * streams.
     */
    private SoundPool shotSound;
    private SoundPool emptySound;
    /**
     * Rebuilt on each playMuzzleFlash call so every flash view gets its own one-shot drawable.
     */
    private AnimationDrawable muzzleFlash;
    private ShakeDetector shakeDetector;
    private AdView adView;
    /**
     * Package-private so ReloadClickListener can load it again.
     */
    InterstitialAd interstitialAd;
    /**
     * Option buttons: b1 unlimited ammo, b2 auto reload, b3 slow motion, b4 vibration, b5
     * muzzle-flash animation, all handled in onClick.
     */
    private ImageButton settingsButton;
    private ImageButton unlimitedAmmoButton;
    private ImageButton autoReloadButton;
    private ImageButton slowMotionButton;
    private ImageButton vibrateButton;
    private ImageButton animationButton;
    /**
     * Holds the last bullet view addBulletViews created.
     */
    private ImageView bulletImage;
    private Typeface typeface;
    private TextView label1;
    private TextView label2;
    private TextView label3;
    private TextView label5;
    private TextView label6;
    private TextView settingsLabel;
    /**
     * Container that the recoil sets shift and tilt.
     */
    private RelativeLayout animRelative;
    /**
     * Root layout; its measured size sizes the menu, buttons and labels, and onBackPressed may
     * clear it.
     */
    private RelativeLayout mainLayout;
    /**
     * Holds the banner and, once a focus change finds a network, the forbar strip beneath it.
     */
    private LinearLayout adContainer;
    /**
     * Durations in ms of slideOut and slideIn. The base values restore them when slow motion is
     * switched off; slow motion sets 160 and 240.
     */
    private int slideDuration = 40;
    /**
     * Package-private so ReloadAnimationListener can time the slide's return after a reload.
     */
    int returnDuration = 60;
    private int baseSlideDuration = 40;
    private int baseReturnDuration = 60;
    /**
     * Rounds per magazine; addBulletViews also uses it as columns per row, so a full magazine of
     * 17 is one row.
     */
    int magazineSize = 17;
    /**
     * Drawable given to each bullet view.
     */
    int magazineRes = R.drawable.d9xmmc2_1;
    /**
     * Replaced in onCreate by the sample ids that SoundPool.load returns.
     */
    private int shotSoundId = 1;
    private int emptySoundId = 1;
    int reloadSoundId = 1;
    /**
     * Rounds left, from magazineSize down to 0. Outside unlimited mode it matches the number of
     * views in bulletLayout, since each shot removes view bulletsLeft - 1 before the decrement.
     */
    int bulletsLeft = 17;
    private ImageView gunBack;
    /**
     * The slide view that slideOut pushes back and slideIn returns.
     */
    ImageView redImage;
    /**
     * Shows one of gunFrames for 50 ms on each shot with rounds left.
     */
    ImageView fireImage;
    /**
     * Shown for 50 ms together with fireImage.
     */
    ImageView whiteImage;
    /**
     * Stream id returned by the latest reload sound.
     */
    int reloadStreamId;
    /**
     * Gates the interstitial. onCreate sets 4; fireShot shows the ad at 4 with two or fewer rounds
     * left and sets -2; each reload adds one and loads the ad when it finds 3, so after a show six
     * reloads pass before the next chance.
     */
    int reloadCount;
    /**
     * Number of flash containers in finAnim whose timer has not yet run; playMuzzleFlash uses it
     * to choose each flash's vertical offset.
     */
    int activeFlashes;
    /**
     * Package-private so ReloadClickListener can play the reload sound.
     */
    SoundPool reloadSound;
    /**
     * Set true by the recoil listeners when the return set starts or the kick set ends.
     */
    boolean slideInDone;
    /**
     * Which recoil set the next shot starts. false, as after onCreate, runs only the return set;
     * the return's end sets it true, so the next shot runs the full kick and then the return.
     */
    boolean secondPhase;
    /**
     * Bullet row (genMun): one view per round in the order added, so the last view stands for the
     * next round fired.
     */
    RelativeLayout bulletLayout;
    private SharedPreferences prefs;
    /**
     * Built in onWindowFocusChanged and null before the first focus change; slideView reads it on
     * every shot.
     */
    private TranslateAnimation slideOut;
    /**
     * Index into gunFrames, advanced before use, so successive shots show frames 1, 2, 0, 1 and so
     * on.
     */
    private int animFrameIndex = 0;
    /**
     * Slide travel in px: 15.24% of gun width, truncated, so a 1000 px gun gives 152.
     */
    private float slideDistance;
    /**
     * Package-private so ReloadAnimationListener can return the slide after a reload.
     */
    TranslateAnimation slideIn;
    /**
     * Start delay in ms of the shell's sideways drift: 300 normally, 1500 in slow motion.
     */
    private int shellStartOffset;
    /**
     * Count of playMuzzleFlash calls, read from preferences "bf" under "lus" in onCreate and
     * written back on each call; being static, it is shared by every instance in the process.
     */
    private static int launchCount;

    /**
     * Counts and saves each call, whether or not animation is on. With animation on, it builds a
     * one-shot 22-frame drawable (fram37 down to fram16, frameDuration each), sets it as the
     * background of a new view sized and placed from the flash fields, wraps that view in a new
     * container inside finAnim, gives it a random tilt and a lift chosen by the number of live
     * flashes, and removes the container after 21 frame lengths.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void playMuzzleFlash() {
        launchCount++;
        prefs = getSharedPreferences("bf", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("lus", launchCount);
        // commit writes the count before returning, so it is stored even if the process ends soon
        // after.
        edit.commit();
        if (animationEnabled) {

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
            final ImageView flashView = new ImageView(this);

            final RelativeLayout flashContainer = new RelativeLayout(this);
            RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(
                    flashWidth, flashHeight);
            flashParams.topMargin = flashTop;
            flashParams.leftMargin = flashLeft;
            flashView.setLayoutParams(flashParams);
            // One Random per flash draws both the tilt and the lift below.
            Random roll = new Random();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Tilt from -100° to 49°, since nextInt(150) gives 0 to 149.
                flashView.setRotation(roll.nextInt(150) - 100);
                // Tilts above 10° push the view 1000 px down; the branches below overwrite that
                // offset for one to three live flashes, and the branch for four resets it to 0
                // when finAnim has more than one child.
                if (flashView.getRotation() > 10) {
                    flashView.setTranslationY(1000);
                }

            }
            // Counted before the branches below, so the first live flash sees 1.
            activeFlashes++;
            flashContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // finAnim holds the flash containers; the check below looks at its child count.
            final RelativeLayout revContainer = (RelativeLayout) findViewById(R.id.finAnim);
            revContainer.addView(flashContainer);

            flashContainer.addView(flashView);

            // At four live flashes the child at index 1 of finAnim is dropped; that flash's timer
            // still runs later and decrements activeFlashes.
            if (activeFlashes == 4 && revContainer.getChildCount() > 1) {
                revContainer.removeViewAt(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    flashView.setTranslationY(0);
                }
            }
            // Lift by count: with one live flash it rises 0 to 7 px, with two 0 to 17 px, with
            // three 0 to 23 px.
            if (activeFlashes == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    int lifted = -roll.nextInt(8);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        flashView.setTranslationY(lifted);
                    }
                }
            }
            if (activeFlashes == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    int lifted = -roll.nextInt(18);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        flashView.setTranslationY(lifted);
                    }
                }
            }
            if (activeFlashes == 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    int lifted = roll.nextInt(24);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        flashView.setTranslationY(-lifted);
                    }
                }
            }


            // As a background the drawable stretches to the flashWidth by flashHeight box.
            flashView.setBackgroundDrawable(muzzleFlash);
            muzzleFlash.setVisible(false, true);
            muzzleFlash.start();
            // Captured so the timer can decrement the count on this activity.
            final Gl activity = this;
            // Hidden after 21 frame lengths (1680 ms at 80 ms), which falls in the last of the 22
            // frames. Its container then leaves finAnim.
            flashView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flashView.setVisibility(View.INVISIBLE);
                    // Removing the container lets finAnim shrink as flashes expire.
                    revContainer.removeView(flashContainer);
                    activity.activeFlashes--;

                }
            }, frameDuration * 21);

        }
    }


    /**
     * Runs the shared slideOut on the view for the given time and holds the end position. When it
     * ends, redImage slides back over returnDuration only if rounds are left, checked after
     * fireShot's decrement: firing the last round takes bulletsLeft from 1 to 0, so the slide
     * stays back until ReloadAnimationListener returns it. The listener is replaced on each call
     * because slideOut is one shared instance, and the return targets redImage whichever view was
     * passed.
     */
    private void slideView(View view, int duration) {
        slideOut.setFillAfter(true);
        slideOut.setDuration(duration);
        view.startAnimation(slideOut);
        final Gl activity = this;
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (activity.bulletsLeft > 0) {
                    activity.slideIn.setDuration(returnDuration);
                    activity.slideIn.setFillAfter(true);
                    activity.redImage.startAnimation(activity.slideIn);
                }
            }
        });
    }

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null when there is none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnected();
    }

    /**
     * Handles one trigger pull, from onClick or GlShakeListener. It fires only while the reload
     * button is hidden: a shot runs recoil, vibration, slide, shell, frame flash and sound, and
     * outside unlimited mode also removes one bullet view and decrements bulletsLeft. Afterwards
     * an empty magazine shows the reload button and plays the empty click, and with auto reload
     * the magazine refills on the same tap.
     */
    final void fireShot() {
        if (bulletLayout.getChildCount() >= 0) { // fire
            if (reloadImage.getVisibility() == View.INVISIBLE) {
                // Interstitial point: reloadCount 4 with two or fewer rounds left. The count drops
                // to -2 whether or not the ad was ready, so this runs once until reloads bring it
                // back to 4.
                if (reloadCount == 4 && bulletsLeft <= 2) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();

                    }
                    reloadCount = -2;

                }
                // Unlimited ammo leaves bulletsLeft and the bullet row untouched, so the magazine
                // never empties here.
                if (unlimitedAmmo) {
                    animateRecoil();
                    vibrateIfEnabled();
                    if (bulletsLeft > 0) {
                        slideView(redImage, slideDuration);
                    }
                    ejectShell();
                    flashFireImage();
                    shellLayout.clearDisappearingChildren();
                    // Arguments: full left and right volume, priority 0, no loop, normal rate.
                    shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
                } else {
                    if (bulletsLeft > 0) { // bullet if not empty

                        animateRecoil();
                        {
                            if (bulletsLeft > 0) {
                                slideView(redImage, slideDuration);
                                // Removes the last bullet view, index bulletsLeft - 1 before the
                                // decrement: with 17 rounds it removes index 16, leaving views 0
                                // to 15 for 16 rounds.
                                bulletLayout.removeViewAt(bulletsLeft - 1);
                            }
                            vibrateIfEnabled();
                            flashFireImage();
                            ejectShell();
                            shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
                        }
                    } else if (!autoReload) {// click of an empty magazine
                        emptySound.play(emptySoundId, 1, 1, 0, 0, 1);
                    }
                    // Runs on every pass through this branch, for a shot and for an empty click
                    // alike.
                    bulletsLeft--;
                }
            }
            // Firing the last round brings bulletsLeft to 0, so the reload button appears on that
            // same tap.
            if (bulletsLeft == 0) {// show the reload button
                reloadImage.setVisibility(View.VISIBLE);
            }
            if (reloadImage.getVisibility() == View.VISIBLE && bulletsLeft == 0) {
                // Plays the empty click right after the last shot, so that tap sounds both.
                emptySound.play(emptySoundId, 1, 1, 0, 0, 1);
                // Auto reload refills without the reload sound, the magazine animation or a
                // reloadCount step; addBulletViews hides the reload button again.
                if (autoReload) {
                    bulletLayout.removeAllViews();
                    shellLayout.clearAnimation();
                    shellLayout.clearDisappearingChildren();
                    bulletsLeft = magazineSize;
                    addBulletViews(bulletsLeft, magazineRes);
                }
            }
        }
    }

    /**
     * Steps through gunFrames on every call, even with no rounds left. While rounds remain
     * (fireShot calls this before its decrement, so the last round counts) it shows fireImage and
     * whiteImage for 50 ms and tilts okImage from -30° to 0 over 70 ms, holding the end angle.
     */
    private void flashFireImage() {

        animFrameIndex++;
        if (animFrameIndex >= gunFrames.length) {
            animFrameIndex = 0;
        }
        fireImage.setImageResource(gunFrames[animFrameIndex]);
        if (bulletsLeft > 0) {
            fireImage.setVisibility(View.VISIBLE);
            whiteImage.setVisibility(View.VISIBLE);
            final Gl activity = this;
            fireImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.fireImage.setVisibility(View.INVISIBLE);

                }
            }, 50);
            // Pivot at the horizontal centre and top edge of okImage.
            RotateAnimation muni = new RotateAnimation(-30f, 0f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            muni.setDuration(70);
            muni.setFillAfter(true);
            okImage.startAnimation(muni);

            whiteImage.postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.whiteImage.setVisibility(View.INVISIBLE);

                }
            }, 50);


        }


    }

    /**
     * Vibrates for vibrateDuration only when the option is on: 75 ms, or 150 ms in slow motion.
     */
    private void vibrateIfEnabled() {
        if (vibrateEnabled) {
            vibrator.vibrate(vibrateDuration);
        }
    }

    /**
     * Builds a kick set (0 to 24 px right, 0 to 3° clockwise) and a return set (the reverse) for
     * animRelative, both pivoting at its right edge two view heights below its top. secondPhase
     * chooses: true starts the kick, whose start clears the flag and plays the flash and whose end
     * starts the return; false starts the return alone and plays the flash. The return's end sets
     * secondPhase true. Listeners added after startAnimation still apply, since a set begins on
     * the next drawn frame.
     */
    private void animateRecoil() {
        if (!slowMotion) {
            AnimationSet gun = new AnimationSet(true);
            final AnimationSet gun2 = new AnimationSet(true);
            RotateAnimation rotate = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 2.0f);

            TranslateAnimation tut1 = new TranslateAnimation(0, 24, 0, 0);
            // Normal mode at animDuration 160: 53 ms shift (integer division), 80 ms tilt, then
            // 310 ms for both parts of the return.
            tut1.setDuration((animDuration / 3));
            rotate.setDuration(animDuration / 2);
            gun.addAnimation(rotate);
            gun.addAnimation(tut1);
            // fillAfter false with fillBefore true puts the container back at rest when each set
            // ends.
            gun.setFillAfter(false);
            gun.setFillBefore(true);
            RotateAnimation rotate2 = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 2.0f);

            TranslateAnimation tut2 = new TranslateAnimation(24, 0, 0, 0);
            tut2.setDuration((animDuration + 150));
            rotate2.setDuration(animDuration + 150);
            gun2.addAnimation(rotate2);
            gun2.addAnimation(tut2);
            gun2.setFillAfter(false);
            gun2.setFillBefore(true);
            if (secondPhase) {
                animRelative.startAnimation(gun);
            } else {
                animRelative.startAnimation(gun2);
                playMuzzleFlash();

            }

            final Gl activity = this;
            gun.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    activity.secondPhase = false;
                    playMuzzleFlash();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {


                    // Chains the return onto the end of the kick.
                    activity.animRelative.startAnimation(gun2);
                    activity.slideInDone = true;
                    activity.animRelative.startAnimation(gun2);
                }
            });
            gun2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                    activity.slideInDone = true;


                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Marks the return finished, so the next shot begins with the kick.
                    activity.secondPhase = true;
                }
            });

        } else {
            // Slow-motion branch: the same two sets with longer timings, and the return's end also
            // re-enables gun clicks.
            AnimationSet gun = new AnimationSet(true);
            final AnimationSet gun2 = new AnimationSet(true);
            RotateAnimation rotate = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 2.0f);

            TranslateAnimation tut1 = new TranslateAnimation(0, 24, 0, 0);
            // Slow motion, animDuration 640: 220 ms shift, 320 ms tilt, 890 ms return shift, 790 ms
            // return tilt. This branch needs animDuration of 200 or more, because setDuration
            // rejects a negative value.
            tut1.setDuration((animDuration / 2) - 100);
            rotate.setDuration(animDuration / 2);
            gun.addAnimation(rotate);
            gun.addAnimation(tut1);
            gun.setFillAfter(false);
            gun.setFillBefore(true);
            RotateAnimation rotate2 = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 2.0f);

            TranslateAnimation tut2 = new TranslateAnimation(24, 0, 0, 0);
            tut2.setDuration((animDuration + 250));
            rotate2.setDuration(animDuration + 150);
            gun2.addAnimation(rotate2);
            gun2.addAnimation(tut2);
            gun2.setFillAfter(false);
            gun2.setFillBefore(true);
            if (secondPhase) {
                animRelative.startAnimation(gun);
            } else {
                animRelative.startAnimation(gun2);
                playMuzzleFlash();

            }

            final Gl activity = this;
            gun.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    activity.secondPhase = false;
                    playMuzzleFlash();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {


                    activity.animRelative.startAnimation(gun2);
                    activity.slideInDone = true;
                }
            });
            gun2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    activity.slideInDone = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only in slow motion does the end of the recoil re-enable clicks, and with them
                    // shake-driven fire.
                    activity.gunImage.setClickable(true);
                    activity.secondPhase = true;
                }
            });
        }
    }

    /**
     * Adds a new shell view at the shell position to shelll_lay and animates it with three parts
     * under one shared interpolator: a spin, a short rise and a drift two to three parent heights
     * down and to the right. fillAfter leaves each view where its flight ends, so the container
     * drops its oldest child once it holds five.
     */
    private void ejectShell() {
        Random shtRand = new Random();
        ImageView shell = new ImageView(this);
        RelativeLayout.LayoutParams shellParams = new RelativeLayout.LayoutParams(
                shellWidth, shellHeight);
        shellParams.leftMargin = shellLeft;
        shellParams.topMargin = shellTop;
        shell.setLayoutParams(shellParams);
        shell.setImageResource(R.drawable.d9mm2_shll);
        RelativeLayout shellContainer = (RelativeLayout) findViewById(R.id.shelll_lay);
        // More than four children means five or more; index 0 is the oldest, so with only shells
        // added the count returns to five after the add.
        int shellElements = shellContainer.getChildCount();
        if (shellElements > 4) {
            shellContainer.removeViewAt(0);
        }
        shellContainer.addView(shell);

        particleSet = new AnimationSet(true);
        // Rises 0 to 119 dp right and 30 to 179 dp up over half of burstDuration (300 ms normal,
        // 1400 ms slow). The dp values are multiplied by density to get px.
        riseAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0 * density, Animation.ABSOLUTE,
                (shtRand.nextInt(120) * density), Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, (shtRand.nextInt(150) + 30) * -1 * density);//direction is y so sign of last number is (-)
        riseAnimation.setDuration(burstDuration / 2);

        // Falls 0.3 to 0.8 of the parent width right and 2 to 3 parent heights down. It starts
        // after shellStartOffset and lasts burstDuration.
        driftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, (0.3f + (float) shtRand.nextFloat() / 2), Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 2.0f + (float) shtRand.nextFloat());
        // Each cycle turns 1458°, about four turns; 5 repeats give six cycles, 6600 ms normally
        // and 19800 ms in slow motion.
        spinAnimation = new RotateAnimation(2, 1460, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        spinAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        spinAnimation.setDuration(spinDuration);
        spinAnimation.setRepeatMode(Animation.RESTART);
        // A negative offset starts the spin up to 549 ms into its first cycle, so shells do not
        // turn in step.
        spinAnimation.setStartOffset(-shtRand.nextInt(550));
        spinAnimation.setRepeatCount(5);

        driftAnimation.setStartOffset(shellStartOffset);
        driftAnimation.setDuration(burstDuration);
        particleSet.addAnimation(spinAnimation);
        particleSet.addAnimation(driftAnimation);
        particleSet.addAnimation(riseAnimation);
        // Because the set shares its interpolator, this one replaces the interpolators of all
        // three children.
        particleSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeps the shell at its final offset after the set ends.
        particleSet.setFillAfter(true);

        shell.startAnimation(particleSet);
    }


    /**
     * Builds bullet views below the gun in rows of magazineSize: bulletCount / magazineSize rows,
     * and when there is a remainder the last row built holds only the remainder. With 17 and 17
     * that is one row of 17; with 20, one row of only 3; with fewer than 17, none. Views take ids
     * from 1000 upward, chained with RIGHT_OF, so the row must be cleared before a rebuild. It
     * reads measured sizes, which are 0 before layout.
     */
    public final void addBulletViews(int bulletCount, int bulletResource) {
        int chamberCount = magazineSize;
        int chamberRows = bulletCount / chamberCount;
        int remainingBullets = bulletCount % chamberCount;
        float gunWidth = gunImage.getMeasuredWidth();
        float gunHeight = gunImage.getMeasuredHeight();
        float screenWidth = mainLayout.getMeasuredWidth();
        int startId = 1000;
        int parentId = R.id.imageGun;
        reloadImage.setVisibility(View.INVISIBLE);

        // Wide layouts (1200 px or more) get smaller bullets: for a 1000 x 400 px gun, 23 x 56 px
        // instead of 26 x 112 px.
        if (screenWidth >= 1200) {
            bulletWidth = (int) (gunWidth * 0.02310364f);
            bulletHeight = (int) (gunHeight * 0.14008190f);
        } else {
            bulletWidth = (int) (gunWidth * 0.02610364f);
            bulletHeight = (int) (gunHeight * 0.28008190f);
        }
        while (chamberRows > 0) {
            boolean backRow = chamberRows == 1;
            boolean hasBackRow = remainingBullets != 0;
            int maxColumns = chamberCount;
            // Only the last row (chamberRows == 1) is cut to the remainder, and only when there is
            // one.
            if (backRow & hasBackRow) {
                maxColumns = Math.min(maxColumns, remainingBullets);
            }
            for (int column = 0; column < maxColumns; column++) {
                bulletImage = new ImageView(this);
                bulletImage.setId(startId);
                startId++;
                bulletImage.setImageResource(bulletResource);

                RelativeLayout.LayoutParams bulletParams = new RelativeLayout.LayoutParams(
                        bulletWidth, bulletHeight);
                bulletImage.setAdjustViewBounds(true);
                // The first view of a row aligns to the left edge; NO_ID is -1, the same value as
                // RelativeLayout.TRUE, so the rule is on.
                if (column == 0) {
                    bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                            bulletImage.NO_ID);

                } else {
                    bulletParams.addRule(RelativeLayout.RIGHT_OF,
                            bulletImage.getId() - 1);
                }
                // Each view of a row sits below parentId: the gun's id for the first row, then the
                // last view of the previous row.
                bulletParams.addRule(
                        RelativeLayout.BELOW,
                        parentId);
                bulletImage.setLayoutParams(bulletParams);
                bulletLayout.addView(bulletImage);
            }
            chamberRows--;
            // startId is one past the last view created, so startId - 1 is that view's id.
            parentId = startId - 1;
        }
    }


    @Override
    public void onBackPressed() {
        // An open slider is closed instead of leaving the screen.
        if (!slider.isOpen()) {
            // With more than five children in mainLayout, all are removed before leaving; after
            // one pass the count is 0, so the other iterations do nothing.
            for (int cnt = 0; cnt < 20; cnt++) {
                while (mainLayout.getChildCount() > 5) {
                    mainLayout.removeAllViews();
                }
            }
            super.onBackPressed();
        } else {
            slider.toggle();
        }
    }


    /**
     * Dispatches by view id. Each option button flips its flag and swaps its check image; the gun
     * fires unless the slider is open, in which case the tap only closes it; the settings button
     * toggles the slider.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.b4:
                if (vibrateEnabled) {
                    vibrateButton.setImageResource(R.drawable.chck_off);
                    vibrateEnabled = false;
                } else {
                    vibrateButton.setImageResource(R.drawable.chck_on);
                    vibrateEnabled = !vibrateEnabled;
                }
                break;
            case R.id.b5:
                if (animationEnabled) {
                    animationButton.setImageResource(R.drawable.chck_off);
                    animationEnabled = false;
                } else {
                    animationButton.setImageResource(R.drawable.chck_on);
                    animationEnabled = !animationEnabled;
                }
                break;
            case R.id.b2:
                if (autoReload) {
                    autoReloadButton.setImageResource(R.drawable.chck_off);
                    autoReload = false;
                } else {
                    autoReloadButton.setImageResource(R.drawable.chck_on);
                    autoReload = !autoReload;
                }
                break;
            case R.id.b1:
                if (unlimitedAmmo) {
                    unlimitedAmmoButton.setImageResource(R.drawable.chck_off);
                    unlimitedAmmo = false;
                } else {
                    unlimitedAmmoButton.setImageResource(R.drawable.chck_on);
                    unlimitedAmmo = !unlimitedAmmo;

                    {
                        // Refilled on switch-on; unlimited mode never decrements, so switching off
                        // later resumes from a full magazine.
                        bulletsLeft = magazineSize;
                        bulletLayout.removeAllViews();
                        addBulletViews(bulletsLeft, magazineRes);
                    }
                }
                break;
            case R.id.b3:
                // All timing values switch together. The slow recoil branch depends on
                // animDuration being 640 whenever slowMotion is true.
                if (slowMotion) {
                    slowMotionButton.setImageResource(R.drawable.chck_off);
                    slideDuration = baseSlideDuration;
                    returnDuration = baseReturnDuration;
                    slowMotion = false;
                    spinDuration = 1100;
                    burstDuration = 600;
                    animDuration = 160;
                    vibrateDuration = 75;
                    shellStartOffset = 300;
                    frameDuration = 80;
                } else {
                    slowMotionButton.setImageResource(R.drawable.chck_on);
                    returnDuration = (int) (baseReturnDuration * 4);
                    slideDuration = (int) (baseSlideDuration * 4);
                    slowMotion = true;
                    // Slow shells: 3300 ms spin cycle, 2800 ms drift with a 1400 ms rise, drift
                    // starting 1500 ms late; recoil base 640 ms; 150 ms vibration.
                    spinDuration = 3300;
                    burstDuration = 2800;
                    animDuration = 640;
                    vibrateDuration = 150;
                    frameDuration = 80;
                    shellStartOffset = 1500;
                }

                break;
            case R.id.imageGun:
                // An open slider takes the tap instead of the gun.
                if (slider.isOpen()) {
                    slider.toggle();
                } else {
                    fireShot();
                }
                break;
            case R.id.settings:
                slider.toggle();
                break;
            default:
                break;
        }

    }

    /**
     * Sets up views, ads, sounds and the default options. The defaults below must match the
     * slow-motion-off values in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The glckv layout must contain every id looked up below.
        setContentView(R.layout.glckv);
        redImage = (ImageView) findViewById(R.id.red_id);
        gunBack = (ImageView) findViewById(R.id.gun_back);
        prefs = getSharedPreferences("bf", MODE_PRIVATE);
        prefs.getInt("lus", 0);

        // Restores the muzzle-flash count that playMuzzleFlash saves under the same file and key.
        launchCount = prefs.getInt("lus", 0);
        shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
        density = getResources().getDisplayMetrics().density;
        // Volume keys adjust the music stream, which all three sound pools play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Boolean.valueOf(true);

        bulletLayout = (RelativeLayout) findViewById(R.id.genMun);

        menuScroll = (ScrollView) findViewById(R.id.scrlMenu);
        animRelative = (RelativeLayout) findViewById(R.id.animFor);
        adContainer = (LinearLayout) findViewById(R.id.ad_rel);
        // Banner built in code and added to ad_rel; the request marks the emulator as a test
        // device.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainer.addView(adView);
        AdRequest bannerRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(bannerRequest);


        // Interstitial loaded once here; fireShot shows it when ready, and ReloadClickListener
        // loads it again later.
        interstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(adRequest);

        final Gl activity = this;
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                Log.d("adListener", "onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When the interstitial fails to load and a network is up, a MobileCore
                // interstitial is shown in its place.
                if (isNetworkConnected()) {
                    MobileCore.isInterstitialReady();
                    MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
                }

            }
        });

        fireImage = (ImageView) findViewById(R.id.fireImage);
        animRelative = (RelativeLayout) findViewById(R.id.animFor);
        findViewById(R.id.finAnim);
        mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
        slider = (SLD) findViewById(R.id.slide);
        findViewById(R.id.tab2);
        findViewById(R.id.tab1);
        settingsButton = (ImageButton) findViewById(R.id.settings);

        optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
        whiteImage = (ImageView) findViewById(R.id.white);

        findViewById(R.id.someRel);
        // Font read from assets and applied to the five labels and the settings title.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
        label1 = (TextView) findViewById(R.id.t1);
        label2 = (TextView) findViewById(R.id.t2);
        label3 = (TextView) findViewById(R.id.t3);
        label5 = (TextView) findViewById(R.id.t5);
        label6 = (TextView) findViewById(R.id.t6);
        settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);
        unlimitedAmmoButton = (ImageButton) findViewById(R.id.b1);
        autoReloadButton = (ImageButton) findViewById(R.id.b2);
        slowMotionButton = (ImageButton) findViewById(R.id.b3);
        vibrateButton = (ImageButton) findViewById(R.id.b4);
        animationButton = (ImageButton) findViewById(R.id.b5);
        idImage = (ImageView) findViewById(R.id.idz);
        magazineImage = (ImageView) findViewById(R.id.magazine_id);
        findViewById(R.id.gunImage);

        gunImage = (ImageView) findViewById(R.id.imageGun);
        okImage = (ImageView) findViewById(R.id.okImage);
        reloadImage = (ImageView) findViewById(R.id.munImage);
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

        label1.setTypeface(typeface);
        label2.setTypeface(typeface);
        label3.setTypeface(typeface);
        label5.setTypeface(typeface);
        label6.setTypeface(typeface);
        settingsLabel.setTypeface(typeface);

        spinDuration = 1100;
        burstDuration = 600;
        animDuration = 160;
        vibrateDuration = 75;
        frameDuration = 80;
        shellStartOffset = 300;
        // Options start with animation and vibration on, unlimited ammo, auto reload and slow
        // motion off.
        animationEnabled = true;
        unlimitedAmmo = false;
        autoReload = false;
        vibrateEnabled = true;
        slowMotion = false;
        // Three pools on the music stream with two streams each; load is asynchronous, so a play
        // before a sample is ready gives no sound.
        shotSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        emptySound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        reloadSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        shotSoundId = shotSound.load(this, R.raw.glock_shot, 1);
        emptySoundId = emptySound.load(this, R.raw.glock_empty, 1);
        reloadSoundId = reloadSound.load(this, R.raw.glock_reload, 1);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        getSystemService(AUDIO_SERVICE);
        reloadImage.setImageResource(R.drawable.reload_button_ie);
        reloadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reloadImage.setVisibility(View.INVISIBLE);
        // Starts at 4 so the first interstitial can show on the first magazine, once it is down to
        // two rounds.
        reloadCount = 4;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        reloadImage.setOnClickListener(new ReloadClickListener(this));

        idImage.setVisibility(View.INVISIBLE);
        // Clicks, and shakes through GlShakeListener, stay off until the delayed task below builds
        // the bullet row.
        gunImage.setClickable(false);
        // The 550 ms delay gives the first layout pass time to measure gunImage and mainLayout,
        // whose sizes addBulletViews reads.
        gunImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.addBulletViews(activity.bulletsLeft, activity.magazineRes);
                activity.gunImage.setClickable(true);
                // If the layout did not produce one view per round, the row is cleared, the count
                // is reset to full and the views added again. fireShot depends on the two matching.
                if (activity.bulletLayout.getChildCount() != activity.magazineSize) {
                    activity.bulletLayout.removeAllViews();
                    activity.bulletsLeft = activity.magazineSize;
                    activity.addBulletViews(activity.bulletsLeft, activity.magazineRes);
                }

            }
        }, 550);

        // Shakes fire through GlShakeListener. The detector is started in onResume and stopped in
        // onPause.
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setShakeListener(new GlShakeListener(this));


    }

    @Override
    protected void onDestroy() {
        // Frees the sound pools and the banner; the pools cannot play after release.
        shotSound.release();
        emptySound.release();
        reloadSound.release();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens or closes the slider and consumes the event; other keys go to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                slider.toggle();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // Pauses every active stream in each pool, the shake detector and the banner, so nothing
        // plays or fires while the screen is hidden.
        shotSound.autoPause();
        emptySound.autoPause();
        reloadSound.autoPause();
        shakeDetector.pause();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Resumes what onPause paused.
        shotSound.autoResume();
        emptySound.autoResume();
        shakeDetector.resume();
        reloadSound.autoResume();
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Recomputes all geometry on each focus gain or loss from the measured sizes of gunImage
        // and mainLayout and rebuilds slideOut and slideIn. Gun-relative top margins centre the
        // gun height in the display: with a 1080 px display and a 600 px gun, redImage's top is
        // 240 + 90.58 - 1, truncated to 329.
        super.onWindowFocusChanged(hasFocus);
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        float gunWidth = gunImage.getMeasuredWidth();
        float gunHeight = gunImage.getMeasuredHeight();

        // Fewer than two children means only the banner is there, so the strip is added once, and
        // only when a network is up; its height is 1.5% of gun height, 9 px for a 600 px gun.
        if (adContainer.getChildCount() < 2) {
            ImageView forbar = new ImageView(this);
            forbar.setBackgroundResource(R.drawable.forbar);
            //here the height and width will change according to screen sizes
            forbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (gunHeight * 0.01509965f)));
            forbar.setScaleType(ImageView.ScaleType.FIT_XY);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            if (isNetworkConnected()) {
                adContainer.addView(forbar);
            }
        }

        slideDistance = (int) (gunWidth * 0.1524292f);

        // Fresh instances on each focus change; slideView and ReloadAnimationListener use
        // whichever pair is current.
        slideOut = new TranslateAnimation(0, slideDistance, 0, 0);
        slideIn = new TranslateAnimation(slideDistance, 0, 0, 0);
        //---------------------------------------GUN---------------------------------------

        RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.62590337f),
                (int) (gunHeight * 0.17556950f));
        redParams.leftMargin = (int) (gunWidth * 0.1950292f);
        redParams.topMargin = (int) (((displayHeight - gunHeight) / 2) + (gunHeight * 0.1509653f) - 1);
        redImage.setLayoutParams(redParams);

        RelativeLayout.LayoutParams gunBackParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.32660335f),
                (int) (gunHeight * 0.06256950f));
        gunBackParams.leftMargin = (int) (gunWidth * 0.1910292f);
        gunBackParams.topMargin = (int) (((displayHeight - gunHeight) / 2) + (gunHeight * 0.2163653f) - 1);
        gunBack.setLayoutParams(gunBackParams);

        RelativeLayout.LayoutParams magazineParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.20460336f),
                (int) (gunHeight * 0.57956950f));
        magazineParams.leftMargin = (int) (gunWidth * 0.6200292f);
        magazineParams.topMargin = (int) (((displayHeight - gunHeight) / 2) + (gunHeight * 0.3793653f) - 1);
        magazineImage.setLayoutParams(magazineParams);

        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.04536364f),
                (int) (gunHeight * 0.10416950f));
        okParams.leftMargin = (int) (gunWidth * 0.5241819f);
        okParams.topMargin = (int) (((displayHeight - gunHeight) / 2) + (gunHeight * 0.4277627f) - 1);
        okImage.setLayoutParams(okParams);
        shellWidth = (int) (gunWidth * 0.08992909f);
        shellHeight = (int) (gunHeight * 0.05955932f);
        shellLeft = (int) (gunWidth * 0.527273f);
        shellTop = (int) (((displayHeight - gunHeight) / 2) + (gunHeight * 0.2330509f) - 1);
        //---------------------------------------GUN---------------------------------------

        float screenWidth = mainLayout.getMeasuredWidth();
        float screenHeight = mainLayout.getMeasuredHeight();
        float rowWidth = mainLayout.getMeasuredWidth();
        float rowHeight = mainLayout.getMeasuredHeight();

        float tableWidth = mainLayout.getMeasuredWidth();

        // The menu takes 30% of the root's width and its full height.
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams((int) (tableWidth * 0.3000364f), FrameLayout.LayoutParams.MATCH_PARENT);
        menuScroll.setLayoutParams(scrollParams);


        RelativeLayout.LayoutParams buttonParams1 = new RelativeLayout.LayoutParams(
                (int) (screenWidth * 0.24260360f), (int) (screenHeight * 0.14116950f));
        // Five buttons of equal size stacked by BELOW rules from b1 to b5, each with the same top
        // margin.
        buttonParams1.topMargin = (int) (((displayHeight - screenHeight) / 2) + (screenHeight * 0.017963f) - 1);
        unlimitedAmmoButton.setLayoutParams(buttonParams1);


        RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams(
                (int) (screenWidth * 0.24260360f), (int) (screenHeight * 0.14117f));
        buttonParams2.addRule(RelativeLayout.BELOW, R.id.b1);
        buttonParams2.topMargin = (int) (((displayHeight - screenHeight) / 2) + (screenHeight * 0.017963f) - 1);
        autoReloadButton.setLayoutParams(buttonParams2);

        RelativeLayout.LayoutParams buttonParams3 = new RelativeLayout.LayoutParams(
                (int) (screenWidth * 0.24260360f), (int) (screenHeight * 0.14117f));
        buttonParams3.addRule(RelativeLayout.BELOW, R.id.b2);
        buttonParams3.topMargin = (int) (((displayHeight - screenHeight) / 2) + (screenHeight * 0.017963f) - 1);
        slowMotionButton.setLayoutParams(buttonParams3);


        RelativeLayout.LayoutParams buttonParams4 = new RelativeLayout.LayoutParams(
                (int) (screenWidth * 0.24260360f), (int) (screenHeight * 0.14117f));
        buttonParams4.addRule(RelativeLayout.BELOW, R.id.b3);
        buttonParams4.topMargin = (int) (((displayHeight - screenHeight) / 2) + (screenHeight * 0.017963f) - 1);
        vibrateButton.setLayoutParams(buttonParams4);

        RelativeLayout.LayoutParams buttonParams5 = new RelativeLayout.LayoutParams(
                (int) (screenWidth * 0.24260360f), (int) (screenHeight * 0.14117f));
        buttonParams5.addRule(RelativeLayout.BELOW, R.id.b4);
        buttonParams5.topMargin = (int) (((displayHeight - screenHeight) / 2) + (screenHeight * 0.017963f) - 1);
        animationButton.setLayoutParams(buttonParams5);

        RelativeLayout.LayoutParams text1Params = new RelativeLayout.LayoutParams(
                (int) (rowWidth * 0.9926037f), (int) (rowHeight * 0.18117f));
        label1.setLayoutParams(text1Params);

        RelativeLayout.LayoutParams text2Params = new RelativeLayout.LayoutParams(
                (int) (rowWidth * 0.59260360f), (int) (rowHeight * 0.06116950f));
        text2Params.addRule(RelativeLayout.BELOW, R.id.t1);
        text2Params.topMargin = (int) (((displayHeight - rowHeight) / 2) + (rowHeight * 0.0389627f) - 1);
        label2.setLayoutParams(text2Params);

        RelativeLayout.LayoutParams text3Params = new RelativeLayout.LayoutParams(
                (int) (rowWidth * 0.59260360f), (int) (rowHeight * 0.06116950f));
        text3Params.addRule(RelativeLayout.BELOW, R.id.t2);
        text3Params.topMargin = (int) (((displayHeight - rowHeight) / 2) + (rowHeight * 0.0879627f) - 1);
        label3.setLayoutParams(text3Params);

        RelativeLayout.LayoutParams text4Params = new RelativeLayout.LayoutParams(
                (int) (rowWidth * 0.59260360f), (int) (rowHeight * 0.06116950f));
        text4Params.addRule(RelativeLayout.BELOW, R.id.t3);
        text4Params.topMargin = (int) (((displayHeight - rowHeight) / 2) + (rowHeight * 0.0989627f) - 1);
        label5.setLayoutParams(text4Params);

        RelativeLayout.LayoutParams text5Params = new RelativeLayout.LayoutParams(
                (int) (rowWidth * 0.59260360f), (int) (rowHeight * 0.06116950f));
        text5Params.addRule(RelativeLayout.BELOW, R.id.t5);
        text5Params.topMargin = (int) (((displayHeight - rowHeight) / 2) + (rowHeight * 0.0989627f) - 1);
        label6.setLayoutParams(text5Params);

        // Text size in sp scales with root width: 1920 px gives 24 sp for the labels and about 31
        // sp for the settings title; 1280 px falls to the second branch and gives 32 and 40 sp.
        if (screenWidth > 1300) {
            label1.setTextSize(((float) rowWidth * 1.0f / 80.0f));
            label2.setTextSize(((float) rowWidth * 1.0f / 80.0f));
            label3.setTextSize(((float) rowWidth * 1.0f / 80.0f));
            label5.setTextSize(((float) rowWidth * 1.0f / 80.0f));
            label6.setTextSize(((float) rowWidth * 1.0f / 80.0f));
            settingsLabel.setTextSize(((float) rowWidth * 1.0f / 62.0f));
        } else {
            label1.setTextSize(((float) rowWidth * 1.0f / 40.0f));
            label2.setTextSize(((float) rowWidth * 1.0f / 40.0f));
            label3.setTextSize(((float) rowWidth * 1.0f / 40.0f));
            label5.setTextSize(((float) rowWidth * 1.0f / 40.0f));
            label6.setTextSize(((float) rowWidth * 1.0f / 40.0f));
            settingsLabel.setTextSize(((float) rowWidth * 1.0f / 32.0f));
        }

        RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The options block starts about 78% of the root's height below the centred top.
        optionsParams.topMargin = (int) (((displayHeight - rowHeight) / 2) + (rowHeight * 0.7789627f) - 1);
        optionsLayout.setLayoutParams(optionsParams);

        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(
                (int) (rowWidth * 0.13236365f), (int) (rowHeight * 0.20236364f));
        settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsButton.setLayoutParams(settingsParams);

        RelativeLayout.LayoutParams fireParams = new RelativeLayout.LayoutParams(
                (int) (gunWidth * 0.10990364f), (int) (gunHeight * 0.15316950f));
        fireParams.topMargin = (int) (((displayHeight - gunHeight) / 2) + (gunHeight * 0.1620627f) - 1);
        fireParams.leftMargin = (int) (gunWidth * 0.0640819f);
        fireImage.setLayoutParams(fireParams);

        // Flash box for a 1000 x 600 px gun: 134 x 180 px, 71 px from the left.
        flashWidth = (int) (gunWidth * 0.13410364f);
        flashHeight = (int) (gunHeight * 0.30008190f);
        flashLeft = (int) (gunWidth * 0.0710819f);
        flashTop = (int) (((displayHeight - gunHeight) / 2) + (gunHeight * 0.1100627f) - 1);


        // Default bullet size, replaced by addBulletViews whenever it builds a row.
        bulletWidth = (int) (gunWidth * 0.02410364f);
        bulletHeight = (int) (gunHeight * 0.10008190f);

    }

    /**
     * Reload-button handler: empties the bullet row and shell animations, refills bulletsLeft to
     * magazineSize, plays the reload sound, runs the magazine animation (whose
     * ReloadAnimationListener blocks clicks and then returns the slide), counts the reload for the
     * interstitial and rebuilds the row, which hides the reload button.
     */
    static final class ReloadClickListener implements View.OnClickListener {
        ReloadClickListener(Gl activity) {
            this.activity = activity;
        }

        private Gl activity;

        @Override
        public final void onClick(View view) {
            activity.bulletLayout.removeAllViews();
            activity.shellLayout.clearAnimation();
            activity.shellLayout.clearDisappearingChildren();
            activity.bulletsLeft = activity.magazineSize;
            activity.reloadStreamId = activity.reloadSound.play(activity.reloadSoundId, 1, 1, 0, 0, 1);
            Animation muni = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);
            activity.magazineImage.startAnimation(muni);
            // Set after startAnimation; the animation begins on the next drawn frame, so
            // onAnimationStart still reaches the listener.
            muni.setAnimationListener(new ReloadAnimationListener(activity));
            // At 3 the ad is loaded again, just before the increment to 4 that lets fireShot show
            // it.
            if (activity.reloadCount == 3) {
                activity.interstitialAd.loadAd(activity.adRequest);
            }
            activity.reloadCount++;
            activity.addBulletViews(activity.bulletsLeft, activity.magazineRes);


        }
    }
}
