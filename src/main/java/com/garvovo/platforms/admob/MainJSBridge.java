/*
 * Static entry points that pass their String param unchanged to the same-named method on the
 * JSBridge.Ins singleton from the jsb package. Nothing here checks or copies param, so a null
 * value goes through as it is. The call runs on the caller's thread. getUserInfo is the one
 * exception: it takes no param and forwards nothing.
 */
package com.garvovo.platforms.admob;

import com.garvovo.platforms.admob.jsb.JSBridge;

public class MainJSBridge {
    public static void upLogEvent(String param) {
        JSBridge.Ins.upLogEvent(param);
    }

    public static void hideLoading(String param) {
        JSBridge.Ins.hideLoading(param);
    }

    public static void showRewardAd(String param) {
        JSBridge.Ins.showRewardAd(param);
    }

    public static void showInterstitialAd(String param) {
        JSBridge.Ins.showInterstitialAd(param);
    }

    public static void showBannerAd(String param) {
        JSBridge.Ins.showBannerAd(param);
    }

    public static void hideBannerAd(String param) {
        JSBridge.Ins.hideBannerAd(param);
    }

    public static void showNativeAd(String param) {
        JSBridge.Ins.showNativeAd(param);
    }

    public static void hideNativeAd(String param) {
        JSBridge.Ins.hideNativeAd(param);
    }

    /**
     * Each init method only forwards its param. Nothing in this class records whether init was
     * called before the matching show method.
     */
    public static void initRewardAd(String param) {
        JSBridge.Ins.initRewardAd(param);
    }

    public static void initInterstitialAd(String param) {
        JSBridge.Ins.initInterstitialAd(param);
    }

    public static void initBannerAd(String param) {
        JSBridge.Ins.initBannerAd(param);
    }

    public static void initNativeTemplateAd(String param) {
        JSBridge.Ins.initNativeTemplateAd(param);
    }

    public static void initNativeFeedAd(String param) {
        JSBridge.Ins.initNativeFeedAd(param);
    }

    public static void getLaunchData(String param) {
        JSBridge.Ins.getLaunchData(param);
    }

    public static void getUuid(String param) {
        JSBridge.Ins.getUuid(param);
    }

    public static void naviToApp(String param) {
        JSBridge.Ins.naviToApp(param);
    }

    public static void getAppInfo(String param) {
        JSBridge.Ins.getAppInfo(param);
    }

    /**
     * Its body is empty, so it never reaches JSBridge.Ins.
     */
    public static void getUserInfo() {
    }

    public static void setItem(String param) {
        JSBridge.Ins.setItem(param);
    }
}
