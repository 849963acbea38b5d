package com.valtetec.photoframe.goodnightcut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;

/**
 * All fields are static, so their values last as long as the process and are shared by every
 * screen.
 */
public class AppUtils {
    // The key of the apps list that the start screen caches in the "Apps" preferences.
    public static final String APPS_KEY = "apps_list";
    // The photo picked on the start screen, which CutoutActivity draws.
    public static Bitmap selectedBitmap;
    // The frame editor's last saved image, "" when that save failed; ShareActivity shows it.
    public static String savedImagePath = "";

    /**
     * The width in pixels of the default display, which follows the current rotation.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Opens this app's page in the store.
     */
    public static void rateApp(Activity activity) {
        // Needs an app that handles the market scheme; startActivity throws
        // ActivityNotFoundException when there is none.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
