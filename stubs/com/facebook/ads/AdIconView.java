// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the ad's icon, a
// plain solid square.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#8E24AA"));
    }
}
