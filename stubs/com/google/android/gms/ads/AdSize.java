// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the size of a banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    private final int width;
    private final int height;

    /**
     * Width and height in dp.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The width in pixels on this context's screen.
     */
    public int d(Context context) {
        return Math.round(this.width * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The height in pixels on this context's screen.
     */
    public int b(Context context) {
        return Math.round(this.height * context.getResources().getDisplayMetrics().density);
    }
}
