// Stand-in for the MobileCore ad SDK (ad services are not rebuilt): showing an interstitial only logs it.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public final class MobileCore {
    public enum AD_UNIT_SHOW_TRIGGER { BUTTON_CLICK }

    /** Hears the end of a shown ad unit. */
    public interface AdUnitEventListener {
        void onAdUnitEvent();
    }

    private MobileCore() {
    }

    public static boolean isInterstitialReady() {
        return true;
    }

    public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger,
            AdUnitEventListener listener) {
        Log.i("MobileCore", "showInterstitial " + trigger + " over " + activity.getLocalClassName());
        if (listener != null) {
            listener.onAdUnitEvent();
        }
    }
}
