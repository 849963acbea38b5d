// Replacement for the image cropper library's crop screen: it cuts the largest centred rectangle
// of the asked aspect ratio out of the image, writes it to a PNG in the app's cache and answers
// RESULT_OK with the file's Uri, or 204 with the error when the image can't be read or written.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            InputStream inputStream = getContentResolver().openInputStream(intent.getData());
            Bitmap source = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (source == null) {
                throw new IOException("Not an image: " + intent.getData());
            }
            int aspectRatioX = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 1);
            int aspectRatioY = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 1);
            int width = source.getWidth();
            int height = source.getHeight();
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = height * aspectRatioX / aspectRatioY;
            } else {
                height = width * aspectRatioY / aspectRatioX;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            // Each crop overwrites this file; the library makes a new temp file.
            File file = new File(getCacheDir(), "cropped_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG here; the library defaults to JPEG.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
