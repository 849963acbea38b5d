// Stand-in for an internal type of the Google Mobile Ads SDK, which is not served here: only the
// members that the project's com.google.android.gms classes call.
package com.google.android.gms.internal.ads;

public interface m00 {
    void h(wk2 value);
}
