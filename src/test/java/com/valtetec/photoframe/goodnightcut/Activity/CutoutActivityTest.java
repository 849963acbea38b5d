/*
 * Robolectric tests of CutoutActivity, each starting from a 288 x 360 all-red photo in
 * AppUtils.selectedBitmap. They touch the drawing view and read its mask's alpha to follow erasing
 * and the undo and redo history. They also toggle the eraser controls and save through the done
 * button, first with the target path blocked and then with it free. The last test answers the
 * permission request with a refusal. Background work runs on a direct executor, and
 * Main_EditActivityTest.idle is called after each step that queues more.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.google.common.util.concurrent.MoreExecutors;
import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutActivityTest {
    @Before
    public void setUp() {
        AppUtils.selectedBitmap = Bitmap.createBitmap(288, 360, Bitmap.Config.ARGB_8888);
        AppUtils.selectedBitmap.eraseColor(Color.RED);
        // With a direct executor, AsyncTask work runs at once on the calling thread, so its
        // results exist when the test checks them.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    }

    private CutoutActivity openEditor() {
        // Both storage permissions are granted before setup. The last test grants none, so that it
        // reaches the refusal dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CutoutActivity activity = Robolectric.buildActivity(CutoutActivity.class).setup().get();
        Main_EditActivityTest.idle();
        return activity;
    }

    private static int alphaAt(CutoutActivity activity, int x, int y) {
        // Erased mask pixels read 0 and kept ones 255.
        return Color.alpha(activity.drawingView.maskBitmap.getPixel(x, y));
    }

    @Test
    public void touchErasesAboveFingerAndUndoRedoWalkTheHistory() {
        CutoutActivity activity = openEditor();
        // A touch at (60, 300) is expected to clear the mask above the finger, at (60, 50). The
        // touch point itself and the column at x 220 stay opaque.
        Main_EditActivityTest.touch(activity.drawingView, 60, 300);
        assertEquals(0, alphaAt(activity, 60, 50));
        assertEquals(255, alphaAt(activity, 60, 300));
        assertEquals(255, alphaAt(activity, 220, 50));
        Main_EditActivityTest.touch(activity.drawingView, 220, 300);
        assertEquals(0, alphaAt(activity, 220, 50));

        // Each undo is expected to remove one stroke, newest first: the x 220 stroke returns to
        // opaque before the x 60 one. Two redos then reapply both strokes.
        activity.findViewById(R.id.img_undo).performClick();
        assertEquals(255, alphaAt(activity, 220, 50));
        assertEquals(0, alphaAt(activity, 60, 50));
        activity.findViewById(R.id.img_undo).performClick();
        assertEquals(255, alphaAt(activity, 60, 50));
        activity.findViewById(R.id.img_redo).performClick();
        activity.findViewById(R.id.img_redo).performClick();
        assertEquals(0, alphaAt(activity, 220, 50));
        assertEquals(0, alphaAt(activity, 60, 50));
    }

    @Test
    public void eraserButtonTogglesSeekBars() {
        CutoutActivity activity = openEditor();
        View seekBars = activity.findViewById(R.id.lay_seek_cut);
        activity.findViewById(R.id.img_eraser).performClick();
        assertEquals(View.GONE, seekBars.getVisibility());
        activity.findViewById(R.id.img_eraser).performClick();
        assertEquals(View.VISIBLE, seekBars.getVisibility());
    }

    @Test
    public void doneOpensFrameEditorOnlyOnceCutoutIsSaved() {
        CutoutActivity activity = openEditor();
        // A directory at the target path makes the PNG write fail. No activity is expected to
        // start, and the failure toast is expected to be the latest one. Deleting the empty
        // directory afterwards frees the path.
        File file = new File(Environment.getExternalStorageDirectory(), "/temporary_new_cut_out_tai.png");
        file.delete();
        file.mkdir();
        activity.findViewById(R.id.img_done_cut).performClick();
        Main_EditActivityTest.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("The cut-out could not be saved", ShadowToast.getTextOfLatestToast());
        file.delete();
        Main_EditActivityTest.touch(activity.drawingView, 60, 300);
        activity.findViewById(R.id.img_done_cut).performClick();
        Main_EditActivityTest.idle();
        // After one erase, the saved file is expected to keep the photo's 288 px width, be
        // transparent where the mask was cleared and stay red elsewhere. Only then is
        // Main_EditActivity expected to start.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(288, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(60, 50)));
        assertEquals(Color.RED, saved.getPixel(200, 200));
        assertEquals(Main_EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionShowsDialogWhoseNoFinishes() {
        // The rationale flag is set for write storage before setup, and no storage permission is
        // granted in this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        CutoutActivity activity = Robolectric.buildActivity(CutoutActivity.class).setup().get();
        // A denial for request code 1 is delivered directly, without any system prompt.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the negative button is expected to finish the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main_EditActivityTest.idle();
        assertTrue(activity.isFinishing());
    }
}
