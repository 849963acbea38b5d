/*
 * Starts the app the way the launcher does: asks the package manager for the single MAIN/LAUNCHER
 * activity in this package, builds it with that intent and checks that its application is the
 * AppController that getInstance returns. It then renders the window's decor view and writes it as
 * a PNG.
 */
package com.valtetec.photoframe.goodnightcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start, as Android does it: the manifest's MAIN/LAUNCHER activity opens under AppController.
 * The README's start command runs this alone; it leaves the screen in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherOpensUnderAppController() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage restricts the query to this app's manifest, so exactly one match means one
        // launcher activity.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        // asSubclass throws ClassCastException if the declared class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        assertTrue(activity.getApplication() instanceof AppController);
        assertEquals(activity.getApplication(), AppController.getInstance());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if target does not exist.
        FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
