/*
 * Reports whether the app runs as an instant app, caching the answer per application context in
 * static fields under the class lock.
 */
package com.google.android.gms.common.j;

import android.content.Context;

import com.google.android.gms.common.util.k;

public class a_2 {
    private static Context a;
    private static Boolean b;

    public static synchronized boolean a(Context context) {
        boolean instantApp;
        Context applicationContext = context.getApplicationContext();
        // A cache hit requires the very same application context object, compared by identity.
        if (a != null && b != null && a == applicationContext) {
            return b.booleanValue();
        }
        b = null;
        if (k.j()) {
            instantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
            // When k.j is false, finding the named runtime class on the class loader counts as an
            // instant app.
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantApp = true;
            } catch (ClassNotFoundException classNotFoundException) {
                instantApp = false;
            }
        }
        b = Boolean.valueOf(instantApp);
        a = applicationContext;
        return b.booleanValue();
    }
}
