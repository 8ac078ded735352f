// Stand-in for the ad SDK's AdSize (ad services are not rebuilt): just the banner size the screens ask for.
package com.google.android.gms.ads;

public final class AdSize {
    /** The standard 320x50 dp banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
