// Stand-in for an internal type of the Google Mobile Ads SDK, which is not served here: only the
// members that the project's com.google.android.gms classes call.
package com.google.android.gms.internal.ads;

public final class ho0 {
    final ul2 a;
    final ee1 b;

    public ho0(ul2 first, ee1 second) {
        this.a = first;
        this.b = second;
    }
}
