package com.valtetec.photoframe.goodnightcut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Shows its adapter's items in one horizontally scrolling row; a tap on an item reaches the
 * listener set with setOnItemClickListener.
 */
public class HorizontalListView extends Gallery {
    /**
     * Only the layout-inflation constructor, so this row is created from XML and not in code.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
