/*
 * Runs a one-screen pistol. A tap on the gun image reaches shoot through onClick. In limited mode
 * shoot removes the last bullet view from magazineLayout, lowers ammo and starts the slide, shell,
 * swing, sound, vibration and flash effects. ReloadClickListener sets ammo back to 15, rebuilds
 * the bullet row with fillMagazine and raises the magazine, and MagazineAnimationListener slides
 * redImage back when that ends. The menu toggles change the mode flags and the timing fields that
 * every effect method reads when it runs. onWindowFocusChanged sizes views from measured
 * dimensions and creates the two slide animations, and fillMagazine also reads measured sizes, so
 * onCreate delays the first fill by 350 ms.
 */
package com.galreria.weapon.pistol.freeGames.appsa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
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
import android.widget.RelativeLayout.LayoutParams;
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
 * One-screen pistol simulator. Tapping the gun image fires. Bullet views in magazineLayout show
 * the rounds left, and the slide menu toggles unlimited ammo, refill, slow motion, vibration and muzzle
 * flash. Most sizes are fractions of measured views, so they only hold after layout.
 */
public class GunActivity2 extends Activity implements View.OnClickListener
{
    /**
     * Base timings in milliseconds. Slow motion quadruples them with a left shift by 2, so 40
     * becomes 160.
     */
    private int baseSlideDuration = 40;
    private int baseReturnDuration = 40;
    /**
     * Current slide-in time that shoot passes to animateSlide. The b3 toggle sets it to
     * baseSlideDuration << 2 or back to baseSlideDuration.
     */
    private int slideDuration = 40;
    
    /**
     * Rebuilt on every ejectShell call, so each shell plays its own set and this field only holds
     * the newest one.
     */
    private AnimationSet shellAnimSet;
    /**
     * Time for one pass of the shell spin: 1100 ms normally and 3300 ms in slow motion, set in
     * onCreate and by the b3 toggle.
     */
    private int spinDuration;
    /**
     * Time for the shell fall: 600 ms normally and 2800 ms in slow motion. The sideways throw uses
     * half of it, so 300 or 1400 ms.
     */
    private int shellDuration;
    /**
     * Base from which swingAnimation derives its phase times: 160 ms normally and 640 ms in slow
     * motion.
     */
    private int baseAnimDuration;
    private int vibrateDuration;
    /**
     * Per-frame time of the muzzle flash sequence. It is 80 ms in both modes, and playMuzzleFlash
     * also uses it for the removal delay.
     */
    private int frameDuration;
    /**
     * Delay before the shell starts to fall: 300 ms normally and 1500 ms in slow motion.
     */
    private int shellStartOffset;
    /**
     * Display density read in onCreate. ejectShell scales its absolute throw offsets by it, so a
     * throw of 60 becomes 120 px at density 2.
     */
    private float density;
    /**
     * Static, so one count is shared by every instance in the process. It is loaded from key "lus"
     * of preferences "bf" in onCreate, and each playMuzzleFlash call adds one and writes it back.
     */
    private static int launchCount;
    
    /**
     * The flash box is computed in onWindowFocusChanged from the gun image size and stays 0 until
     * that first runs.
     */
    private int flashWidth;
    private int flashHeight;
    private int flashLeftMargin;
    private int flashTopMargin;
    /**
     * The shell box and its start position are computed in onWindowFocusChanged and read by each
     * ejectShell call.
     */
    private int shellWidth;
    private int shellHeight;
    private int shellLeftMargin;
    private int shellTopMargin;
    /**
     * Set in onWindowFocusChanged and replaced by fillMagazine at each fill with its own
     * fractions, so the fill values are the ones the bullets get.
     */
    private int bulletWidth;
    private int bulletHeight;
    
    /**
     * When true, shoot fires without removing bullet views or changing ammo.
     */
    private boolean unlimitedAmmo;
    /**
     * When true, the shot that empties the magazine rebuilds all 15 bullets at once instead of
     * playing the empty sound.
     */
    private boolean refillEnabled;
    private boolean vibrateEnabled;
    private boolean flashEnabled;
    /**
     * Picks the branch in swingAnimation. The timing fields are switched separately by the b3
     * toggle.
     */
    private boolean slowMotion;

    /**
     * Copied from slideDuration when the object is built. It starts at 40 and only changes when
     * slow motion is toggled.
     */
    int returnDuration = slideDuration;
    /**
     * Drawable given to each bullet view by every fillMagazine call.
     */
    int bulletDrawable = R.drawable.d1c;
    /**
     * Rounds left, from 15 down to 0. shoot removes child ammo - 1 of magazineLayout before it
     * decrements, so it relies on the bullet row holding at least ammo views.
     */
    int ammo = 15;
    /**
     * Counts reloads for the interstitial. ReloadClickListener loads an ad when the count is 3 and
     * then adds one. The emptying shot shows the ad when the count is 4 and sets it to -1, so the
     * next reload brings it back to 0.
     */
    int clickCount;

    /**
     * Moved right by animateSlide and back by slideOutAnim. Both animations fill after, so it
     * stays wherever the last one left it.
     */
    ImageView redImage;
    ImageView gunImageView;
    
    private ImageView overlayImage;
    private ImageView glowImage;
    /**
     * Holds one ImageView per round left, with ids counting up from 1000 left to right.
     */
    RelativeLayout magazineLayout;
    /**
     * Replaced by each playMuzzleFlash call. A flash still playing keeps its own drawable as its
     * view's background.
     */
    private AnimationDrawable flashAnimation;
    /**
     * The view that swingAnimation moves and tilts for the recoil.
     */
    private RelativeLayout animLayout;
    /**
     * Given a short rotation by each shoot call.
     */
    ImageView okImage;
    /**
     * Number of flash views still on screen. playMuzzleFlash adds one before it picks an offset
     * and takes one away when the delayed removal runs.
     */
    int flashCount;
    
    /**
     * Null until onWindowFocusChanged first runs. It is then shared by every animateSlide call and
     * rebuilt on each focus change.
     */
    private TranslateAnimation slideInAnim;
    TranslateAnimation slideOutAnim;
    
    /**
     * Each sound has its own pool of two streams on the music stream, created in onCreate and
     * released in onDestroy.
     */
    private SoundPool fireSound;
    private SoundPool emptySound;
    SoundPool loadSound;
    private SoundPool chamberSound;
    SoundPool reloadSound;
    
    /**
     * Stream ids returned by play, kept for the load and reload sounds.
     */
    int loadStreamId;
    int reloadStreamId;
    boolean swingDone;
    /**
     * Starts false, so the first swingAnimation runs the return set r and the flash at once. The
     * end of r sets it to true, so later shots start with the push set s.
     */
    boolean swingForward;
    ImageView whiteImage;
    private Vibrator vibrator;
    ImageView magazineImage;
    
    /**
     * Replaced in onCreate by the id that SoundPool.load returns. The shoot branches fire only
     * while it is not 0.
     */
    private int fireSoundId = 1;
    private int emptySoundId = 1;
    int reloadSoundId = 1;
    int loadSoundId = 1;
    private RelativeLayout mainLayout;
    
    private ScrollView menuScroll;
    private TextView label5;
    private ImageButton flashButton;
    private TextView settingsLabel;
    private LinearLayout adContainer;
    private TextView label3;
    private TextView label2;
    private TextView label1;
    private RelativeLayout optionsLayout;
    private ImageButton refillButton;
    private ImageButton settingsButton;
    private TextView label4;
    private ImageButton unlimitedAmmoButton;
    private SLD slider;
    private ImageButton vibrateButton;
    private ImageButton slowMotionButton;
    ImageView fireImage;
    /**
     * Opened under the name "bf" in private mode, both in onCreate and on each flash.
     */
    private SharedPreferences prefs;
    /**
     * Slide travel in pixels, 14.24% of the gun image width, set on each focus change.
     */
    private float slideDistance;
    private Typeface typeface;
    private ImageView placeholderImage;
    private AdView adView;
    /**
     * Its pause and resume calls follow onPause and onResume. Its listener is set up in onCreate.
     */
    private ShakeDetector shakeDetector;
    /**
     * Built once in onCreate and reused by ReloadClickListener to load a new interstitial.
     */
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    /**
     * Shown by the shot that empties the magazine and hidden again by fillMagazine. Its click
     * handler is ReloadClickListener.
     */
    private ImageView reloadImage;
    private RelativeLayout gunLay;

    /**
     * Static flash images that showMuzzleFlash uses in turn, one per shot.
     */
    private static final int[] gunFlashFrames = new int[] 
    {
        R.drawable.gnf1, R.drawable.gunf2, R.drawable.gnf3
    };
    
    /**
     * Starts at 0 and is raised before use, so the first shot shows index 1, then 2, then 0, and
     * so on.
     */
    private int flashIndex = 0;

    
    /**
     * Persists the flash counter. Then, if the flash is enabled, it adds a one-shot 22-frame
     * animation in a new wrapper layout inside finAnim, and hides and removes it after 21 frames.
     * The flashCount == 4 path also removes an older one.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) private void playMuzzleFlash()
    {
        // The counter is stored on every call, even with the flash off. commit writes it before
        // returning.
        launchCount++;
        prefs = getSharedPreferences("bf", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lus", launchCount);
        editor.commit();
        if(flashEnabled)
        {
            // A new drawable on every call, so flashes that overlap on quick taps each keep their
            // own frame sequence.
            flashAnimation = new AnimationDrawable();
            // Frames are loaded in falling resource order, from fram37 down to fram16, which makes
            // 22 frames.
            Drawable d1 = getResources().getDrawable(R.drawable.fram37);
            Drawable d2 = getResources().getDrawable(R.drawable.fram36);
            Drawable d3 = getResources().getDrawable(R.drawable.fram35);
            Drawable d4 = getResources().getDrawable(R.drawable.fram34);
            Drawable d5 = getResources().getDrawable(R.drawable.fram33);
            Drawable d6 = getResources().getDrawable(R.drawable.fram32);
            Drawable d7 = getResources().getDrawable(R.drawable.fram31);
            Drawable d8 = getResources().getDrawable(R.drawable.fram30);
            Drawable d9 = getResources().getDrawable(R.drawable.fram29);
            Drawable d10 = getResources().getDrawable(R.drawable.fram28);
            Drawable d11 = getResources().getDrawable(R.drawable.fram27);
            Drawable d12 = getResources().getDrawable(R.drawable.fram26);
            Drawable d13 = getResources().getDrawable(R.drawable.fram25);
            Drawable d14 = getResources().getDrawable(R.drawable.fram24);
            Drawable d15 = getResources().getDrawable(R.drawable.fram23);
            Drawable d16 = getResources().getDrawable(R.drawable.fram22);
            Drawable d17 = getResources().getDrawable(R.drawable.fram21);
            Drawable d18 = getResources().getDrawable(R.drawable.fram20);
            Drawable d19 = getResources().getDrawable(R.drawable.fram19);
            Drawable d20 = getResources().getDrawable(R.drawable.fram18);
            Drawable d21 = getResources().getDrawable(R.drawable.fram17);
            Drawable d22 = getResources().getDrawable(R.drawable.fram16);
            // One-shot: the sequence plays once and stops on its last frame instead of looping.
            flashAnimation.setOneShot(true);
            flashAnimation.addFrame(d1, frameDuration); 
            flashAnimation.addFrame(d2, frameDuration);
            flashAnimation.addFrame(d3, frameDuration); 
            flashAnimation.addFrame(d4, frameDuration);
            flashAnimation.addFrame(d5, frameDuration);
            flashAnimation.addFrame(d6, frameDuration); 
            flashAnimation.addFrame(d7, frameDuration);
            flashAnimation.addFrame(d8, frameDuration); 
            flashAnimation.addFrame(d9, frameDuration);
            flashAnimation.addFrame(d10, frameDuration); 
            flashAnimation.addFrame(d11, frameDuration);
            flashAnimation.addFrame(d12, frameDuration); 
            flashAnimation.addFrame(d13, frameDuration);
            flashAnimation.addFrame(d14, frameDuration); 
            flashAnimation.addFrame(d15, frameDuration);
            flashAnimation.addFrame(d16, frameDuration); 
            flashAnimation.addFrame(d17, frameDuration);
            flashAnimation.addFrame(d18, frameDuration); 
            flashAnimation.addFrame(d19, frameDuration);
            flashAnimation.addFrame(d20, frameDuration); 
            flashAnimation.addFrame(d21, frameDuration);
            flashAnimation.addFrame(d22, frameDuration); 
            
            // The view gets the flash box from onWindowFocusChanged. With 0 sizes before the first
            // focus change, the flash has no area.
            final View flashView = new ImageView(this);
            RelativeLayout flashLayout = new RelativeLayout(this);
            LayoutParams params = new LayoutParams(flashWidth, flashHeight);
            params.topMargin = flashTopMargin;
            params.leftMargin = flashLeftMargin;
            flashView.setLayoutParams(params);
            Random rand = new Random();
            /*
             * ROTATE EACH OF THE ANIMATIONS
             */
            if(Build.VERSION.SDK_INT >= 11)
            {
                // nextInt(150) - 100 gives a tilt from -100 to 49 degrees. For example 30 lies
                // above 10, so the view is also moved 1000 px down. The steps below replace that
                // move when flashCount is 1 to 4.
                flashView.setRotation(rand.nextInt(150)-100);
                if(flashView.getRotation()>10)
                {
                    flashView.setTranslationY(1000);
                }
            }
            // Counted before the slot checks below, so the first live flash sees 1.
            flashCount++;

            // Each flash gets its own wrapper, so the delayed runnable can remove just that
            // wrapper from finAnim.
            flashLayout.setLayoutParams(new LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            RelativeLayout gunImageLayout = (RelativeLayout)findViewById(R.id.finAnim);
            gunImageLayout.addView(flashLayout);
            flashLayout.addView(flashView);
            
            // With four flashes alive, the child at index 1 of finAnim is dropped, if there is one.
            if(flashCount==4&&gunImageLayout.getChildCount()>1)
            {
                // Drops the child at index 1 of finAnim and clears any downward move of the new
                // view, so it stays in place.
                gunImageLayout.removeViewAt(1);
                if(Build.VERSION.SDK_INT >= 11)
                {
                    flashView.setTranslationY(0);
                }
            }
            
            // The first live flash moves up by 0 to 7 px, for example -5 for nextInt returning 5.
            if(flashCount==1 && Build.VERSION.SDK_INT>=11)
            {
                int vert = -rand.nextInt(8);
                if(Build.VERSION.SDK_INT>=11)
                {
                    flashView.setTranslationY(vert);
                }
            }
            if(flashCount==2 && Build.VERSION.SDK_INT>=11)
            {
                // The second live flash moves up by 0 to 17 px.
                int vert = -rand.nextInt(18);
                if(Build.VERSION.SDK_INT>=11)
                {
                    flashView.setTranslationY(vert);
                }
            }
            if(flashCount==3 && Build.VERSION.SDK_INT>=11)
            {
                // The third live flash moves up by 0 to 23 px. The value is drawn positive and
                // negated when it is applied.
                int vert = rand.nextInt(24);
                if(Build.VERSION.SDK_INT>=11)
                {
                    flashView.setTranslationY(-vert);
                }
            }  
            // The sequence is drawn as the view's background, so it fills the flash box set above.
            flashView.setBackgroundDrawable (flashAnimation);       
            flashAnimation.setVisible(false, true);
            flashAnimation.start();

            // 21 frames at 80 ms is 1680 ms, one frame before the sequence ends. The view is
            // hidden, its wrapper removed, and the counter drops so the slot logic above sees one
            // fewer live flash.
            flashView.postDelayed(new Runnable() 
            {
                @Override public void run() 
                {
                    flashView.setVisibility(View.INVISIBLE);
                    gunImageLayout.removeView(flashLayout);
                    flashCount--;
                }
            }, frameDuration*21);
        }
    }
    
    /**
     * Slides v right by slideDistance over duration and keeps the end position. When it ends and
     * rounds remain, redImage slides back over returnDuration. slideInAnim and slideOutAnim are
     * created in onWindowFocusChanged, so this must not run before the window has had focus.
     */
    private void animateSlide(View v, int duration)
    {
        // Fill after keeps redImage at slideDistance once the slide-in ends, until slideOutAnim
        // moves it back.
        slideInAnim.setFillAfter(true);
        slideInAnim.setDuration(duration);
        // The same slideInAnim object serves every call. A tap during a slide restarts it from the
        // start with the new duration.
        v.startAnimation(slideInAnim);
        final GunActivity2 activity = this;

        // Each call replaces the listener on the shared animation. It is attached after
        // startAnimation, and the animation only begins on the next draw, so the end callback
        // still arrives.
        slideInAnim.setAnimationListener(new Animation.AnimationListener() 
        {
            @Override public void onAnimationStart(Animation animation) 
            {
            }

            @Override public void onAnimationRepeat(Animation animation) 
            {
            }

            @Override public void onAnimationEnd(Animation animation) 
            {
                // ammo is read when the slide-in ends, after shoot has decremented it. The shot
                // that empties the magazine therefore leaves redImage displaced until a reload
                // slides it back.
                if(!(ammo<=0))
                 { 
                    // returnDuration is read when the slide-in ends, so a slow motion toggle
                    // during a slide changes the return time.
                    activity.slideOutAnim.setDuration(returnDuration);
                    activity.slideOutAnim.setFillAfter(true);
                    
                    redImage.startAnimation(activity.slideOutAnim);
                }
            }
        });
    }
    
    /**
     * True only when there is an active network and it reports connected. It decides whether the
     * fallback interstitial is shown and whether the banner strip is added.
     */
    private boolean isOnline() 
    {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) 
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Fires one round. In limited mode the while loop runs once: each branch for ammo 15 to 2
     * breaks out, the ammo 1 branch has no break and leaves through the ammo == 0 check, and a tap
     * with ammo 0 goes straight to that check. Trace with ammo 15: the slide starts, child 14 is
     * removed, and ammo becomes 14.
     */
    final void shoot()
    {
        
        // Turns okImage from -20 degrees to 0 around its top center over 100 ms, and it stays at 0
        // after.
        final RotateAnimation okAnimation = new RotateAnimation(-20, 0, 
                                                                 Animation.RELATIVE_TO_SELF, 0.5f, 
                                                                 Animation.RELATIVE_TO_SELF, 0.00f);
        okAnimation.setDuration(100);
        okAnimation.setFillAfter(true);
        okImage.startAnimation(okAnimation);
        if (!unlimitedAmmo)
        {
            while (true) 
            {
                    magazineLayout.getChildCount();
    
                    
                    // The slide starts before the round is removed, so the last round also slides.
                    // animateSlide reads ammo again only when the slide ends.
                    if (ammo > 0) 
                    {
                        animateSlide(redImage, slideDuration);
                    }
                    if (ammo == 15 && fireSoundId != 0)
                    {
                            // fillMagazine adds bullets left to right, so index ammo - 1 is the
                            // rightmost bullet. With ammo 15 that is child 14.
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    if (ammo == 14 && fireSoundId != 0) 
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    if (ammo == 13 && fireSoundId != 0) 
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    if (ammo == 12 && fireSoundId != 0)
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    if (ammo == 11 && fireSoundId != 0) 
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    if (ammo == 10 && fireSoundId != 0) 
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    if (ammo == 9 && fireSoundId != 0) 
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    if (ammo == 8 && fireSoundId != 0) 
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    else if (ammo == 7 && fireSoundId != 0) 
                    {
                            magazineLayout.removeViewAt(ammo - 1);
                            ejectShell();
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    else if (ammo == 6 && fireSoundId != 0) 
                    {
                            // From ammo 6 down, the shell is started before the bullet view is
                            // removed. The steps in each branch are otherwise the same.
                            ejectShell();
                            magazineLayout.removeViewAt(ammo - 1);
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    else if (ammo == 5 && fireSoundId != 0)
                    {
                            ejectShell();
                            magazineLayout.removeViewAt(ammo - 1);
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    else if (ammo == 4 && fireSoundId  != 0) 
                    {
                            ejectShell();
                            magazineLayout.removeViewAt(ammo - 1);
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    else if (ammo == 3 && fireSoundId  != 0) 
                    {
                            ejectShell();
                            magazineLayout.removeViewAt(ammo - 1);
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    } 
                    else if (ammo == 2 && fireSoundId  != 0) 
                    {
                            ejectShell();
                            magazineLayout.removeViewAt(ammo - 1);
                            swingAnimation();
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            ammo--;
                            break;
                    }
                    else if (ammo == 1 && fireSoundId  != 0)
                    {
                            ejectShell();
                            magazineLayout.removeViewAt(ammo - 1);                                  
                            swingAnimation();                                       
                            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
                            vibrateDevice();
                            // After the last round the reload button shows. fillMagazine hides it
                            // again on the next fill.
                            reloadImage.setVisibility(View.VISIBLE);                                        
                            ammo--;
                            // The ad shows only if it has loaded. clickCount becomes -1 either
                            // way, so the next reload brings it to 0.
                            if (clickCount == 4) 
                            { 
                                if (interstitialAd.isLoaded()) 
                                {
                                    interstitialAd.show();
                                }           
                                clickCount = -1;
                            }
                    }

                    // Reached on the shot that empties the magazine and on any tap at 0. With
                    // refill on, a tap at 0 rebuilds 15 bullets without firing. Otherwise it plays
                    // the empty sound.
                    if ((emptySoundId != 0) && (ammo == 0))
                    {
                            if (refillEnabled) 
                            {
                                ammo = 15;
                                magazineLayout.removeAllViews();
                                fillMagazine(ammo, bulletDrawable);
                            } else 
                            {
                                emptySound.play(emptySoundId, 1, 1, 0, 0, 1);
                            }
                            break;
                    }
            }
            // Runs after every limited shot. At ammo 0 it only moves the flash index on and shows
            // nothing.
            showMuzzleFlash();
        }
        else
        {
            // Unlimited mode skips the ammo check and bullet removal. Ammo stays at the 15 that
            // the toggle set, so the slide always runs.
            swingAnimation();
            fireSound.play(fireSoundId, 1, 1, 0, 0, 1);
            vibrateDevice();
            ejectShell();
            showMuzzleFlash();
            if(ammo > 0) 
            { 
                animateSlide(redImage, slideDuration); 
            }
        }
    }
    
    /**
     * Cycles through the three static flash images and shows the chosen one together with the
     * white overlay for 50 ms.
     */
    private void showMuzzleFlash() 
    {
        flashIndex++;
        // Wraps to 0 after index 2, so the images repeat in the order 1, 2, 0.
        if(flashIndex>=gunFlashFrames.length)
        {
            flashIndex = 0;
        }
        fireImage.setImageResource(gunFlashFrames[flashIndex]);
        // Checked after shoot has decremented, so the shot that fires the last round shows no
        // static flash.
        if (ammo > 0) 
        {
            fireImage.setVisibility(View.VISIBLE);
            whiteImage.setVisibility(View.VISIBLE);

            fireImage.postDelayed(new Runnable() 
            {
                @Override public void run() 
                {
                    fireImage.setVisibility(View.INVISIBLE);
                }
            }, 50);

            whiteImage.postDelayed(new Runnable() 
            {
                @Override public void run() 
                {
                    whiteImage.setVisibility(View.INVISIBLE);
                }
            }, 50);
        }
    }
    
    /**
     * vibrateDuration is 75 ms normally and 150 ms in slow motion.
     */
    private void vibrateDevice()
    {
        // The vibrator is fetched in onCreate. The length comes from vibrateDuration, so it
        // follows the slow motion toggle.
        if(vibrateEnabled) 
        { 
            vibrator.vibrate(vibrateDuration); 
        }
    }
    // ANIMATES THE BACK SWING OF A SLIDE STYLE WEAPON
    private void swingAnimation() 
    {
        // Both branches build a push set s (24 px right and a 3 degree tilt) and a return set r.
        // The pivot is the view's right edge, at twice its height below its top. Normal times:
        // push 53 ms (160 / 3), tilt 80 ms, and both return parts 310 ms.
        if (!slowMotion)
        {
            AnimationSet s = new AnimationSet(true);
            final AnimationSet r = new AnimationSet(true);
            RotateAnimation a = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, 1.00f, Animation.RELATIVE_TO_SELF, 2.00f);
            TranslateAnimation t = new TranslateAnimation(0, 24, 0, 0);
            TranslateAnimation t2 = new TranslateAnimation(24, 0, 0, 0);
            t.setDuration(baseAnimDuration /3);
            a.setDuration(baseAnimDuration / 2);
            s.addAnimation(a);
            s.addAnimation(t);
            s.setFillAfter(false);
            s.setFillBefore(true);
            RotateAnimation a2 = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF, 1.00f, Animation.RELATIVE_TO_SELF, 2.00f);
            t2.setDuration(baseAnimDuration+ 150);
            a2.setDuration(baseAnimDuration+ 150);
            r.addAnimation(a2);
            r.addAnimation(t2);
            r.setFillAfter(false);
            r.setFillBefore(true);
            // With swingForward true, s plays: its start clears the flag and plays the flash, and
            // its end starts r. With it false, r starts at once and the flash plays here. Either
            // path plays one flash per swing.
            if (swingForward) 
            {
                animLayout.startAnimation(s);
            } 
            else 
            {
                animLayout.startAnimation(r);
                playMuzzleFlash();
            }

            // The listeners are attached after startAnimation. The sets begin on the next draw, so
            // both still receive their callbacks.
            s.setAnimationListener(new Animation.AnimationListener() 
            {               
                @Override public void onAnimationStart(Animation animation) 
                {
                    swingForward = false;
                    playMuzzleFlash();
                }

                @Override public void onAnimationRepeat(Animation animation) 
                {
                }
                
                @Override public void onAnimationEnd(Animation animation) 
                {
                        animLayout.startAnimation(r);
                        swingDone = true;
                        animLayout.startAnimation(r);
                }
            });

            r.setAnimationListener(new Animation.AnimationListener() 
            {
                @Override public void onAnimationStart(Animation animation) 
                {
                    swingDone = true;
                }

                @Override public void onAnimationRepeat(Animation animation) 
                {
                }

                // Sets the flag back so the next shot starts with the push set.
                @Override public void onAnimationEnd(Animation animation) 
                {
                        swingForward = true;
                }
            });
        } 
        else 
        {
            // Slow motion timings with baseAnimDuration 640: push 220 ms (640 / 2 - 100), tilt 320
            // ms, return tilt 790 ms and return slide 890 ms.
            AnimationSet s = new AnimationSet(true);
            final AnimationSet r = new AnimationSet(true);

            RotateAnimation a = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, 1.00f, Animation.RELATIVE_TO_SELF, 2.00f);
            TranslateAnimation t = new TranslateAnimation(0, 24, 0, 0);
            TranslateAnimation t2 = new TranslateAnimation(24, 0, 0, 0);
            t.setDuration(baseAnimDuration/2-100);
            a.setDuration(baseAnimDuration / 2);
            s.addAnimation(a);
            s.addAnimation(t);
            s.setFillAfter(false);
            s.setFillBefore(true);
            RotateAnimation a2 = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF, 1.00f, Animation.RELATIVE_TO_SELF, 2.00f);
            t2.setDuration(baseAnimDuration + 250);
            a2.setDuration(baseAnimDuration + 150);
            r.addAnimation(a2);
            r.addAnimation(t2);
            r.setFillAfter(false);
            r.setFillBefore(true);

            if (swingForward) 
            {
                animLayout.startAnimation(s);
            } 
            else 
            {
                animLayout.startAnimation(r);
                playMuzzleFlash();
            }

            s.setAnimationListener(new Animation.AnimationListener() 
            {
                @Override public void onAnimationStart(Animation animation) 
                {
                    swingForward = false;
                    playMuzzleFlash();
                }
                @Override public void onAnimationRepeat(Animation animation) 
                {
                }
                @Override public void onAnimationEnd(Animation animation) 
                {
                    animLayout.startAnimation(r);
                    swingDone = true;
                }
            });

            r.setAnimationListener(new Animation.AnimationListener() 
            {
                @Override public void onAnimationStart(Animation animation) 
                {
                    swingDone = true;
                }

                @Override public void onAnimationRepeat(Animation animation) 
                {
                }
                @Override public void onAnimationEnd(Animation animation) 
                {
                    // Taps that MagazineAnimationListener turned off are also turned back on when
                    // a slow motion return ends.
                    gunImageView.setClickable(true);
                    swingForward = true;
                }
            });
        }
    }

    private RotateAnimation shellSpinAnim;
    private TranslateAnimation shellSideAnim;
    private TranslateAnimation shellDropAnim; 
    
    /**
     * Adds a new shell image to shelll_lay at the shell position from onWindowFocusChanged. It
     * then plays a spin, a fall and a sideways throw together, and the shell keeps its end
     * position.
     */
    private void ejectShell()
    {
        Random rand = new Random();
        ImageView shell = new ImageView(this);
        LayoutParams p = new LayoutParams(shellWidth,shellHeight);
        p.leftMargin = shellLeftMargin;
        p.topMargin = shellTopMargin;
        shell.setLayoutParams(p);
        shell.setImageResource(R.drawable.dev_shell2);
        RelativeLayout s2Layout = (RelativeLayout)findViewById(R.id.shelll_lay);
        // With more than four shells, the oldest at index 0 is removed before the new one is
        // added, so at most five are shown.
        if(s2Layout.getChildCount() > 4)
        {
            s2Layout.removeViewAt(0);
        }
        s2Layout.addView(shell);
        shellAnimSet = new AnimationSet(true);
        // The throw is absolute: right by 0 to 119 units and up by 30 to 179 units, times density.
        // At density 2 with draws of 60 and 70, that is 120 px right and 200 px up.
        shellSideAnim = new TranslateAnimation(
                Animation.ABSOLUTE, density * (0.00f),
                Animation.ABSOLUTE, density * (1f * rand.nextInt(120)),
                Animation.ABSOLUTE, 0.00f, 
                Animation.ABSOLUTE, density * (-1f*(rand.nextInt(150)+30)));

        shellSideAnim.setDuration(shellDuration / 2);
        shellSideAnim
                .setInterpolator(new AccelerateInterpolator());

        // Fall relative to the parent: right 0.3 to 0.8 of its width and down 2 to 3 of its
        // heights. It starts after shellStartOffset, which is 300 ms normally and 1500 ms in slow
        // motion.
        shellDropAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.00f, 
                Animation.RELATIVE_TO_PARENT, (0.3f + rand.nextFloat() / 2) , 
                Animation.RELATIVE_TO_PARENT, 0.00f,
                Animation.RELATIVE_TO_PARENT, 2+rand.nextFloat());
        // Spins from 2 to 1460 degrees, which is 1458 degrees or just over four turns, around the
        // shell's center.
        shellSpinAnim = new RotateAnimation(2f, 1460f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
        shellSpinAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        shellSpinAnim.setDuration(spinDuration);
        shellSpinAnim.setRepeatMode(Animation.RESTART);
        shellSpinAnim.setRepeatCount(5);
        // The fall waits shellStartOffset, so the shell first flies sideways and spins, and only
        // then drops.
        shellDropAnim.setStartOffset(shellStartOffset);
        shellDropAnim.setDuration(shellDuration);
        shellAnimSet.addAnimation(shellSpinAnim);
        shellAnimSet.addAnimation(shellDropAnim);
        shellAnimSet.addAnimation(shellSideAnim);
        // The set was built with a shared interpolator, so this one replaces the interpolators set
        // above on the spin and the throw.
        shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill after leaves each shell where its fall ended, until a newer shell pushes it out of
        // the layout.
        shellAnimSet.setFillAfter(true);
        shell.startAnimation(shellAnimSet);
    }

    private ImageView bulletView;
        
    /**
     * Builds rows of bullet views: multiplier = s / 15 rows, and the last row holds s % 15 when
     * that is not 0. s = 15 gives one row of 15. s = 20 gives multiplier 1 and total 5, so the
     * single row holds 5. Any s below 15 adds nothing. Every caller shown passes 15.
     */
    public void fillMagazine(int s, int bulletDrawable) 
    {
        int multiplier = s / 15;
        int total = s % 15;
        // The measured sizes are 0 before layout, which is why onCreate delays its first call.
        int height = gunImageView.getMeasuredHeight();
        int width = gunImageView.getMeasuredWidth();
        int magLayoutWidth = mainLayout.getMeasuredWidth();
        reloadImage.setVisibility(View.INVISIBLE);
        int referenceId = R.id.imageGun;
        int bulletId;
        // A main layout at least 1200 px wide gets smaller bullets. For a 1000 by 400 gun image
        // that is 23 by 56 px, against 26 by 112 px otherwise.
        if(magLayoutWidth>=1200)
        {
            bulletWidth = (int) (0.02310364f * width);
            bulletHeight = (int) (0.14008190f * height);
            bulletId = 1000;
            referenceId = R.id.imageGun;
        }
        else
        {
            bulletWidth = (int) (0.02610364f * width);
            bulletHeight = (int) (0.28008190f * height);
            bulletId = 1000;
            referenceId = R.id.imageGun;
        }
        for (int j = 0; j < multiplier; j++) 
        {
            int numbertoFill = 15;
            if((j+1==multiplier) && (total!=0))
            {
                numbertoFill = Math.min(numbertoFill, total);
            }
            for (int i = 0; i < numbertoFill; i++) 
            {
                bulletView = new ImageView(this);
                // Ids count up from 1000 across all rows, so each bullet can refer to the one
                // before it by id minus one.
                bulletView.setId(bulletId);
                bulletView.setImageResource(bulletDrawable);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bulletWidth, bulletHeight);
                bulletView.setAdjustViewBounds(true);
                // The first bullet sits at the left edge, and each later one sits right of the
                // previous id. The child order therefore runs left to right, which shoot relies
                // on.
                if (i == 0) 
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                }
                else 
                {
                    params.addRule(RelativeLayout.RIGHT_OF, bulletView.getId() - 1);
                }
                // Every bullet in a row is placed below referenceId: the gun image for the first
                // row, and the previous row's last bullet for later rows.
                params.addRule(RelativeLayout.BELOW,referenceId);
                bulletView.setLayoutParams(params);
                magazineLayout.addView(bulletView);
                bulletId = bulletId + 1;
            }
            // The next row lines up below the last bullet added in this row.
            referenceId = bulletId-1;
        } 
    }

    @Override public void onBackPressed() 
    {
        // With the menu open, back only closes it. Otherwise mainLayout is emptied when it has
        // more than five children, and then the default back handling runs.
        if(!slider.isOpen())
        {
            for (int k = 0; k < 20; k++) 
            {
                while(mainLayout.getChildCount()>5)
                {
                    mainLayout.removeAllViews();
                }
            }
            super.onBackPressed();
        }
        else
        {
            slider.toggle();
        }
    }

    /**
     * One handler for the menu toggles and the gun image. Each toggle flips its flag and swaps the
     * button image between chck_on and chck_off.
     */
    @Override public void onClick(View v) 
    {
        switch (v.getId()) 
        {
            case R.id.settings:
            {
                slider.toggle();
                break;
            }
            case R.id.b1:
            {
                // Turning unlimited ammo on also refills to 15 and rebuilds the row. Turning it
                // off keeps the current ammo and bullets.
                if (!unlimitedAmmo) 
                {
                    unlimitedAmmoButton.setImageResource(R.drawable.chck_on);
                    unlimitedAmmo = true;
                    ammo = 15;
                    magazineLayout.removeAllViews();
                    fillMagazine(ammo, bulletDrawable);
                    break;
                }
                else 
                {
                    unlimitedAmmoButton.setImageResource(R.drawable.chck_off);
                    unlimitedAmmo = false;
                    break;
                }
            }
            case R.id.b2:
            {
                // Only the flag changes here. shoot reads it when the magazine empties.
                if (!refillEnabled) 
                {
                    refillButton.setImageResource(R.drawable.chck_on);
                    refillEnabled = true;
                    break;
                }
                else 
                {
                    refillButton.setImageResource(R.drawable.chck_off);
                    refillEnabled = false;
                    break;
                }
            }
            case R.id.b3:
            {
                // Slow motion lengthens every effect: slide 160 ms, slide return 160 ms, spin 3300
                // ms, shell 2800 ms, swing base 640 ms, vibration 150 ms and shell delay 1500 ms.
                // Turning it off restores the onCreate defaults.
                if (!slowMotion) 
                {
                    slowMotionButton.setImageResource(R.drawable.chck_on);
                    slowMotion = true;
                    // A left shift by 2 multiplies by 4, so 40 ms becomes 160 ms.
                    slideDuration = baseSlideDuration << 2;
                    returnDuration = baseReturnDuration << 2;
                    spinDuration = 3300;
                    shellDuration = 2800;
                    baseAnimDuration = 640;
                    vibrateDuration = 150;
                    frameDuration = 80;
                    shellStartOffset = 1500;
                    break;
                }
                else 
                {
                    slowMotionButton.setImageResource(R.drawable.chck_off);
                    slideDuration = baseSlideDuration;
                    returnDuration = baseReturnDuration;
                    slowMotion = false;
                    spinDuration = 1100;
                    shellDuration = 600;
                    baseAnimDuration = 160;
                    vibrateDuration = 75;
                    shellStartOffset = 300;
                    frameDuration = 80;
                    break;
                }
            }
            case R.id.b4:
            {
                // Read by vibrateDevice on every shot, so the change takes effect on the next tap.
                if (!vibrateEnabled) 
                {
                    vibrateButton.setImageResource(R.drawable.chck_on);
                    vibrateEnabled = true;
                    break;
                }
                else 
                {
                    vibrateButton.setImageResource(R.drawable.chck_off);
                    vibrateEnabled = false;
                    break;
                }
            }
            case R.id.b5:
            {
                // Read by playMuzzleFlash. Turning it off stops the animated flash but not the
                // static flash in showMuzzleFlash.
                if (!flashEnabled) 
                {
                    flashButton.setImageResource(R.drawable.chck_on);
                    flashEnabled = true;
                    break;
                }
                else 
                {
                    flashButton.setImageResource(R.drawable.chck_off);
                    flashEnabled = false;
                    break;
                }
            }
            case R.id.imageGun:
            {
                // With the menu open, a tap on the gun closes the menu instead of firing.
                if(slider.isOpen()) { slider.toggle(); }
                else { shoot(); }

                break;
            }
            default:
            {
                break;
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        this.setContentView(R.layout.br_gnv);
        
        redImage = (ImageView)findViewById(R.id.red_id);
        
        // Five pools, each allowing two streams at once on the music stream.
        fireSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        emptySound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        reloadSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        loadSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        chamberSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        prefs = getSharedPreferences("bf", MODE_PRIVATE);
        prefs.getInt("lus", 0);
        // Restores the flash counter saved by earlier playMuzzleFlash calls, 0 on a first run.
        launchCount = prefs.getInt("lus", 0);
        
        // load returns an id at once while the sound decodes in the background. A play call made
        // before decoding ends may stay silent.
        fireSoundId = fireSound.load(this, R.raw.berreta_shot, 1);
        emptySoundId = emptySound.load(this, R.raw.beretta_empty, 1);
        reloadSoundId = reloadSound.load(this,R.raw.beretta_reload,1);
        loadSoundId = loadSound.load(this,R.raw.beretta_load,1);
        // The chamber sound is loaded, but its id is not kept.
        chamberSound.load(this,R.raw.chamber4,1);
        
        overlayImage = (ImageView)findViewById(R.id.cev_id);
        glowImage = (ImageView)findViewById(R.id.igl);

        final DisplayMetrics m = getResources().getDisplayMetrics();
        density = m.density;
        
        // The hardware volume keys adjust the music stream, the one all five pools play on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        magazineLayout = (RelativeLayout) findViewById(R.id.genMun);
        menuScroll = (ScrollView)findViewById(R.id.scrlMenu);
        animLayout = (RelativeLayout) findViewById(R.id.animFor);
        adContainer = (LinearLayout) findViewById(R.id.ad_rel);
        // The banner ad is created in code and placed inside ad_rel. onWindowFocusChanged may then
        // add a strip after it.
        adView = new AdView(this);
        adView.setAdSize (AdSize.BANNER);
        adView.setAdUnitId ("YOUR_BANNER_AD_UNIT_ID");
        adContainer.addView(adView);
        // The emulator is marked as a test device, so it gets test ads.
        AdRequest bannerRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd (bannerRequest);
        interstitialAd = new InterstitialAd(this);

        adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        final GunActivity2 activity = this;

        interstitialAd.loadAd(adRequest);
        // When the interstitial fails to load and the device is online, a MobileCore interstitial
        // is shown in its place.
        interstitialAd.setAdListener(new AdListener() 
        {
            @Override public void onAdLoaded() 
            {
                Log.d("adListener", "onAdLoaded");
            }

            @Override public void onAdFailedToLoad(int errorCode) 
            {
                if (isOnline()) 
                {
                    MobileCore.isInterstitialReady();
                    MobileCore.showInterstitial(activity,
                            MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
                }
            }
        });

        fireImage = (ImageView)findViewById(R.id.fireImage);

        animLayout = (RelativeLayout) findViewById(R.id.animFor);
        findViewById(R.id.finAnim);

        mainLayout = (RelativeLayout)findViewById(R.id.rel_main);
        slider = (SLD)findViewById(R.id.slide);
        findViewById(R.id.tab2);
        findViewById(R.id.tab1);
        
        settingsButton = (ImageButton)findViewById(R.id.settings);
        optionsLayout = (RelativeLayout)findViewById(R.id.optionsRel);
        
        whiteImage = (ImageView)findViewById(R.id.white);
        findViewById(R.id.someRel);

        // Loaded from the app assets and applied to the five labels and the settings title.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");

        label1 = (TextView)findViewById(R.id.t1);
        label2 = (TextView)findViewById(R.id.t2);
        label3 = (TextView)findViewById(R.id.t3);
        label4 = (TextView)findViewById(R.id.t5);
        label5 = (TextView)findViewById(R.id.t6);
        settingsLabel = (TextView)findViewById(R.id.settingIdTEXT);
        unlimitedAmmoButton = (ImageButton)findViewById(R.id.b1);
        
        refillButton = (ImageButton)findViewById(R.id.b2);
        slowMotionButton = (ImageButton)findViewById(R.id.b3);
        vibrateButton = (ImageButton)findViewById(R.id.b4);
        flashButton = (ImageButton)findViewById(R.id.b5);

        placeholderImage = (ImageView)findViewById(R.id.idz);
        magazineImage = (ImageView)findViewById(R.id.magazine_id);
        gunLay = (RelativeLayout)findViewById(R.id.gunImage);
        gunImageView = (ImageView)findViewById(R.id.imageGun);
        okImage = (ImageView)findViewById(R.id.okImage);
        reloadImage = (ImageView)findViewById(R.id.munImage);
         
        // All these clicks go to onClick, which tells them apart by view id.
        unlimitedAmmoButton.setOnClickListener(this);
        refillButton.setOnClickListener(this);
        slowMotionButton.setOnClickListener(this);
        vibrateButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        gunImageView.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        label1.setTextColor(getResources().getColor(R.color.sivv));
        label2.setTextColor(getResources().getColor(R.color.sivv));
        label3.setTextColor(getResources().getColor(R.color.sivv));
        label4.setTextColor(getResources().getColor(R.color.sivv));
        label5.setTextColor(getResources().getColor(R.color.sivv));
        
        label1.setTypeface(typeface);
        label2.setTypeface(typeface);
        label3.setTypeface(typeface);
        label4.setTypeface(typeface);
        label5.setTypeface(typeface);
        settingsLabel.setTypeface(typeface);

        // Normal-mode defaults. The slow motion toggle restores these same values when switched off.
        spinDuration = 1100;
        shellDuration = 600;
        baseAnimDuration = 160;
        vibrateDuration = 75;
        frameDuration = 80;
        shellStartOffset = 300;
        // The starting state is flash and vibration on, with unlimited ammo, refill and slow
        // motion off. The menu buttons are not updated here.
        flashEnabled = true;
        unlimitedAmmo = false;
        refillEnabled = false;
        vibrateEnabled = true;
        slowMotion = false;
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        getSystemService(Context.AUDIO_SERVICE);
        reloadImage.setImageResource(R.drawable.reload_button_ie);
        reloadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reloadImage.setVisibility(View.INVISIBLE);
        // Starts the reload count that controls when interstitials load and show.
        clickCount = 0;
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The reload button and the shakes both drive this activity through its
        // package-level fields.
        reloadImage.setOnClickListener(new ReloadClickListener(this));
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setShakeListener(new GunActivity2ShakeListener(this));
        
        placeholderImage.setVisibility(View.INVISIBLE);
        
        // Taps on the gun stay off until the delayed first fill below, so shoot never runs on an
        // empty row.
        gunImageView.setClickable(false);
        gunImageView.postDelayed(new Runnable() 
        {
            @Override public void run() 
            {
                // Runs 350 ms after creation so the gun image and main layout have measured sizes
                // for fillMagazine.
                fillMagazine(ammo, bulletDrawable);
                gunImageView.setClickable(true);
                // The row is checked against the full capacity of 15. Any other count empties it,
                // resets ammo to 15 and fills it again.
                if(magazineLayout.getChildCount()!=15)
                {
                    magazineLayout.removeAllViews();
                    ammo = 15;
                    fillMagazine(ammo, bulletDrawable);
                }
            }
        },350);
    }   

    @Override protected void onDestroy()
    {
        // Frees every pool. No sound may play after this.
        fireSound.release(); 
        emptySound.release(); 
        reloadSound.release();
        loadSound.release();
        chamberSound.release();
        if (adView != null) 
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The menu key opens or closes the slide menu and reports the event as handled.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean eventStatus = true;
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_MENU:
            {
                slider.toggle();
                break;
            }
            default:
            {
                eventStatus = super.onKeyDown(keyCode, event);
                break;
            }
        }
        return eventStatus;
    }

    @Override protected void onPause()
    {
        // autoPause pauses every active stream of each pool, and onResume restarts them with
        // autoResume.
        fireSound.autoPause(); 
        emptySound.autoPause(); 
        reloadSound.autoPause();
        loadSound.autoPause();
        chamberSound.autoPause();
        shakeDetector.pause();
        if (adView != null) 
        {
            adView.pause();
        }
        super.onPause();
    }
    
    @Override protected void onResume()
    { 
        fireSound.autoResume(); 
        emptySound.autoResume(); 
        reloadSound.autoResume();
        loadSound.autoResume();
        chamberSound.autoResume();
        shakeDetector.resume();
        if (adView != null) 
        {
            adView.resume();
        }
        super.onResume();
    }
    
    @Override protected void onStop()
    {
        super.onStop();
    }
    
    /**
     * Runs on both gain and loss of focus and recomputes every position each time. The vertical
     * offsets assume the gun image is centered on screen: with a 1080 px screen and a 600 px image
     * the offset is 240, so redImage gets a top margin of (int)(240 + 95.98 - 1) = 334.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus)
    { 
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout.LayoutParams params;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;

        float imageWidth = gunImageView.getMeasuredWidth();
        float imageHeight = gunImageView.getMeasuredHeight();
        gunLay.getMeasuredWidth();
        // The strip is added only while ad_rel has fewer than two children and the device is
        // online. Its height is 1.5% of the gun image height, 9 px for 600.
        if (adContainer.getChildCount() < 2) 
        {
            ImageView banner = new ImageView(this);
            banner.setBackgroundResource(R.drawable.forbar);
            
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, (int)(0.01509965f * imageHeight));
            banner.setLayoutParams(p3);
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            if (isOnline()) 
            {
                adContainer.addView(banner);
            }
        }

        // Slide travel is 14.24% of the gun image width, 142 px for a 1000 px image. Both
        // animations are rebuilt on every focus change, replacing the ones used by animateSlide
        // and MagazineAnimationListener.
        slideDistance = (int) (0.1424292f * imageWidth);
        slideInAnim = new TranslateAnimation(0, slideDistance, 0, 0);
        slideOutAnim = new TranslateAnimation(slideDistance, 0, 0, 0);

        // redImage is sized to 65.4% by 27.1% of the gun image and placed 19% in from the left.
        RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams((int) (0.65390337f * imageWidth),
                (int) (0.27056950f * imageHeight));
        mapParams.leftMargin = (int) (0.19002920f * imageWidth);
        mapParams.topMargin = (int)((screenHeight-imageHeight)/2f+0.15996530f*imageHeight - 1f);
        redImage.setLayoutParams(mapParams);

        // The magazine image box raised by the reload animation: 23.5% by 58% of the gun image,
        // 66% in from the left.
        mapParams = new RelativeLayout.LayoutParams((int) (0.23460336f * imageWidth),
                (int) (0.57956950F * imageHeight));
        mapParams.leftMargin = (int) (0.66002920f * imageWidth);
        mapParams.topMargin = (int)((screenHeight-imageHeight)/2f+0.3993653F*imageHeight - 1f);
        magazineImage.setLayoutParams(mapParams);

        mapParams = new RelativeLayout.LayoutParams((int) (0.06656950f * imageWidth), (int) (0.09956950f *imageHeight));
        mapParams.leftMargin = (int) (0.77902920f * imageWidth);
        mapParams.topMargin = (int)((screenHeight-imageHeight)/2f+0.21436530f*imageHeight - 1f);
        glowImage.setLayoutParams(mapParams);

        mapParams = new RelativeLayout.LayoutParams((int) (0.45160335f * imageWidth),
                (int) (0.18056950f * imageHeight));
        mapParams.leftMargin = (int) (0.16802920f * imageWidth);
        mapParams.topMargin = (int)((screenHeight-imageHeight)/2f+0.20836530f*imageHeight - 1f);
        overlayImage.setLayoutParams(mapParams);

        mapParams = new RelativeLayout.LayoutParams((int) (0.09236364f * imageWidth), (int) (0.17916950f * imageHeight));
        mapParams.leftMargin = (int) (0.54918190f * imageWidth);
        mapParams.topMargin = (int)((screenHeight-imageHeight)/2f+0.40376270f*imageHeight - 1f);
        okImage.setLayoutParams(mapParams);

        // Stored for ejectShell: for a 1000 by 600 image the shell is 107 by 75 px, 597 px in from
        // the left.
        shellWidth = (int) (0.10790909f * imageWidth);
        shellHeight = (int) (0.12655932f * imageHeight);
        shellLeftMargin = (int) (0.59727300f * imageWidth);
        shellTopMargin = (int)((screenHeight-imageHeight)/2f+0.15305090f*imageHeight - 1f);

        // All five values are the measured main layout size. With a full-height layout, the
        // (screenHeight - mapHeight) / 2 parts below are 0.
        float mapWidth = mainLayout.getMeasuredWidth();
        float mapHeight = mainLayout.getMeasuredHeight();
        float labelWidth = mainLayout.getMeasuredWidth();
        float labelHeight = mainLayout.getMeasuredHeight();
        float width = mainLayout.getMeasuredWidth();

        // The slide menu's scroll view takes 30% of the main layout width, 576 px for 1920.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (width * 0.3000364f),
                LayoutParams.MATCH_PARENT);
        menuScroll.setLayoutParams(p);

        RelativeLayout.LayoutParams buttonParams;
        // Each toggle button is 24.3% by 14.1% of the main layout and stacks below the one before.
        // With a 1080 px full-height layout each top margin is (int)(19.4 - 1) = 18.
        buttonParams = new RelativeLayout.LayoutParams((int) (0.24260360f * mapWidth),
                (int) (0.1411695f * mapHeight));
        buttonParams.topMargin = (int)((screenHeight-mapHeight)/2f+0.017963f*mapHeight - 1f);
        unlimitedAmmoButton.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.24260360f * mapWidth),
                (int) (0.14117f * mapHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.b1);
        buttonParams.topMargin = (int)((screenHeight-mapHeight)/2f+0.017963f*mapHeight - 1f);
        refillButton.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.24260360f * mapWidth),
                (int) (0.14117f * mapHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.b2);
        buttonParams.topMargin = (int)((screenHeight-mapHeight)/2f+0.017963f*mapHeight - 1f);
        slowMotionButton.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.24260360f * mapWidth),
                (int) (0.14117f * mapHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.b3);
        buttonParams.topMargin = (int)((screenHeight-mapHeight)/2f+0.017963f*mapHeight - 1f);
        vibrateButton.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.24260360f * mapWidth),
                (int) (0.14117f * mapHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.b4);
        buttonParams.topMargin = (int)((screenHeight-mapHeight)/2f+0.017963f*mapHeight - 1f);
        flashButton.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.99260370f * labelWidth), (int) (0.18117f * labelHeight));
        label1.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.59260360f * labelWidth),
                (int) (0.06116950f * labelHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.t1);
        buttonParams.topMargin = (int)((screenHeight-labelHeight)/2f+0.03896270f*labelHeight - 1f);
        label2.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.59260360f * labelWidth),
                (int) (0.06116950f * labelHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.t2);

        buttonParams.topMargin = (int)((screenHeight-labelHeight)/2f+0.08796270f*labelHeight - 1f);
        label3.setLayoutParams(buttonParams);

        buttonParams = new RelativeLayout.LayoutParams((int) (0.59260360f * labelWidth),
                (int) (0.06116950f * labelHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.t3);

        buttonParams.topMargin = (int)((screenHeight-labelHeight)/2f+0.09896270f*labelHeight - 1f);

        label4.setLayoutParams(buttonParams);
        buttonParams = new RelativeLayout.LayoutParams((int) (0.59260360f * labelWidth),
                (int) (0.06116950f * labelHeight));
        buttonParams.addRule(RelativeLayout.BELOW, R.id.t5);

        buttonParams.topMargin = (int)((screenHeight-labelHeight)/2f+0.09896270f*labelHeight - 1f);
        label5.setLayoutParams(buttonParams);

        // Text size follows the layout width and is in sp units: 1920 px gives 24 for labels and
        // about 31 for the title, while 1280 px gives 32 and 40.
        if (mapWidth > 1300) 
        {
            label1.setTextSize(1.0f * labelWidth / 80f);
            label2.setTextSize(1.0f * labelWidth / 80f);
            label3.setTextSize(1.0f * labelWidth / 80f);
            label4.setTextSize(1.0f * labelWidth / 80f);
            label5.setTextSize(1.0f * labelWidth / 80f);
            settingsLabel.setTextSize(1.0f * labelWidth / 62f);
        }
        else 
        {
            label1.setTextSize(1.0f * labelWidth / 40f);
            label2.setTextSize(1.0f * labelWidth / 40f);
            label3.setTextSize(1.0f * labelWidth / 40f);
            label4.setTextSize(1.0f * labelWidth / 40f);
            label5.setTextSize(1.0f * labelWidth / 40f);
            settingsLabel.setTextSize(1.0f * labelWidth / 32f);
        }
        // The options block fills its parent and starts 77.9% of the layout height down, 840 px
        // for 1080.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = (int)((screenHeight-labelHeight)/2f+0.77896270f*labelHeight - 1f);
        optionsLayout.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (0.13236365f * labelWidth), (int) (0.20236364f * labelHeight));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsButton.setLayoutParams(params);

        // The static flash box sits 4% in from the left of the gun image, near the muzzle.
        params = new RelativeLayout.LayoutParams((int) (0.10990364f * imageWidth), (int) (0.15316950f * imageHeight));
        params.topMargin = (int)((screenHeight-imageHeight)/2f+0.18206270f*imageHeight - 1f);
        params.leftMargin = (int) (0.04008190f * imageWidth);
        fireImage.setLayoutParams(params);

        // The box in which playMuzzleFlash places each animated flash, 134 by 180 px for a 1000 by
        // 600 image.
        flashWidth = (int) (0.13410364f * imageWidth);
        flashHeight = (int) (0.30008190f * imageHeight);
        flashLeftMargin = (int) (0.06608190f * imageWidth);
        flashTopMargin = (int)((screenHeight-imageHeight)/2f+0.09006270f*imageHeight - 1f);
        // The next fillMagazine replaces these bullet sizes.
        bulletWidth = (int) (0.02410364f * imageWidth);
        bulletHeight = (int) (0.10008190f * imageHeight);
    }

    /**
     * Reloads on a tap of the reload button: it clears the row, sets ammo to 15 and plays the
     * reload sound. It then starts the magazine raise animation and fills 15 bullets at once,
     * without waiting for the animation.
     */
    static final class ReloadClickListener implements View.OnClickListener 
    {
        private GunActivity2 activity;

        ReloadClickListener(GunActivity2 activity)
        {
            this.activity = activity;
        }

        @Override public final void onClick(View v) 
        {
            activity.magazineLayout.removeAllViews();
            // Clears pending animations and disappearing children, so no bullet from the old row
            // is still drawn.
            activity.magazineLayout.clearAnimation();
            activity.magazineLayout.clearDisappearingChildren();
            activity.ammo = 15;
            activity.reloadStreamId = activity.reloadSound.play(activity.reloadSoundId,1f,1f,0,0,1f);
            Animation raiseMagazineAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.translate);
            activity.magazineImage.startAnimation(raiseMagazineAnimation);
            // The listener is attached after start. It turns gun taps off during the raise and
            // slides redImage back at its end.
            raiseMagazineAnimation.setAnimationListener(new MagazineAnimationListener(activity));
            // The ad starts loading on the reload that takes clickCount from 3 to 4. shoot shows
            // it on the next emptying shot if the count is still 4.
            if (activity.clickCount == 3) 
            {
                activity.interstitialAd.loadAd(activity.adRequest);
            }
            activity.clickCount = activity.clickCount+1;
            // ammo is 15 here, so fillMagazine builds one full row and hides the reload button.
            activity.fillMagazine(activity.ammo, activity.bulletDrawable);
        }
    }
}
