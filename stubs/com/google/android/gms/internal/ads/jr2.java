// Stand-in for an internal type of the Google Mobile Ads SDK, which is not served here: only the
// members that the project's com.google.android.gms classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Keeps an ad view's listener, sizes and unit id. Asking for the size before one is set throws
 * a NullPointerException, which the ad view logs.
 */
public final class jr2 {
    private AdListener a;
    private AdSize[] b;
    private String c;

    public final AdListener b() {
        return this.a;
    }

    public final AdSize c() {
        return this.b[0];
    }

    public final String e() {
        return this.c;
    }

    public final void n(AdListener adListener) {
        this.a = adListener;
    }

    public final void o(AdSize adSize) {
        this.b = new AdSize[]{adSize};
    }

    public final void p(String adUnitId) {
        this.c = adUnitId;
    }
}
