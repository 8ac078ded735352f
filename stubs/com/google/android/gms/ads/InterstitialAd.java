// Stand-in for the ad SDK's InterstitialAd (ad services are not rebuilt). loadAd reports its result
// later on the main thread, as the real one does; show() logs and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    /** Error code reported when a load fails: no fill. */
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Only a test's own call sets this: every later load then fails with ERROR_CODE_NO_FILL. */
    public static boolean failLoads;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean fail = failLoads;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                if (adListener == null) {
                    return;
                }
                if (fail) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Log.i("InterstitialAd", "show " + adUnitId);
        loaded = false;
    }
}
