/*
 * Three flags are created through z0.d, each with false, but only the first is kept, in field a.
 */
package com.google.android.gms.internal.ads;

public final class l1 {
    public static z0<Boolean> a = z0.d("gads:gma_attestation:impression:enable", false);

    static {
        z0.d("gads:gma_attestation:request:enable_javascript", false);
        z0.d("gads:gma_attestation:request:enable", false);
    }
}
