// Stand-in for Google Mobile Ads (the ad SDK can't be had here): loads native ads; a unit that answers gives
// the native ad listener a NativeAd with plain text, any other unit the ad listener's onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String unitId;
    private final NativeAd.OnNativeAdLoadedListener listener;
    private final AdListener adListener;

    private AdLoader(String unitId, NativeAd.OnNativeAdLoadedListener listener, AdListener adListener) {
        this.unitId = unitId;
        this.listener = listener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdNetwork.request(unitId, () -> listener.onNativeAdLoaded(new NativeAd("Native ad", unitId)), adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener listener;
        private AdListener adListener = new AdListener() {
        };

        /**
         * The context is ignored here, while the SDK's builder uses it to load ads.
         */
        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(unitId, listener, adListener);
        }
    }
}
