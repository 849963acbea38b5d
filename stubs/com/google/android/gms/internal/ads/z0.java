// Stand-in for an internal type of the Google Mobile Ads SDK, which is not served here: only the
// members that the project's com.google.android.gms classes call.
package com.google.android.gms.internal.ads;

/**
 * A named flag with its default value.
 */
public final class z0<T> {
    final String a;
    final T b;

    private z0(String key, T defaultValue) {
        this.a = key;
        this.b = defaultValue;
    }

    public static z0<Boolean> d(String key, boolean defaultValue) {
        return new z0<>(key, Boolean.valueOf(defaultValue));
    }
}
