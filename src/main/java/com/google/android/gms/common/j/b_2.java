/*
 * Wraps a context to answer permission, package and instant-app queries through its
 * PackageManager.
 */
package com.google.android.gms.common.j;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.util.k;

public class b_2 {
    private final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    /**
     * Grants when either the calling process or this app holds the permission.
     */
    public int a(String str) {
        return this.a.checkCallingOrSelfPermission(str);
    }

    /**
     * The first argument is the permission name and the second is the package name.
     */
    public int b(String str, String str2) {
        return this.a.getPackageManager().checkPermission(str, str2);
    }

    /**
     * This lookup and d throw NameNotFoundException when the package is not installed.
     */
    public ApplicationInfo c(String str, int i) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationInfo(str, i);
    }

    public PackageInfo d(String str, int i) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(str, i);
    }

    /**
     * Checks the Binder caller. Calls from this app's own uid use the cached a_2 result. Other
     * callers are looked up by their uid's name when k.j holds; an unknown uid, or k.j being
     * false, gives false.
     */
    public boolean e() {
        if (Binder.getCallingUid() == Process.myUid()) {
            return a_2.a(this.a);
        }
        if (k.j()) {
            String nameForUid = this.a.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.a.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
