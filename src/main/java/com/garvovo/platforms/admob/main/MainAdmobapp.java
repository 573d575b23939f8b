/*
 * Sets up the AdMob-based platform: it configures and starts the Mobile Ads SDK, creates one ad
 * object per format whose unit ID resource is non-empty, and logs analytics events through
 * Firebase. upLogEvent depends on the Firebase instance that onCreate obtains. The banner, native,
 * reward, interstitial and rewarded interstitial objects are created only inside the SDK's
 * completion callback, so their fields stay null until it runs. The app open ad object is created
 * at once. Debug mode swaps in test unit ID resources and registers test devices.
 */
package com.garvovo.platforms.admob.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.norbelor.qmxgs.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.ads.AppOpenAds;
import com.garvovo.platforms.admob.ads.BannerAds;
import com.garvovo.platforms.admob.ads.InterstitialAds;
import com.garvovo.platforms.admob.ads.NativeAds;
import com.garvovo.platforms.admob.ads.RewardAds;
import com.garvovo.platforms.admob.ads.RewardedInterstitialAds;
import com.garvovo.platforms.common.main.MainBase;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainAdmobapp extends MainBase {

    /**
     * Shadows MainBase's pfName; the constructor copies it into the base field and builds the log
     * tag from it, giving admobapp_MainAdmobapp.
     */
    public String pfName="admobapp";

    /**
     * Each ad field stays null until initAd creates it, and is never set when that format's unit
     * ID string is empty.
     */
    public RewardAds rewardAds=null;
    public NativeAds nativeAds=null;
    public InterstitialAds interstitialAds=null;
    public BannerAds bannerAds=null;
    public RewardedInterstitialAds rewardedInterstitialAds=null;

    public AppOpenAds appOpenAds=null;

    //Firebase分析工具
    private FirebaseAnalytics mFirebaseAnalytics;

    protected MainAdmobapp(){
        super.pfName=pfName;
        TAG = pfName + "_MainAdmobapp";
        Log.d(TAG, "initialize: "+pfName +":"+isDebug);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    protected void initAd(){
        if(isDebug){
            // In debug mode these device IDs are registered as test devices before initialization,
            // so ad requests from them are served as test ads.
            List<String> testDeviceIds = Arrays.asList("DA25710D1D73E6B851DFE539A11FAB42", "373F73ED57E06FF40328CBC8DE51308C", "F38EC857AA1D4905EE89D89DC9937B9C", "9F8EF50073E06C49742D64324314C4F1");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }

        MobileAds.initialize(mMainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Debug mode picks the TEST_ variant of each unit ID resource; an empty string
                // leaves that format's field null.
                int idRes= Main.Ins.isDebug?R.string.TEST_BANNER_AD_ID:R.string.BANNER_AD_ID;
                if (!Main.Ins.mMainActivity.getResources().getString(idRes).equals("")){
                    bannerAds=new BannerAds();
                }

                idRes=Main.Ins.isDebug?R.string.TEST_NATIVE_AD_ID:R.string.NATIVE_AD_ID;
                if (!Main.Ins.mMainActivity.getResources().getString(idRes).equals("")){
                    nativeAds=new NativeAds();
                }

                idRes=Main.Ins.isDebug?R.string.TEST_REWARD_AD_ID_H:R.string.REWARD_AD_ID_H;
                if (!Main.Ins.mMainActivity.getResources().getString(idRes).equals("")){
                    rewardAds=new RewardAds();
                }

                idRes=Main.Ins.isDebug?R.string.TEST_INTER_AD_ID_H:R.string.INTER_AD_ID_H;
                if (!Main.Ins.mMainActivity.getResources().getString(idRes).equals("")){
                    interstitialAds=new InterstitialAds();
                }

                idRes=Main.Ins.isDebug?R.string.TEST_RewardedInterstitialAd:R.string.RewardedInterstitialAd;
                if (!Main.Ins.mMainActivity.getResources().getString(idRes).equals("")){
                    rewardedInterstitialAds=new RewardedInterstitialAds();
                }
            }
        });

        // Created right after initialize is requested, without waiting for completion and without
        // any unit ID check.
        appOpenAds=new AppOpenAds();
    }

    /**
     * 获得广告标识符
     */
    protected void getAdvertisingId(){
        // The advertising ID lookup blocks, so it runs off the main thread; the executor is shut
        // down once its task ends, and the ID is only logged.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mMainActivity);
                    String advId = idInfo.getId();
                    idInfo.isLimitAdTrackingEnabled();
                    LogUtil.d(TAG, "getAdvertisingId: "+advId);
                } catch (Exception e) {
                    LogUtil.d(TAG, "getAdvertisingId: "+e.getMessage());
                }
            }
        });
        service.shutdown();
    }

    /**
     * Firebase分析工具相关
     */
    public void upLogEvent(JsonObject params){
        Log.d(TAG, "===debuglog===upLogEvent==params: "+params.toString());
        String eventName,param1,param2;
        try {
            // All three keys are required: a missing key makes get return null and getAsString
            // throw, which the catch below logs, so no event is sent.
            eventName = params.get("eventName").getAsString();
            param1 = params.get("param1").getAsString();
            param2 = params.get("param2").getAsString();

            // An empty event name skips logging, while empty param1 or param2 values are just left
            // out of the bundle; {eventName:"level", param1:"3", param2:""} logs level with only
            // param1=3.
            if (eventName.equals("")){
                Log.d(TAG, "===debuglog===upLogEvent==eventName or eventValue is empty: ");
                return;
            }

            Bundle bundle = new Bundle();
            if (!param1.equals("")){
                bundle.putString("param1", param1);
            }
            if (!param2.equals("")){
                bundle.putString("param2", param2);
            }

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }catch (Exception ex){
            LogUtil.d(TAG, "==err==upLogEvent: "+ex.getMessage());
        }
    }
}
