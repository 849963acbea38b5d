/*
 * Robolectric tests of the banner's layout inside AdView. The first opens CutoutActivity with a
 * 288 x 360 photo, lays out its AdView in an exact 400 x 101 box and expects the first child
 * centred in it. The second measures a bare AdView, first with no child and no size, then after
 * setAdSize.
 */
package com.google.android.gms.ads.v;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valtetec.photoframe.goodnightcut.AppUtils;
import com.valtetec.photoframe.goodnightcut.R;
import com.valtetec.photoframe.goodnightcut.Activity.CutoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseAdViewTest {
    private static final int UNSPECIFIED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    @Test
    public void cutoutEditorBannerIsCentred() {
        // The photo is put where StartActivity leaves it before starting CutoutActivity. Write
        // permission is granted before setup runs.
        AppUtils.selectedBitmap = Bitmap.createBitmap(288, 360, Bitmap.Config.ARGB_8888);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(CutoutActivity.class).setup().get();
        AdView adView = activity.findViewById(R.id.adView);
        View banner = adView.getChildAt(0);
        adView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(101, View.MeasureSpec.EXACTLY));
        adView.layout(0, 0, 400, 101);
        // The banner is 360 - 40 = 320 px wide, so the expected left edge is (400 - 320) / 2 = 40.
        assertEquals(40, banner.getLeft());
        assertEquals(25, banner.getTop());
        assertEquals(360, banner.getRight());
    }

    @Test
    public void withoutChildMeasuresFromAdSizeOrZero() {
        // With no child and no ad size, measuring is expected to give 0 x 0 and to log a message
        // under the "Ads" tag. The assertion reads the first entry for that tag.
        AdView adView = new AdView(RuntimeEnvironment.getApplication(), null);
        adView.measure(UNSPECIFIED, UNSPECIFIED);
        assertEquals(0, adView.getMeasuredHeight());
        assertEquals(0, adView.getMeasuredWidth());
        assertEquals("Unable to retrieve ad size.", ShadowLog.getLogsForTag("Ads").get(0).msg);

        // Once an AdSize is set, an unspecified measure is expected to take its width and height
        // unchanged.
        adView.setAdSize(new AdSize(300, 250));
        adView.measure(UNSPECIFIED, UNSPECIFIED);
        assertEquals(300, adView.getMeasuredWidth());
        assertEquals(250, adView.getMeasuredHeight());
    }
}
