/*
 * Draws the trimmed text from the editable field onto a bitmap sized to fit it, writes that bitmap
 * as a PNG to a fixed file on external storage, then sets Main_EditActivity.isTextAdded and
 * closes. onCreate turns on the field's edit frame and sends the done button to saveText, which
 * does all of the work. The flag is set only after the file is written, so a failed write leaves
 * it unchanged and keeps this screen open.
 */
package com.valtetec.photoframe.goodnightcut.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.valtetec.photoframe.goodnightcut.R;
import com.valtetec.photoframe.goodnightcut.view.EditableTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns the typed text into a transparent PNG at the fixed file that Main_EditActivity.onResume
 * adds as a sticker when isTextAdded is set.
 */
public class MainTextActivity extends Activity {
    private EditableTextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintext);
        this.textView = findViewById(R.id.edt_text_cut);
        this.textView.setInEdit(true);
        findViewById(R.id.btn_done_text_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainTextActivity.this.saveText();
            }
        });
    }

    /**
     * Trimming turns text made only of spaces into an empty string. That case is refused with a
     * toast, because its measured width would be 0 and createBitmap rejects a zero width.
     */
    void saveText() {
        String text = this.textView.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copying the field's paint carries over its text size and typeface, so the bitmap matches
        // the text on screen.
        Paint paint = new Paint(this.textView.getPaint());
        paint.setColor(this.textView.getCurrentTextColor());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The width is the text's measured advance. The height runs from the negative ascent to
        // the descent. Both are rounded up, so for ascent -37.1 and descent 9.8 the height is
        // ceil(46.9) = 47.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent), Bitmap.Config.ARGB_8888);
        // Putting the baseline at -ascent places the tops of the tallest glyphs on the bitmap's
        // top edge.
        new Canvas(bitmap).drawText(text, 0.0f, -fontMetrics.ascent, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "/temporary_new_cut_out_text_tai.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "The text could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after compress and close succeed.
        Main_EditActivity.isTextAdded = true;
        finish();
    }
}
