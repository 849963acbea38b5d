/*
 * Robolectric tests that drive Main_EditActivity and the text, crop and share screens it hands off
 * to, with native graphics so drawn pixels and written PNG or JPEG files can be checked.
 * openEditor prepares every editor test: it grants storage permissions, writes a 100 x 100 blue
 * PNG to external storage, builds the activity and drains the main looper. touch sends a DOWN,
 * MOVE, UP gesture and pixel renders a view to read one colour, so selection and movement are
 * judged by what is drawn. pickAndCrop walks the gallery chooser, the crop screen and both results
 * back to the editor. Static fields such as Main_EditActivity.currentSticker, isTextAdded and
 * AppUtils.savedImagePath carry state between screens, so some tests set them first.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;
import com.valtetec.photoframe.goodnightcut.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode makes Robolectric really rasterise drawing and encode or decode images,
 * which the pixel reads and file checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main_EditActivityTest {
    /**
     * The colour the tests expect at the selected sticker's top-left corner, such as (110, 110)
     * for the freshly opened cut-out; a tap there on a selected copy removes it.
     */
    private static final int DELETE_HANDLE = Color.parseColor("#E53935");

    /**
     * Opens the editor on a 100 x 100 blue cut-out, which is centred at (110, 110)-(210, 210) on
     * the 320 x 320 canvas.
     */
    static ActivityController<Main_EditActivity> openEditor() throws Exception {
        // Granted before the activity is built, because setup() runs onCreate through onResume at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap cutout = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.BLUE);
        // The PNG must exist before setup, since the tests expect the cut-out already on the
        // canvas when openEditor returns.
        writePng(cutout, new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_tai.png"));
        ActivityController<Main_EditActivity> editor = Robolectric.buildActivity(Main_EditActivity.class).setup();
        // Runs the work the editor posted to the main looper during startup, so the canvas is
        // complete before any assertion.
        idle();
        return editor;
    }

    static void writePng(Bitmap bitmap, File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static void idle() {
        // Runs the tasks due at the current looper time; tasks delayed into the future stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * xy holds x, y pairs in the view's own coordinates and needs an even length of at least two,
     * or indexing throws. The first pair is DOWN, later pairs are MOVE, and UP repeats the last
     * pair; e.g. (160, 160, 170, 175, 180, 190) gives DOWN 160,160, MOVE 170,175, MOVE 180,190, UP
     * 180,190. All events share one timestamp, so the gesture has no duration.
     */
    static void touch(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    private static int pixel(View view, int x, int y) {
        // Draws the whole view into a bitmap of its own size; x and y must lie inside that size,
        // or getPixel throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static Bitmap background(Main_EditActivity activity) {
        // A null drawable would throw here, so a null result means the image still holds a
        // BitmapDrawable without a bitmap.
        return ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
    }

    @Test
    public void opensWithCutoutAndListsSetBackgroundAndAddStickers() throws Exception {
        Main_EditActivity activity = openEditor().get();
        // The canvas holds the background and the cut-out, which is the second child and the
        // selected sticker.
        assertEquals(2, activity.canvasLayout.getChildCount());
        StickerView cutout = (StickerView) activity.canvasLayout.getChildAt(1);
        assertSame(cutout, Main_EditActivity.currentSticker);
        assertEquals(DELETE_HANDLE, pixel(cutout, 110, 110));
        // (160, 160) is the cut-out's centre: 110 + 100 / 2.
        assertEquals(Color.BLUE, pixel(cutout, 160, 160));
        assertTrue(background(activity).sameAs(Main_EditActivity.loadAssetBitmap(activity, "Background/s4.jpg")));

        // Position 7 shows s7.jpg, replacing the s4.jpg background the editor opens with.
        activity.backgroundList.performItemClick(null, 7, 0);
        assertTrue(background(activity).sameAs(Main_EditActivity.loadAssetBitmap(activity, "Background/s7.jpg")));

        activity.findViewById(R.id.buttonSticker_cut).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.stickerList.getVisibility());
        View firstItem = activity.stickerList.getSelectedView();
        // Taps 10 px inside the first item's corner, in list coordinates, so the list's own touch
        // handling runs rather than performItemClick.
        touch(activity.stickerList, firstItem.getLeft() + 10, firstItem.getTop() + 10);
        assertEquals(3, activity.canvasLayout.getChildCount());
        // Adding a sticker deselects the cut-out, so its corner loses the handle colour.
        assertNotEquals(DELETE_HANDLE, pixel(cutout, 110, 110));

        activity.findViewById(R.id.textButton_cut).performClick();
        idle();
        ImageView item = activity.stickerList.getSelectedView().findViewById(0);
        assertTrue(((BitmapDrawable) item.getDrawable()).getBitmap().sameAs(Main_EditActivity.loadAssetBitmap(activity, "TextStick/textstick_0.png")));
    }

    @Test
    public void stickersDuplicateDeleteMoveAndSelect() throws Exception {
        Main_EditActivity activity = openEditor().get();
        StickerView cutout = Main_EditActivity.currentSticker;
        // A tap on the cut-out's top-right corner (210, 110) adds a copy, which becomes the
        // selected sticker.
        touch(activity.canvasLayout, 210, 110);
        assertEquals(3, activity.canvasLayout.getChildCount());
        StickerView copy = Main_EditActivity.currentSticker;
        assertNotEquals(cutout, copy);
        touch(activity.canvasLayout, 110, 110);
        assertEquals(2, activity.canvasLayout.getChildCount());
        assertNull(copy.getParent());

        // Dragging from the centre to (180, 190) moves the cut-out by (20, 30), to (130,
        // 140)-(230, 240): (200, 230) falls inside and is blue, while (120, 120) falls outside and
        // is transparent.
        touch(activity.canvasLayout, 160, 160, 170, 175, 180, 190);
        assertEquals(Color.BLUE, pixel(cutout, 200, 230));
        assertEquals(0, pixel(cutout, 120, 120));

        activity.stickerList.performItemClick(null, 0, 0);
        StickerView sticker = Main_EditActivity.currentSticker;
        // (215, 230) lies inside the moved cut-out, so the tap selects it instead of the sticker
        // just added.
        touch(activity.canvasLayout, 215, 230);
        assertSame(cutout, Main_EditActivity.currentSticker);
        assertNotEquals(DELETE_HANDLE, pixel(sticker, 128, 128));
        // The handle follows the move: 110 + 20, 110 + 30.
        assertEquals(DELETE_HANDLE, pixel(cutout, 130, 140));

        // A tap on empty canvas clears the selection.
        touch(activity.canvasLayout, 10, 20);
        assertNotEquals(DELETE_HANDLE, pixel(cutout, 130, 140));
    }

    @Test
    public void colourDialogOkSetsBackgroundColourAndNativeBannerShows() throws Exception {
        Main_EditActivity activity = openEditor().get();
        activity.findViewById(R.id.buttonColor_cut).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(background(activity));
        assertEquals(activity.selectedColor, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());

        View banner = activity.findViewById(R.id.native_banner_ad_container);
        // "Test advertiser" and "Open" are the fixed texts NativeBannerAd returns; its loadAd
        // reports the ad as loaded at once and hasCallToAction is always true, so the button is
        // shown.
        assertEquals("Test advertiser", ((TextView) banner.findViewById(R.id.native_ad_title)).getText().toString());
        Button callToAction = banner.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Open", callToAction.getText().toString());
        assertEquals(View.VISIBLE, callToAction.getVisibility());
    }

    /**
     * Picks the file in the gallery and runs the crop screen that the editor starts; gives the
     * crop screen's result code, after the editor has received it.
     */
    private static int pickAndCrop(Main_EditActivity editor, File picked) {
        // The editor starts a chooser for a result that wraps an ACTION_PICK intent in
        // EXTRA_INTENT.
        editor.findViewById(R.id.buttonGallery_cut).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // receiveResult finds the request code recorded for this chooser intent, so the same
        // intent object must be passed back.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The crop screen's result code is read right after setup, so it is whatever the screen
        // set while starting.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        int resultCode = shadowOf(cropScreen).getResultCode();
        // Passed under the crop intent so the editor receives it with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        shadowOf(editor).receiveResult(crop.intent, resultCode, shadowOf(cropScreen).getResultIntent());
        return resultCode;
    }

    @Test
    public void galleryPhotoIsCroppedSquareAndBecomesBackground() throws Exception {
        Main_EditActivity editor = openEditor().get();
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // A green column at x = 10 marks where a centred square crop of the 40 x 20 photo must
        // start: (40 - 20) / 2 = 10.
        for (int y = 0; y < 20; y++) {
            photo.setPixel(10, y, Color.GREEN);
        }
        File picked = new File(editor.getCacheDir(), "picked.png");
        writePng(photo, picked);
        assertEquals(Activity.RESULT_OK, pickAndCrop(editor, picked));
        Bitmap cropped = BitmapFactory.decodeFile(new File(editor.getCacheDir(), "cropped_image.png").getPath());
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        // The square takes columns 10 to 29, so the green column becomes column 0.
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        assertEquals(800, background(editor).getHeight());
    }

    @Test
    public void unreadableGalleryImageAnswers204AndKeepsBackground() throws Exception {
        Main_EditActivity editor = openEditor().get();
        Bitmap before = background(editor);
        File notAnImage = new File(editor.getCacheDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(notAnImage);
        out.write("not an image".getBytes());
        out.close();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, pickAndCrop(editor, notAnImage));
        // The same Bitmap object shows that a failed crop leaves the background untouched.
        assertSame(before, background(editor));
    }

    private static MainTextActivity typeAndTapDone(String text) {
        // Built directly, not from the editor's intent, so the test types and confirms on its own
        // instance.
        MainTextActivity activity = Robolectric.buildActivity(MainTextActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_text_cut)).setText(text);
        activity.findViewById(R.id.btn_done_text_cut).performClick();
        return activity;
    }

    @Test
    public void typedTextComesBackAsOneSticker() throws Exception {
        ActivityController<Main_EditActivity> editor = openEditor();
        editor.get().findViewById(R.id.buttonTextAdd_cut).performClick();
        assertEquals(MainTextActivity.class.getName(), shadowOf(editor.get()).getNextStartedActivity().getComponent().getClassName());
        // Paused as it would be behind the text screen, so the later resume runs the path that
        // picks up the new text.
        editor.pause();
        assertTrue(typeAndTapDone("Hello").isFinishing());
        Bitmap text = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_text_tai.png").getPath());
        // The corner stays transparent while some pixel in the middle row is fully opaque, i.e.
        // the text was drawn on a clear background.
        assertEquals(0, Color.alpha(text.getPixel(0, 0)));
        boolean opaque = false;
        for (int x = 0; x < text.getWidth(); x++) {
            opaque |= Color.alpha(text.getPixel(x, text.getHeight() / 2)) == 255;
        }
        assertTrue(opaque);
        editor.resume();
        assertEquals(3, editor.get().canvasLayout.getChildCount());
        // A second pause and resume keeps three children, so one confirmed text adds exactly one
        // sticker.
        editor.pause().resume();
        assertEquals(3, editor.get().canvasLayout.getChildCount());
    }

    @Test
    public void emptyTextWritesNothingAndStays() {
        File textFile = new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_text_tai.png");
        // Reset first because the static flag can hold what an earlier test left.
        Main_EditActivity.isTextAdded = false;
        // Only spaces count as empty text: nothing is written and the screen stays open.
        MainTextActivity activity = typeAndTapDone("  ");
        assertFalse(activity.isFinishing());
        assertFalse(textFile.exists());
        assertFalse(Main_EditActivity.isTextAdded);
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
    }

    private static void save(Main_EditActivity editor) {
        editor.findViewById(R.id.buttonSave_cut).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void saveWritesJpegAndShareScreenSendsIt() throws Exception {
        // A direct executor makes AsyncTask background work run on the calling thread, so the save
        // is complete when save() returns.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Main_EditActivity editor = openEditor().get();
        File folder = new File(pictures, editor.getString(R.string.app_name));
        // An empty file, not a folder, at the app folder's path makes the first save fail.
        folder.createNewFile();
        save(editor);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        folder.delete();
        save(editor);
        File saved = new File(AppUtils.savedImagePath);
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        // 320 is the canvas width, so the whole canvas is saved.
        assertEquals(320, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", shadowOf(editor).getBroadcastIntents().get(0).getAction());
        assertEquals(Uri.fromFile(saved), shadowOf(editor).getBroadcastIntents().get(0).getData());
        // The share screen is started only after a successful save, as the first attempt showed.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(320, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_share_cut)).getDrawable()).getBitmap().getWidth());
        activity.findViewById(R.id.btn_share_cut).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The send intent carries the same file URI the media scanner was told about.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareScreenWithEmptyPathSaysNotSaved() {
        // An empty path stands for no saved image; the share button is hidden and a toast says so.
        AppUtils.savedImagePath = "";
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share_cut).getVisibility());
        assertEquals("The image was not saved", ShadowToast.getTextOfLatestToast());
    }
}
