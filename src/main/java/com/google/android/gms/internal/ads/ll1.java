/*
 * Immutable value holding a client version string and two flags, exposed through the gl1 accessors
 * a, b and d. It provides value-based equality, hashing and a readable string form.
 */
package com.google.android.gms.internal.ads;

final class ll1 extends gl1 {
    private final String clientVersion;
    private final boolean shouldGetAdvertisingId;
    private final boolean isGooglePlayServicesAvailable;

    ll1(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
    }

    @Override
    public final String a() {
        return this.clientVersion;
    }

    @Override
    public final boolean b() {
        return this.shouldGetAdvertisingId;
    }

    @Override
    public final boolean d() {
        return this.isGooglePlayServicesAvailable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the accessors, so it can equal any gl1 with the same three values, not
        // just another ll1. A null clientVersion would throw here.
        if (obj instanceof gl1) {
            gl1 other = (gl1) obj;
            if (this.clientVersion.equals(other.a()) && this.shouldGetAdvertisingId == other.b() && this.isGooglePlayServicesAvailable == other.d()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003 and XOR, using 1231 for true and 1237 for
        // false as Boolean.hashCode does. For example, flags true and false give ((h ^ 1000003) *
        // 1000003 ^ 1231) * 1000003 ^ 1237, where int overflow wraps around.
        return ((((this.clientVersion.hashCode() ^ 1000003) * 1000003) ^ (this.shouldGetAdvertisingId ? 1231 : 1237)) * 1000003) ^ (this.isGooglePlayServicesAvailable ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "AdShield2Options{clientVersion=" + this.clientVersion + ", shouldGetAdvertisingId=" + this.shouldGetAdvertisingId + ", isGooglePlayServicesAvailable=" + this.isGooglePlayServicesAvailable + "}";
    }
}
