// Stand-in for Google Mobile Ads (the ad SDK can't be had here): a plain banner view. loadAd answers
// onAdLoaded then onAdImpression (or onAdFailedToLoad); a click gives onAdClicked, onAdOpened and
// onAdClosed. A destroyed view reports nothing more.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
        // The click fires all three events at once. The SDK reports onAdClosed only when the user
        // comes back.
        setOnClickListener(v -> {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdNetwork.request(adUnitId, () -> {
            if (destroyed) {
                return;
            }
            setBackgroundColor(Color.rgb(0x21, 0x96, 0xF3));
            adListener.onAdLoaded();
            adListener.onAdImpression();
        }, error -> {
            if (!destroyed) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
