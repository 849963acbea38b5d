/*
 * An EditText that, after its normal drawing, strokes a 2 px blue rectangle just inside its edges
 * while inEdit is true. setInEdit calls invalidate so the frame appears or disappears on the next
 * draw.
 */
package com.valtetec.photoframe.goodnightcut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that draws an edit frame around itself while it is in edit.
 */
public class EditableTextView extends EditText {
    private final Paint framePaint = new Paint();
    private boolean inEdit = false;

    public EditableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.framePaint.setColor(Color.parseColor("#1E88E5"));
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2.0f);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.inEdit) {
            // Adding the scroll offsets keeps the frame on the visible area when the text scrolls.
            // The 1 px inset keeps the stroke inside the view's edges.
            canvas.drawRect(getScrollX() + 1, getScrollY() + 1, getScrollX() + getWidth() - 1, getScrollY() + getHeight() - 1, this.framePaint);
        }
    }
}
