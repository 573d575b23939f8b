// Stand-in for Google Mobile Ads (the ad SDK can't be had here): a full-screen ad opens a plain Dialog and
// stays until the user closes it; a rewarded kind earns its reward once it has played PLAY_MILLIS while open.
// An ad object shows once: a second show fails.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    public static final long PLAY_MILLIS = 5000;
    public static final int ERROR_CODE_AD_REUSED = 1;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
            return;
        }
        shown = true;
        TextView content = new TextView(activity);
        content.setText(getClass().getSimpleName());
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        content.setGravity(Gravity.CENTER);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        dialog.show();
        callback.onAdShowedFullScreenContent();
        if (rewardListener != null) {
            // Here the reward comes after a fixed PLAY_MILLIS while the dialog is open; in the
            // real SDK the ad decides when it is earned.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog.isShowing()) {
                    rewardListener.onUserEarnedReward(new RewardItem());
                }
            }, PLAY_MILLIS);
        }
    }
}
