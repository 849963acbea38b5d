// Stand-in for a utility class of the Google Play services SDK, which is not served here: only
// the member that the project's com.google.android.gms classes call.
package com.google.android.gms.common.util;

import android.os.Build;

public final class k {
    /**
     * Whether the platform has PackageManager.isInstantApp (API 26 and up).
     */
    public static boolean j() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
