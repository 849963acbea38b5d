// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): loading calls the
// listener's onAdLoaded at once, with plain placeholder texts; a click on a registered view
// calls its onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class NativeBannerAd implements Ad {
    private NativeAdListener adListener;
    private final List<View> clickableViews = new ArrayList<>();

    /**
     * The context and placement ID are ignored in this stub; Audience Network uses the placement
     * ID to choose which ad to request.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (this.adListener != null) {
            this.adListener.onAdLoaded(this);
        }
    }

    public String getAdvertiserName() {
        return "Test advertiser";
    }

    public String getAdSocialContext() {
        return "Placeholder ad";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void registerViewForInteraction(View adView, AdIconView adIconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NativeBannerAd.this.adListener != null) {
                        NativeBannerAd.this.adListener.onAdClicked(NativeBannerAd.this);
                    }
                }
            });
        }
        this.clickableViews.addAll(clickableViews);
    }

    public void unregisterView() {
        for (View view : this.clickableViews) {
            view.setOnClickListener(null);
        }
        this.clickableViews.clear();
    }
}
