package com.google.android.gms.internal.ads;

final class ll1 extends gl1 {
    private final String clientVersion;
    private final boolean shouldGetAdvertisingId;
    private final boolean isGooglePlayServicesAvailable;

    ll1(String str, boolean z, boolean z2) {
        this.clientVersion = str;
        this.shouldGetAdvertisingId = z;
        this.isGooglePlayServicesAvailable = z2;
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

    /**
     * Equal to any gl1 with the same three values, not only to another ll1.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof gl1) {
            gl1 other = (gl1) obj;
            // clientVersion must be non-null here and in hashCode, or they throw.
            if (this.clientVersion.equals(other.a()) && this.shouldGetAdvertisingId == other.b() && this.isGooglePlayServicesAvailable == other.d()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals. The booleans contribute 1231 or 1237, as
        // Boolean.hashCode does.
        return ((((this.clientVersion.hashCode() ^ 1000003) * 1000003) ^ (this.shouldGetAdvertisingId ? 1231 : 1237)) * 1000003) ^ (this.isGooglePlayServicesAvailable ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        String clientVersion = this.clientVersion;
        boolean shouldGetAdvertisingId = this.shouldGetAdvertisingId;
        boolean isGooglePlayServicesAvailable = this.isGooglePlayServicesAvailable;
        // Capacity: 31 + 25 + 32 + 1 = 89 label characters, plus up to 10 for two "false" values,
        // gives 99 beyond clientVersion.
        return new StringBuilder(String.valueOf(clientVersion).length() + 99).append("AdShield2Options{clientVersion=").append(clientVersion).append(", shouldGetAdvertisingId=").append(shouldGetAdvertisingId).append(", isGooglePlayServicesAvailable=").append(isGooglePlayServicesAvailable).append("}").toString();
    }
}
