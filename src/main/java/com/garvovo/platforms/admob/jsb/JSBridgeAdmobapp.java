/*
 * Receives ad and analytics requests from game script as JSON text and routes them to the ad
 * objects held on Main.Ins. Each show, hide and load request parses its parameters on the calling
 * thread. It then posts the work to Main.Ins.handler, where the ad object is checked for null
 * before use. Show results go back to script through runJs: most target the function that
 * getCallMethod names, while native ads use the caller's callbackFunc. A null ad object yields a
 * FAIL/INIT_FAIL result for show requests and is skipped without a result by hide and load
 * requests.
 */
package com.garvovo.platforms.admob.jsb;

import com.google.gson.JsonObject;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsResult;
import com.garvovo.platforms.common.jsb.JSBridgeBase;

import java.util.HashMap;
import java.util.Map;

public abstract class JSBridgeAdmobapp extends JSBridgeBase {
    /**
     * Read by JSBridge.runJs when it logs each script callback.
     */
    protected String TAG = "JSBridgeAdmobapp";

    /**
     * 显示激励广告
     */
    public void showRewardAd(String params) {
        JsonObject paramJson = parseParams("showRewardAd", params);
        JsonObject retJson = new JsonObject();
        retJson.addProperty("type", "1");
        // The null check sits inside the posted task, so it sees the ad object as it is when the
        // task runs, not when the request arrived.
        Main.Ins.handler.post(new Runnable() {
            public void run() {
                if (Main.Ins.rewardAds == null) {
                    // Even when reward ads were never created, script still gets a result: a FAIL
                    // object with INIT_FAIL, sent to the function mapped under showRewardAdResult.
                    AdsCallback.AdsCallbackObj retCallbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_FAIL);
                    JSBridgeAdmobapp.this.runJs(JSBridgeAdmobapp.this.getCallMethod("showRewardAdResult"), retCallbackObj.toString());
                    return;
                }
                // showAds reports later through this callback, which forwards the result object it
                // is given as its toString text.
                Main.Ins.rewardAds.showAds(paramJson, new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallback.AdsCallbackObj retCallbackObj) {
                        JSBridgeAdmobapp.this.runJs(JSBridgeAdmobapp.this.getCallMethod("showRewardAdResult"), retCallbackObj.toString());
                    }
                });
            }
        });
    }

    /**
     * 显示插屏广告
     */
    public void showInterstitialAd(String params) {
        JsonObject paramJson = parseParams("showInterstitialAd", params);
        Main.Ins.handler.post(new Runnable() {
            public void run() {
                // Same path as reward ads: a missing interstitial object gives FAIL/INIT_FAIL
                // through showInterstitialAdResult.
                if (Main.Ins.interstitialAds == null) {
                    AdsCallback.AdsCallbackObj retCallbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_FAIL);
                    JSBridgeAdmobapp.this.runJs(JSBridgeAdmobapp.this.getCallMethod("showInterstitialAdResult"), retCallbackObj.toString());
                    return;
                }
                Main.Ins.interstitialAds.showAds(paramJson, new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallback.AdsCallbackObj retCallbackObj) {
                        JSBridgeAdmobapp.this.runJs(JSBridgeAdmobapp.this.getCallMethod("showInterstitialAdResult"), retCallbackObj.toString());
                    }
                });
            }
        });
    }

    /**
     * 显示横幅广告
     */
    public void showBannerAd(String params) {

        JsonObject paramJson = parseParams("showBanner", params);

        // The default is added before posting, so the banner object always receives a position
        // key; a position supplied by the caller is kept.
        if (!paramJson.has("position")) {
            paramJson.addProperty("position", "bottom");
        }

        Main.Ins.handler.post(new Runnable() {
            public void run() {

                if (Main.Ins.bannerAds == null) {
                    AdsCallback.AdsCallbackObj retCallbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_FAIL);
                    JSBridgeAdmobapp.this.runJs(JSBridgeAdmobapp.this.getCallMethod("showBannerAdResult"), retCallbackObj.toString());
                    return;
                }

                Main.Ins.bannerAds.showAds(paramJson, new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallback.AdsCallbackObj retCallbackObj) {
                        JSBridgeAdmobapp.this.runJs(JSBridgeAdmobapp.this.getCallMethod("showBannerAdResult"), retCallbackObj.toString());
                    }
                });
            }
        });
    }

    /**
     * 隐藏横幅广告
     */
    public void hideBannerAd(String params) {
        final JsonObject paramJson = parseParams("hiddenBanner", params);
        Main.Ins.handler.post(new Runnable() {
            public void run() {
                // Hide requests send no result to script, so a missing banner object is skipped
                // without any report.
                if (Main.Ins.bannerAds == null) {
                    return;
                }
                Main.Ins.bannerAds.hideAds(paramJson);
            }
        });
    }

    /**
     * 显示原生广告
     */
    public void showNativeAd(String params) {
        final JsonObject paramJson = parseParams("showNativeAd", params);
        final String callbackFunc;

        // Native results go to a script function named by the caller rather than one from
        // getCallMethod; with no callbackFunc key, callbackFunc is null and every result is
        // dropped, including init failure.
        if (paramJson.has("callbackFunc")) {
            callbackFunc = paramJson.get("callbackFunc").getAsString();
        } else {
            callbackFunc = null;
        }

        final AdsCallback callback = new AdsCallback() {
            @Override
            public void showAdsResult(AdsCallback.AdsCallbackObj retCallbackObj) {
                if (callbackFunc != null) {
                    JSBridgeAdmobapp.this.runJs(callbackFunc, retCallbackObj.toString());
                }
            }
        };
        Main.Ins.handler.post(new Runnable() {
            public void run() {
                if (Main.Ins.nativeAds == null) {
                    // Init failure goes through the same callback, so it reaches script only when
                    // callbackFunc was given.
                    callback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_FAIL));
                    return;
                }
                Main.Ins.nativeAds.showAds(paramJson, callback);
            }
        });
    }

    /**
     * 隐藏原生广告
     */
    public void hideNativeAd(String params) {
        final JsonObject paramJson = parseParams("hideNativeAd", params);
        Main.Ins.handler.post(new Runnable() {
            public void run() {
                if (Main.Ins.nativeAds == null) {
                    return;
                }
                Main.Ins.nativeAds.hideAds(paramJson);
            }
        });
    }

    /**
     * 初始化激励广告
     */
    public void initRewardAd(String params) {
        final JsonObject paramJson = parseParams("initRewardAd", params);
        Main.Ins.handler.post(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * 初始化插屏广告
     */
    public void initInterstitialAd(String params) {
        final JsonObject paramJson = parseParams("initInterstitialAd", params);
        Main.Ins.handler.post(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * 初始化横幅广告
     */
    public void initBannerAd(String params) {
        final JsonObject paramJson = parseParams("initBannerAd", params);
        Main.Ins.handler.post(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * 初始化原生模版广告
     */
    public void initNativeTemplateAd(String params) {
        JsonObject paramJson = parseParams("initNativeTemplateAd", params);
        paramJson.addProperty("adType", AdType.NATIVE_TEMPLATE.getValue());

        Main.Ins.handler.post(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * 初始化原生信息流广告
     */
    public void initNativeFeedAd(String params) {
        JsonObject paramJson = parseParams("initNativeFeedAd", params);
        // adType is stored as text in paramJson and read back through AdType.getByValue inside the
        // task, so loadAds receives NATIVE_FEED.
        paramJson.addProperty("adType", AdType.NATIVE_FEED.getValue());

        Main.Ins.handler.post(new Runnable() {
            public void run() {
                if (Main.Ins.nativeAds == null) {
                    return;
                }
                // Absent keys fall back to an empty unitid and a mediaAspectRatio of 0, and these
                // defaults are passed straight to loadAds.
                String unitid = paramJson.has("unitid") ? paramJson.get("unitid").getAsString() : "";
                int mediaAspectRatio = paramJson.has("mediaAspectRatio") ? paramJson.get("mediaAspectRatio").getAsInt() : 0;
                Main.Ins.nativeAds.loadAds(AdType.getByValue(paramJson.get("adType").getAsString()), unitid, mediaAspectRatio);
            }
        });
    }

    /**
     * Unlike the ad methods, analytics logging is not posted to the handler; it runs on the
     * calling thread.
     */
    public void upLogEvent(String params) {
        JsonObject paramJson = parseParams("upLogEvent", params);
        Main.Ins.upLogEvent(paramJson);
    }

    @Override
    public String getCallMethod(String key) {
        // The table is rebuilt on each call, and a key not listed returns null. Example:
        // showRewardAdResult maps to Lq.admobapp.showRewardAdResult, which JSBridge.runJs turns
        // into Lq.admobapp.showRewardAdResult(<result JSON>).
        Map<String, String> map = new HashMap<>();

        map.put("showRewardAdResult", "Lq.admobapp.showRewardAdResult");
        map.put("showInterstitialAdResult", "Lq.admobapp.showInterstitialAdResult");
        map.put("showBannerAdResult", "Lq.admobapp.showBannerAdResult");
        map.put("hideBannerAdResult", "Lq.admobapp.hideBannerAdResult");
        map.put("hideNativeAdResult", "Lq.admobapp.hideNativeAdResult");
        map.put("showFloatAdResult", "Lq.admobapp.showFloatAdResult");
        map.put("hideFloatAdResult", "Lq.admobapp.hideFloatAdResult");

        map.put("getLaunchDataResult", "Lq.admobapp.getLaunchDataResult");
        map.put("getUuid", "Lq.admobapp.getUuid");
        map.put("getAppInfoResult", "Lq.admobapp.getAppInfoResult");

        return map.get(key);
    }

}
