package com.valtetec.photoframe.goodnightcut.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valtetec.photoframe.goodnightcut.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryBackgroundTest {
    /**
     * Picks the file in the gallery and runs the crop screen that the editor starts; gives the
     * crop screen's result code, after the editor has received it.
     */
    private static int pickAndCrop(Main_EditActivity editor, File picked) {
        editor.findViewById(R.id.buttonGallery_cut).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        int resultCode = shadowOf(cropScreen).getResultCode();
        shadowOf(editor).receiveResult(crop.intent, resultCode, shadowOf(cropScreen).getResultIntent());
        return resultCode;
    }

    @Test
    public void pickedPhotoIsCroppedSquareAndBecomesBackground() throws Exception {
        Main_EditActivity editor = Main_EditActivityTest.openEditor();
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int y = 0; y < 20; y++) {
            photo.setPixel(10, y, Color.GREEN);
            photo.setPixel(9, y, Color.BLACK);
        }
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertEquals(Activity.RESULT_OK, pickAndCrop(editor, picked));
        Bitmap cropped = BitmapFactory.decodeFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped_image.png").getPath());
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(0, 0));
        Bitmap background = ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap();
        assertEquals(800, background.getWidth());
        assertEquals(800, background.getHeight());
    }

    @Test
    public void unreadableImageAnswers204AndKeepsBackground() throws Exception {
        Main_EditActivity editor = Main_EditActivityTest.openEditor();
        Bitmap before = ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap();
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(notAnImage);
        out.write("not an image".getBytes());
        out.close();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, pickAndCrop(editor, notAnImage));
        assertSame(before, ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap());
    }
}
