// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the banner view. Loading an ad
// shows a plain placeholder banner as the base view's one child.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.v.b_2;

public class AdView extends b_2 {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Repeat loads keep one placeholder; the SDK requests anew.
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Test ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.parseColor("#FFE082"));
            addView(placeholder, new ViewGroup.LayoutParams(AdSize.BANNER.d(getContext()), AdSize.BANNER.b(getContext())));
        }
    }
}
