// Stand-in for the ad SDK's banner AdView (ad services are not rebuilt): a plain grey strip of the
// banner's size that shows once a request was loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** A stand-in banner shows no unit's ads. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
    }

    public void destroy() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** A stand-in banner has no refresh to pause. */
    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
