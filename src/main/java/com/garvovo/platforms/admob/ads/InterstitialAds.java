/*
 * Preloads and shows full-screen interstitial ads for one unit id. The constructor reads the id
 * and starts a load through an InterstitialAdInstance, kept in a map by unit id. The instance
 * loads into nextAdIns; showAds moves that ad to curAdIns and shows it. The caller's callback
 * hears about dismissal or show failure, and then isLoaded is cleared and the next ad is
 * preloaded. A show request with no instance fails with INIT_NOT_INIT and starts a load.
 */
package com.garvovo.platforms.admob.ads;

import android.content.res.Resources;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.JsonObject;
import com.norbelor.qmxgs.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.enums.AdsResult;
import com.garvovo.platforms.common.interfaces.IAdInstance;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAds {
    private static String TAG = "admob_interAds";
    private Map<String, IAdInstance> adInstanceMap = new HashMap<String, IAdInstance>();
    /**
     * Static and overwritten by each constructor; used as the key for the single instance.
     */
    private static String unitid;

    public InterstitialAds() {
        Resources res = Main.Ins.mMainActivity.getResources();
        int unitidkey = Main.Ins.isDebug ? R.string.TEST_INTER_AD_ID_H: R.string.INTER_AD_ID_H;
        unitid = res.getString(unitidkey);
        // Without an id no instance is made and nothing preloads.
        if (unitid.equals("")) {
            LogUtil.d(TAG, "InterstitialAds: not unitid");
            return;
        }
        loadAds();
    }

    public void loadAds() {
        LogUtil.d(TAG, "===loadAds: " );
        if (unitid.equals("")) {
            LogUtil.d(TAG, "loadAds: error,no unitid");
            return;
        }

        // Creates the instance on first use; its own guard skips the load when an ad is already
        // loaded or loading.
        getInsByUnitid(unitid, true).loadAds();
    }

    public void showAds(JsonObject params, AdsCallback callback) {
        GameEvent.addEvent(AdsEvent.INTERSTITIAL_UI_CLICK.getValue(), null);
        // Passes false, so showing never creates the instance itself.
        IAdInstance instance = getInsByUnitid(unitid, false);
        if (instance == null) {
            callback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT));
            loadAds(); //不存在这个实例，触发补充这个实例
            return;
        }
        instance.showAds(new JsonObject(), callback);
    }
    /**
     * Same lookup as in BannerAds: the cached instance, a new stored one when isCreate is true,
     * otherwise null for a missing key.
     */
    private IAdInstance getInsByUnitid(String _unitid, boolean isCreate) {
        IAdInstance instance = null;
        if(adInstanceMap.containsKey(_unitid)) {
            instance = adInstanceMap.get(_unitid);
        }else {
            if (!isCreate) return instance;
            instance = new InterstitialAdInstance(_unitid);
            adInstanceMap.put(_unitid, instance);
        }
        return instance;
    }

    private class InterstitialAdInstance extends IAdInstance {
        private InterstitialAd nextAdIns = null;
        private  InterstitialAd curAdIns = null;
        private  InterstitialAd lastAdIns = null;

        public InterstitialAdInstance(String _unitid) {
            super();
            // An empty id returns before isInit is set to true here.
            if (_unitid.equals("") ) {
                return;
            }
            adType = AdType.INTERSTITIAL;
            // TAG and unitid are this instance's IAdInstance fields, not the outer statics.
            TAG = InterstitialAds.TAG + "_" + _unitid;
            unitid = _unitid;
            isInit = true;
        }

        private AdRequest getRequest() {
            // Create an ad request.
            AdRequest req = new AdRequest.Builder().build();
            boolean isTestDevice = req.isTestDevice(Main.Ins.mMainActivity);
            LogUtil.d(TAG, "getRequest: isTestDevice " + isTestDevice);
            return req;
        }

        @Override
        public void loadAds() {
            if (!isInit) {
                LogUtil.d(TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }
            // One ad at a time: a loaded but unshown ad blocks new loads until showAds clears
            // isLoaded.
            if (isLoaded || isLoading) {
                return;
            }
            isLoaded = false;
            isLoading = true;
            LogUtil.d(TAG, "===loadAds: " );
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD.getValue(), getEventData());
            // Load an ad.
            InterstitialAd.load(Main.Ins.mMainActivity, unitid, getRequest(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD_SUCC.getValue(), getEventData());
                            LogUtil.d(TAG, "===onRewardedAdLoaded: " );
                            String advAdapter = ad.getResponseInfo().getMediationAdapterClassName();
                            LogUtil.d(TAG, "onAdLoaded: advAdapter " + advAdapter);

                            isLoading = false;
                            isLoaded = true;
                            // The ad waits here until showAds moves it to curAdIns.
                            nextAdIns = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD_FAIL.getValue(), getEventData());
                            LogUtil.d(TAG, "===onRewardedAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage());
                            isLoading = false;
                            // isLoaded stays false from before the request, so the next loadAds
                            // call can run again.
                            nextAdIns = null;
                        }
                    });
        }

        @Override
        public void showAds(JsonObject params, AdsCallback callback) {
            LogUtil.d(TAG, "showAds: " );
            AdsCallback.AdsCallbackObj res = this.getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            // Any template error goes back to the caller at once.
            if (res.getErrCode() != AdsErrorCode.NO_ERROR.getValue()) {
                callback.showAdsResult(res);
                if (res.getErrCode() == AdsErrorCode.LOAD_NOT_LOADED.getValue()) {
                    loadAds(); //仅在广告还没有加载的时候，触发调用loadAds。其他情况，如果频繁失败，这里不应该重复触发加载
                }
                return;
            }

            // The previously shown ad is kept in lastAdIns while the new one takes curAdIns.
            lastAdIns = curAdIns;

            curAdIns = nextAdIns;
            // The result object built above is updated and handed to the callback when the ad
            // fails to show or is dismissed, so on success the caller hears back only after the ad
            // closes.
            curAdIns.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW_FAIL.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdFailedToShowFullScreenContent: ");
                    res.update(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
                    callback.showAdsResult(res);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW_SUCC.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdShowedFullScreenContent: ");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtil.d(TAG, "onAdDismissedFullScreenContent: ");
                    res.update(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
                    callback.showAdsResult(res);
                }
            });
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW.getValue(), getEventData());
            curAdIns.show(Main.Ins.mMainActivity);

            //已展示当前广告，预加载下一个
            isLoaded = false;
            // Clearing isLoaded first is what lets this call pass the loaded guard and preload the
            // next ad while the current one is on screen.
            loadAds();
        }

        @Override
        public void destroyShowAd() {

        }

        private Map getEventData() {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("unitid", unitid);
            return mapData;
        }
    }
}
