/*
 * Fetches and shows an app open ad when the app process comes to the foreground. The constructor
 * reads the unit id, registers for activity callbacks and process lifecycle events, and starts the
 * first load. A load that finishes within five seconds of construction is shown at once. Each
 * process ON_START calls showAds, which shows a cached ad younger than four hours or else starts a
 * new load. Activity callbacks keep currentActivity pointing at the activity the ad is shown over,
 * and dismissal clears the ad and loads the next one.
 */
package com.garvovo.platforms.admob.ads;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norbelor.qmxgs.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.Date;

public class AppOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /** LOG TAG */
    private static final String TAG = "AppOpenAds";

    /**
     * Static, so each construction overwrites the unit id shared by all instances.
     */
    private static String unitid;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private boolean isLoading = false; //是否在loading
    private long loadTime = 0; //加载appopen的显示广告时间
    /**
     * Static, so the guard in showAds spans every instance; it is set only once the ad reports it
     * is on screen and is cleared on dismissal.
     */
    private static boolean isShowing = false; //是否正在显示广告

    /**
     * Compared against loadTime in onAdLoaded; reset to 0 after the first load result so later
     * loads never pass the five second check.
     */
    private long startTime = 0; // 创建时间，首次加载在5秒内完成时直接展示广告
    private Activity currentActivity;

    public AppOpenAds() {
        startTime = new Date().getTime();
        Resources res = Main.Ins.mMainActivity.getResources();
        // Debug builds read the test unit id resource instead of the live one.
        int unitidkey = Main.Ins.isDebug ? R.string.TEST_APP_OPEN_ID: R.string.APP_OPEN_ID;
        unitid = res.getString(unitidkey);
        // With an empty id nothing is registered and no load starts, so onStart never reaches this
        // instance.
        if (unitid.equals("")) {
            LogUtil.d(TAG, "not unitid");
            return;
        }
        Main.Ins.mMainActivity.getApplication().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // fetch ad
        loadAds();
    }

    /** Request an ad. */
    public void loadAds() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return;
        }
        // Set before the request so a second call during the load returns early; both load
        // callbacks clear it.
        isLoading = true;

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        GameEvent.addEvent(AdsEvent.APPOPEN_LOAD_SUCC.getValue(), null);
                        LogUtil.d(TAG, "onAppOpenAdLoaded: ");
                        isLoading = false;
                        appOpenAd = ad;
                        loadTime = new Date().getTime();
                        // Example: built at t and loaded at t+3000 ms gives 3000 <= 5000, so the
                        // ad shows immediately. Once startTime is 0 the difference is the whole
                        // epoch time in milliseconds, far above 5000.
                        if (loadTime - startTime <= 1000*5) {
                            showAds();
                        }
                        startTime = 0; // the window closes with the first load
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        GameEvent.addEvent(AdsEvent.APPOPEN_LOAD_FAIL.getValue(), null);
                        LogUtil.d(TAG, "onAppOpenAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage());
                        isLoading = false;
                        // A failed first load also ends the five second window, so a later
                        // successful load waits for the next start.
                        startTime = 0;
                    }
                };


        AdRequest request = getAdRequest();
        GameEvent.addEvent(AdsEvent.APPOPEN_LOAD.getValue(), null);
        // Only starts the request for a portrait app open ad; the result arrives in loadCallback
        // above.
        AppOpenAd.load(
                Main.Ins.mMainActivity, unitid, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method to check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Milliseconds since the last successful load; loadTime 0 before any load gives a huge
        // difference, but appOpenAd is null then anyway.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Four hours is 4 * 3600000 = 14400000 ms; an older ad counts as unavailable, and showAds
        // replaces it with a new load.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAds() {
        // Stops a second show while an ad is on screen.
        if (isShowing) {
            return;
        }
        GameEvent.addEvent(AdsEvent.APPOPEN_UI_CLICK.getValue(), null);

        // A missing or expired ad turns a show request into a load; the new ad waits for the next
        // start.
        if (!isAdAvailable()) {
            loadAds();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        appOpenAd = null;
                        // Clearing both fields lets the next start show again, and loadAds then
                        // fetches a replacement because no ad is cached.
                        isShowing = false;
                        loadAds();
                    }

                    // Only records the event; isShowing stays false and appOpenAd is kept, so a
                    // later start retries it while it is under four hours old.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW_FAIL.getValue(), null);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW_SUCC.getValue(), null);
                        isShowing = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW.getValue(), null);
        // Shown over the activity last seen started or resumed; currentActivity becomes null once
        // that activity is destroyed.
        appOpenAd.show(currentActivity);
    }

    /**
     * The process-wide start, delivered through the lifecycle adapter, is the trigger for showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(TAG, "onStart");
        showAds();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed both record the activity, so currentActivity follows the one in the
        // foreground.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
