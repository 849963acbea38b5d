/*
 * Lazily created process-wide singleton that binds and unbinds services for callers. It refuses to
 * bind when the intent names a component whose package the util b_2.b check flags.
 */
package com.google.android.gms.common.connection;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.b_2;

public class ConnectionTracker {
    private static volatile ConnectionTracker b;
    private static final Object a = new Object();

    private ConnectionTracker() {
    }

    /**
     * Double-checked locking: the volatile field makes an instance published under the lock
     * visible to threads that skip the lock.
     */
    public static ConnectionTracker b() {
        if (b == null) {
            synchronized (a) {
                if (b == null) {
                    b = new ConnectionTracker();
                }
            }
        }
        return b;
    }

    /**
     * Passes the context's class name as the label argument.
     */
    public boolean a(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        return d(context, context.getClass().getName(), intent, serviceConnection, i);
    }

    @SuppressLint({"UntrackedBindService"})
    public void c(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    public final boolean d(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i) {
        ComponentName component = intent.getComponent();
        // Intents without an explicit component bind directly. A flagged package is logged and
        // reported as a failed bind, and bindService is never called.
        if (component == null || !b_2.b(context, component.getPackageName())) {
            return context.bindService(intent, serviceConnection, i);
        }
        Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
        return false;
    }
}
