// Stand-in for Google Mobile Ads (the ad SDK can't be had here): answers ad requests from the main looper after a short
// delay, as a network would; a unit id of the form ca-app-pub-<digits>/<digits> gets an ad, any other fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdNetwork {
    public static final long DELAY_MILLIS = 500;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdNetwork() {
    }

    public static void request(String unitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // A null unit id fails like a malformed one.
            if (unitId != null && unitId.matches("ca-app-pub-\\d+/\\d+")) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + unitId, MobileAds.ERROR_DOMAIN));
            }
        }, DELAY_MILLIS);
    }

    public static <T> void load(String unitId, T ad, AdLoadCallback<T> callback) {
        request(unitId, () -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }
}
