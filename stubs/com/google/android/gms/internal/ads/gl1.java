// Stand-in for an internal type of the Google Mobile Ads SDK, which is not served here: only the
// members that the project's com.google.android.gms classes call.
package com.google.android.gms.internal.ads;

/**
 * Options value: client version, whether to get the advertising id, and whether Google Play
 * services are available.
 */
abstract class gl1 {
    public abstract String a();

    public abstract boolean b();

    public abstract boolean d();
}
