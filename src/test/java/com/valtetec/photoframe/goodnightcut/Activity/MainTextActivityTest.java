package com.valtetec.photoframe.goodnightcut.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;

import com.valtetec.photoframe.goodnightcut.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTextActivityTest {
    private static File textFile() {
        return new File(Environment.getExternalStorageDirectory(), "temporary_new_cut_out_text_tai.png");
    }

    private static MainTextActivity typeAndTapDone(String text) {
        MainTextActivity activity = Robolectric.buildActivity(MainTextActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_text_cut)).setText(text);
        activity.findViewById(R.id.btn_done_text_cut).performClick();
        return activity;
    }

    @Test
    public void typedTextBecomesStickerInFrameEditor() throws Exception {
        Main_EditActivityTest.writeCutout();
        ActivityController<Main_EditActivity> editor = Robolectric.buildActivity(Main_EditActivity.class).setup();
        editor.get().findViewById(R.id.buttonTextAdd_cut).performClick();
        assertEquals(MainTextActivity.class.getName(), shadowOf(editor.get()).getNextStartedActivity().getComponent().getClassName());
        editor.pause();

        MainTextActivity activity = typeAndTapDone("Hello");
        assertTrue(activity.isFinishing());
        Bitmap text = BitmapFactory.decodeFile(textFile().getPath());
        assertEquals(0, Color.alpha(text.getPixel(0, 0)));
        boolean opaque = false;
        for (int x = 0; x < text.getWidth(); x++) {
            opaque |= Color.alpha(text.getPixel(x, text.getHeight() / 2)) == 255;
        }
        assertTrue(opaque);

        int children = editor.get().canvasLayout.getChildCount();
        editor.resume();
        assertEquals(children + 1, editor.get().canvasLayout.getChildCount());
        editor.pause().resume();
        assertEquals(children + 1, editor.get().canvasLayout.getChildCount());
    }

    @Test
    public void emptyTextWritesNothingAndStays() {
        textFile().delete();
        Main_EditActivity.isTextAdded = false;
        MainTextActivity activity = typeAndTapDone("  ");
        assertFalse(activity.isFinishing());
        assertFalse(textFile().exists());
        assertFalse(Main_EditActivity.isTextAdded);
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
    }
}
