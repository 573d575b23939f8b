/*
 * Wraps AdMob rewarded interstitial ads behind a facade that keeps one ad instance per unit id.
 * The constructor picks the test or live unit id string resource from the debug flag, then creates
 * the instance and starts loading it. showAds only looks the instance up and reports INIT_NOT_INIT
 * when none exists. The inner instance keeps a preloaded ad in nextAdIns, moves it to curAdIns
 * when shown and then starts loading the next one. A reward flag set by the earned-reward listener
 * decides at dismissal whether the callback gets SUCC or SKIP.
 */
package com.garvovo.platforms.admob.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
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

//rewardedInterstitial是一种与激励性视频类似的广告格式
public class RewardedInterstitialAds {
    private static String TAG = "admob_rewardedInterAds";
    /**
     * Static, so it is shared by every facade object, and each constructor call overwrites it.
     */
    private static String unitid ;
    /**
     * Keyed by unit id; entries are added only through getInsByUnitid with isCreate set.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();
    public RewardedInterstitialAds(){
        // In debug builds the test ad unit resource is used instead of the live one.
        int id = Main.Ins.isDebug? R.string.TEST_RewardedInterstitialAd:R.string.RewardedInterstitialAd;
        unitid = Main.Ins.mMainActivity.getResources().getString(id);
        loadAds();
    }

    private void loadAds(){
        LogUtil.d(TAG,"===loadAds: ");
        // With no unit id configured, no instance is created, so a later showAds finds none and
        // reports INIT_NOT_INIT.
        if(unitid.equals("")){
            LogUtil.d(TAG,"loadAds: error,no unitid");
            return;
        }
        getInsByUnitid(unitid,true).loadAds();
    }

    public void showAds(JsonObject data, AdsCallback callback){
        GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_UI_CLICK.getValue(),null);
        // isCreate is false, so showing never creates an instance and gets null if loadAds created
        // none.
        IAdInstance ins = getInsByUnitid(unitid,false);
        if (ins == null){
            callback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT));
        } else {
            // The caller's data is not passed on; the instance receives a new empty object.
            ins.showAds(new JsonObject(),callback);
        }
    }

    /**
     * Returns the cached instance for the id; otherwise creates and caches one only when isCreate
     * is true, else returns null.
     */
    private IAdInstance getInsByUnitid(String unitid,boolean isCreate){
        IAdInstance ins = null;
        if(adInstanceMap.containsKey(unitid)){
            ins = adInstanceMap.get(unitid);
        }else{
            if(isCreate){
                ins = new RewardedInterstitialAdInstance(unitid);
                adInstanceMap.put(unitid,ins);
            }
        }
        return ins;
    }

    private class RewardedInterstitialAdInstance extends  IAdInstance{
        public RewardedInterstitialAdInstance(String unitid){
            // On an empty id the constructor returns before setting isInit here, so loadAds only
            // logs INIT_NOT_INIT.
            if(unitid.equals("")){
                return;
            }
            adType = AdType.REWARD_INTERSTITIAL;
            TAG = RewardedInterstitialAds.TAG + "_" + unitid;
            this.unitid  = unitid;
            isInit = true;
        }

        /**
         * nextAdIns holds the ad loaded and ready to show, curAdIns the one handed to show, and
         * lastAdIns the one shown before it.
         */
        private RewardedInterstitialAd nextAdIns = null;
        private RewardedInterstitialAd curAdIns = null;
        private RewardedInterstitialAd lastAdIns = null;
        /**
         * Set by the reward listener during the show and read when the ad is dismissed.
         */
        private boolean isAdRewarded = false;

        private AdRequest getRequest() {
            AdRequest request = new AdRequest.Builder().build();
            // The test-device check is only logged; the request is returned unchanged.
            boolean isTestDevice = request.isTestDevice(Main.Ins.mMainActivity);
            LogUtil.d(TAG, "getRequest: isTestDevice "+isTestDevice);
            return  request;
        }

        @Override
        public void loadAds(){
            if (!isInit){
                LogUtil.d(TAG, "error:"+ AdsErrorCode.INIT_NOT_INIT);
                return ;
            }
            // Stops a second load while one is running or while a loaded ad is still unused;
            // showAds clears isLoaded before it calls loadAds.
            if (isLoaded || isLoading){
                return;
            }
            isLoaded = false;
            isLoading = true;
            LogUtil.d(TAG,"===loadAds: ");
            GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_LOAD.getValue(),getEventData());
            RewardedInterstitialAd.load(Main.Ins.mMainActivity,unitid, getRequest(),new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                    GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_LOAD_SUCC.getValue(),getEventData());
                    LogUtil.d(TAG,"===onRewardedAdLoaded: ");
                    String advAdapter = rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    LogUtil.d(TAG, "onAdLoaded: advAdapter "+advAdapter);
                    isLoading = false;
                    isLoaded = true;
                    // Kept until the next showAds moves it into curAdIns.
                    nextAdIns = rewardedInterstitialAd;
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_LOAD_FAIL.getValue(),getEventData());
                    LogUtil.d(TAG,"===onRewardedAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage() );
                    // isLoaded stays false, so a later loadAds can start again; showAds retries
                    // when it gets LOAD_NOT_LOADED.
                    isLoading = false;
                    nextAdIns = null;
                }
            });
        }

        @Override
        public void showAds(JsonObject data, AdsCallback callback){
            LogUtil.d(TAG,"showAds: ");
            final AdsCallback.AdsCallbackObj adsRes = getAdResultTpl(AdsResult.FAIL,AdsErrorCode.NO_ERROR);
            // Any error code other than NO_ERROR is reported at once without showing; for
            // LOAD_NOT_LOADED a new load is also started so a later call may succeed.
            if(adsRes.getErrCode() != AdsErrorCode.NO_ERROR.getValue()){
                callback.showAdsResult(adsRes);
                if(adsRes.getErrCode() == AdsErrorCode.LOAD_NOT_LOADED.getValue()){
                    loadAds();
                }
                return;
            }

            isAdRewarded = false;
            lastAdIns = curAdIns;
            curAdIns = nextAdIns;
            curAdIns.setFullScreenContentCallback(new FullScreenContentCallback () {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_SHOW_FAIL.getValue(),getEventData());
                    LogUtil.d(TAG, "onAdFailedToShowFullScreenContent: ");
                    // The same result object is updated and reused for whichever callback reports
                    // the outcome.
                    adsRes.update(AdsResult.FAIL,AdsErrorCode.SHOW_FAIL);
                    callback.showAdsResult( adsRes );
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_SHOW_SUCC.getValue(),getEventData());
                    LogUtil.d(TAG, "onAdShowedFullScreenContent: ");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtil.d(TAG, "onAdDismissedFullScreenContent: ");
                    // Defaults to SKIP with REWARD_FAIL. If the user closes the ad before the
                    // reward fires, that is sent; if the reward listener already ran, it is
                    // replaced by SUCC and the flag is reset.
                    adsRes.update(AdsResult.SKIP,AdsErrorCode.REWARD_FAIL);
                    if(isAdRewarded){
                        isAdRewarded = false;
                        adsRes.update(AdsResult.SUCC,AdsErrorCode.NO_ERROR);
                    }
                    callback.showAdsResult(adsRes);
                }
            });
            GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_SHOW.getValue(),getEventData());
            // The listener only records the reward; the result goes to the caller on dismissal.
            curAdIns.show(Main.Ins.mMainActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    LogUtil.d(TAG, "onUserEarnedReward: ");
                    isAdRewarded = true;
                }
            });
            // Clearing isLoaded lets the loadAds guard pass, so the next ad loads into nextAdIns
            // while this one is on screen.
            isLoaded = false;
            loadAds();
        }

        @Override
        public void destroyShowAd() {

        }

        /**
         * Builds a new map for each event, holding only the unit id.
         */
        private Map getEventData(){
            Map map = new HashMap();
            map.put("unitid",unitid);
            return map;
        }
    }
}
