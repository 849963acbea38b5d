package com.valtetec.photoframe.goodnightcut.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtetec.photoframe.goodnightcut.R;
import com.valtetec.photoframe.goodnightcut.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main_EditActivityTest {
    private static final int DELETE_HANDLE = Color.parseColor("#E53935");

    /**
     * Opens the editor on a 100 x 100 blue cut-out, which is centred at (110, 110)-(210, 210) on
     * the 320 x 320 canvas.
     */
    static Main_EditActivity openEditor() throws Exception {
        writeCutout();
        Main_EditActivity activity = Robolectric.buildActivity(Main_EditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void writeCutout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap cutout = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_tai.png"));
        cutout.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void touch(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static Bitmap background(Main_EditActivity activity) {
        return ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
    }

    @Test
    public void opensWithCutoutAndListsSetBackgroundAndAddStickers() throws Exception {
        Main_EditActivity activity = openEditor();
        assertEquals(2, activity.canvasLayout.getChildCount());
        StickerView cutout = (StickerView) activity.canvasLayout.getChildAt(1);
        assertSame(cutout, Main_EditActivity.currentSticker);
        assertEquals(DELETE_HANDLE, pixel(cutout, 110, 110));
        assertEquals(Color.BLUE, pixel(cutout, 160, 160));
        assertTrue(background(activity).sameAs(Main_EditActivity.loadAssetBitmap(activity, "Background/s4.jpg")));

        activity.backgroundList.performItemClick(null, 7, 0);
        assertTrue(background(activity).sameAs(Main_EditActivity.loadAssetBitmap(activity, "Background/s7.jpg")));

        activity.findViewById(R.id.buttonSticker_cut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.stickerList.getVisibility());
        assertEquals(View.GONE, activity.backgroundList.getVisibility());
        View firstItem = activity.stickerList.getSelectedView();
        touch(activity.stickerList, firstItem.getLeft() + 10, firstItem.getTop() + 10);
        assertEquals(3, activity.canvasLayout.getChildCount());
        assertNotEquals(DELETE_HANDLE, pixel(cutout, 110, 110));

        activity.findViewById(R.id.textButton_cut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap item = ((BitmapDrawable) ((android.widget.ImageView) activity.stickerList.getSelectedView().findViewById(0)).getDrawable()).getBitmap();
        assertTrue(item.sameAs(Main_EditActivity.loadAssetBitmap(activity, "TextStick/textstick_0.png")));
    }

    @Test
    public void stickersDuplicateDeleteMoveAndSelect() throws Exception {
        Main_EditActivity activity = openEditor();
        StickerView cutout = Main_EditActivity.currentSticker;
        touch(activity.canvasLayout, 210, 110);
        assertEquals(3, activity.canvasLayout.getChildCount());
        StickerView copy = Main_EditActivity.currentSticker;
        assertNotEquals(cutout, copy);
        touch(activity.canvasLayout, 110, 110);
        assertEquals(2, activity.canvasLayout.getChildCount());
        assertNull(copy.getParent());

        touch(activity.canvasLayout, 160, 160, 170, 175, 180, 190);
        assertEquals(Color.BLUE, pixel(cutout, 200, 230));
        assertEquals(0, pixel(cutout, 120, 120));

        activity.stickerList.performItemClick(null, 0, 0);
        StickerView sticker = Main_EditActivity.currentSticker;
        touch(activity.canvasLayout, 215, 230);
        assertSame(cutout, Main_EditActivity.currentSticker);
        assertNotEquals(DELETE_HANDLE, pixel(sticker, 128, 128));
        assertEquals(DELETE_HANDLE, pixel(cutout, 130, 140));

        touch(activity.canvasLayout, 10, 20);
        assertNotEquals(DELETE_HANDLE, pixel(cutout, 130, 140));
    }

    @Test
    public void colourDialogOkSetsBackgroundColour() throws Exception {
        Main_EditActivity activity = openEditor();
        activity.findViewById(R.id.buttonColor_cut).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(background(activity));
        assertEquals(activity.selectedColor, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());
    }

    @Test
    public void nativeBannerFillsItsContainer() throws Exception {
        Main_EditActivity activity = openEditor();
        View banner = activity.findViewById(R.id.native_banner_ad_container);
        assertEquals("Test advertiser", ((TextView) banner.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored", ((TextView) banner.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        Button callToAction = banner.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Open", callToAction.getText().toString());
        assertEquals(View.VISIBLE, callToAction.getVisibility());
    }
}
