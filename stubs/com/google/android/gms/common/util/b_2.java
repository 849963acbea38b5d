// Stand-in for a utility class of the Google Play services SDK, which is not served here: only
// the member that the project's com.google.android.gms classes call.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.j.c_2;

public final class b_2 {
    /**
     * Whether the package is stopped; a package that is not installed is not.
     */
    public static boolean b(Context context, String packageName) {
        try {
            return (c_2.a(context).c(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
