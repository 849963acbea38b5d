/*
 * Robolectric tests for the start screen's photo pick: a click starts a chooser around an
 * ACTION_PICK intent on MediaStore images, and a picked file leads to CutoutActivity with a
 * downscaled AppUtils.selectedBitmap that the cut-out editor then shows in its mask. pickPhoto
 * checks the intent and returns the chooser, which receiveResult needs to match the request code.
 * writePng and idle are shared from Main_EditActivityTest.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {
    private static Intent pickPhoto(StartActivity activity) {
        activity.findViewById(R.id.btn_pick_photo).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        return chooser;
    }

    @Test
    public void pickedPhotoIsDrawnInCutoutEditor() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 576 x 720 photo is expected back as 288 x 360, both sides halved.
        Bitmap photo = Bitmap.createBitmap(576, 720, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF00FF00);
        Main_EditActivityTest.writePng(photo, file);
        shadowOf(activity).receiveResult(pickPhoto(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutoutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(288, AppUtils.selectedBitmap.getWidth());
        assertEquals(360, AppUtils.selectedBitmap.getHeight());

        // Only the cut-out editor needs this permission, so it is granted just before building it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CutoutActivity editor = Robolectric.buildActivity(CutoutActivity.class, started).setup().get();
        Main_EditActivityTest.idle();
        // (280, 350) is near the bottom-right of the 288 x 360 bitmap and still has the photo's
        // green.
        assertEquals(0xFF00FF00, editor.drawingView.maskBitmap.getPixel(280, 350));
    }

    @Test
    public void cancelledOrUnreadablePickStays() {
        // Cleared first because the static bitmap can hold what the other test left.
        AppUtils.selectedBitmap = null;
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(activity).receiveResult(pickPhoto(activity), Activity.RESULT_CANCELED, null);
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        // The file was never written, so the pick cannot be read and the screen stays without a
        // bitmap.
        shadowOf(activity).receiveResult(pickPhoto(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        assertNull(AppUtils.selectedBitmap);
        assertFalse(activity.isFinishing());
    }
}
