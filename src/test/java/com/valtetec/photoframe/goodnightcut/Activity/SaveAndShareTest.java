package com.valtetec.photoframe.goodnightcut.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.common.util.concurrent.MoreExecutors;
import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {
    @Test
    public void saveWritesJpegAndShareScreenSendsIt() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Main_EditActivity editor = Main_EditActivityTest.openEditor();
        editor.findViewById(R.id.buttonSave_cut).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(AppUtils.savedImagePath);
        assertEquals(new File(pictures, editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        assertEquals(320, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", broadcasts.get(broadcasts.size() - 1).getAction());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_share_cut)).getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        activity.findViewById(R.id.btn_share_cut).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emptyPathSaysNotSavedAndHidesShare() {
        AppUtils.savedImagePath = "";
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share_cut).getVisibility());
        assertEquals("The image was not saved", ShadowToast.getTextOfLatestToast());
    }
}
