/*
 * Robolectric tests of two service helpers, checked against state set up in the shadow package
 * manager and shadow application. The first drives ConnectionTracker's bind and unbind with
 * packages registered as stopped or running and counts the connections the application records.
 * The second takes the object that c_2.a returns and compares its permission and package answers
 * with the grants and packages the shadows hold. It also checks how e() and a_2.a answer when
 * instant-app and application contexts change.
 */
package com.google.android.gms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.google.android.gms.common.connection.ConnectionTracker;
import com.google.android.gms.common.j.a_2;
import com.google.android.gms.common.j.b_2;
import com.google.android.gms.common.j.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {
    /**
     * The flags passed in go to the package's ApplicationInfo, so FLAG_STOPPED marks it stopped.
     * The returned intent names <package>.Service as an explicit component.
     */
    private static Intent installedService(String packageName, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        return new Intent().setComponent(new ComponentName(packageName, packageName + ".Service"));
    }

    @Test
    public void connectionTrackerBindsUnlessPackageIsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // b() is expected to return one shared instance on every call.
        ConnectionTracker tracker = ConnectionTracker.b();
        assertSame(tracker, ConnectionTracker.b());
        Intent stopped = installedService("org.example.stopped", ApplicationInfo.FLAG_STOPPED);
        // An intent that sets only a package, with no component, is expected to bind even though
        // that package is stopped.
        assertTrue(tracker.a(app, new Intent("org.example.BIND").setPackage("org.example.stopped"), connection, Context.BIND_AUTO_CREATE));
        assertTrue(tracker.a(app, installedService("org.example.running", 0), connection, Context.BIND_AUTO_CREATE));
        // An explicit component in the stopped package is expected to be refused: the call returns
        // false, no binding is added and a message is logged under "ConnectionTracker".
        assertFalse(tracker.a(app, stopped, connection, Context.BIND_AUTO_CREATE));
        // Only the two accepted binds reach the application, so the shadow records two
        // connections.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        assertEquals("Attempted to bind to a service in a STOPPED package.", ShadowLog.getLogsForTag("ConnectionTracker").get(0).msg);
        // Unbinding with the same ServiceConnection is expected to reach the application's unbind
        // with that connection.
        tracker.c(app, connection);
        assertEquals(connection, shadowOf(app).getUnboundServiceConnections().get(0));
    }

    @Test
    public void packageManagerWrapperAndInstantAppCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String packageName = app.getPackageName();
        // The same object is expected whether c_2.a gets the application itself or a
        // ContextWrapper around it.
        b_2 wrapper = c_2.a(new ContextWrapper(app));
        assertSame(wrapper, c_2.a(app));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The one-argument check is expected to follow the grants on the shadow application:
        // CAMERA, granted just above, reads as granted, and READ_CONTACTS, never granted, as
        // denied.
        assertEquals(PackageManager.PERMISSION_GRANTED, wrapper.a(Manifest.permission.CAMERA));
        assertEquals(PackageManager.PERMISSION_DENIED, wrapper.a(Manifest.permission.READ_CONTACTS));
        // With this package's own name, INTERNET is expected granted and READ_CONTACTS denied.
        assertEquals(PackageManager.PERMISSION_GRANTED, wrapper.b(Manifest.permission.INTERNET, packageName));
        assertEquals(PackageManager.PERMISSION_DENIED, wrapper.b(Manifest.permission.READ_CONTACTS, packageName));
        assertEquals(packageName, wrapper.c(packageName, 0).packageName);
        assertEquals(packageName, wrapper.d(packageName, 0).packageName);
        // An unknown package is expected to throw NameNotFoundException. fail() catches a call
        // that returns normally instead.
        try {
            wrapper.d("org.example.missing", 0);
            fail();
        } catch (PackageManager.NameNotFoundException expected) {
        }

        assertFalse(wrapper.e());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        // Still false after the instant flag is set on this package, so the result does not follow
        // that change.
        assertFalse(wrapper.e());
        // A wrapper that returns itself as its application context stands for some other
        // application. a_2.a is expected true for it and for the real application as well.
        Context otherApplication = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(a_2.a(otherApplication));
        assertTrue(a_2.a(app));
    }
}
