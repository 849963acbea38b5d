/*
 * ViewGroup that keeps its ad listener, ad size and ad unit id in a jr2 object, and sizes and
 * places only its first child. Each getter and setter forwards straight to that object, so the
 * view stores none of these values itself. Measuring uses the child's size when a visible child
 * exists and the ad size otherwise; layout then centers that child.
 */
package com.google.android.gms.ads.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.jr2;
import com.google.android.gms.internal.ads.ko;

public class b_2 extends ViewGroup {
    private jr2 b;

    public final AdListener getAdListener() {
        return this.b.b();
    }

    public final AdSize getAdSize() {
        return this.b.c();
    }

    public final String getAdUnitId() {
        return this.b.e();
    }

    /**
     * Only child 0 is placed, and any later children are not laid out. Child coordinates are
     * relative to this view, so only the width and height of the bounds matter.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // center the child inside this view
            int childLeft = ((right - left) - measuredWidth) / 2;
            // Example: bounds of 320x100 and a 300x50 child give childLeft 10 and childTop 25. A
            // child larger than the view gets negative offsets and spills over equally on both
            // sides.
            int childTop = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        View childAt = getChildAt(0);
        int height;
        if (childAt != null && childAt.getVisibility() != GONE) {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            AdSize adSize = null;
            // A NullPointerException from the delegate is logged and treated as no ad size, so
            // width and height both stay 0 and measuring still completes.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                ko.c("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.d(context);
                height = adSize.b(context);
            } else {
                height = 0;
            }
        }
        // The suggested minimums raise small results. resolveSize then fits them to the spec: an
        // EXACTLY spec wins, AT_MOST caps the value and UNSPECIFIED keeps it.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.b.n(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        this.b.o(adSize);
    }

    public final void setAdUnitId(String str) {
        this.b.p(str);
    }

    protected b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.b = new jr2();
    }
}
