// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): test devices matter
// only to the real network, so they are kept and not used.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
