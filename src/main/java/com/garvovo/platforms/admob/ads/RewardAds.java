/*
 * Preloads and shows AdMob rewarded ads, one instance per ad unit id, chosen by the adFlag a
 * caller passes in. The constructor maps each placement flag to a unit id and, through the static
 * unitid field, creates and loads an instance for it. showAds resolves the flag back to an id and
 * hands the call to that instance. A RewardAdInstance holds the preloaded ad, shows it with
 * full-screen and reward callbacks, reports SUCC or SKIP when the ad is dismissed, and starts the
 * next load right after each show.
 */
package com.garvovo.platforms.admob.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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

public class RewardAds {
    private static String TAG = "admob_rewardAds";
    /**
     * A static cursor that loadAds() reads; every caller sets it just before calling loadAds, so
     * the set-then-call order matters.
     */
    private static String unitid;
    /**
     * Maps placement flag to unit id; showAds falls back to the "other" entry for unknown flags.
     */
    private Map<String, String> unitidMap = new HashMap<>();
    /**
     * Maps unit id to instance; flags that map to the same id share one instance.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();

    public RewardAds(){
        //初始化参数

        String adUnitid = Main.Ins.mMainActivity.getResources().getString(R.string.TEST_REWARD_AD_ID_H);

        //对话框双倍
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000001");
        unitid = adUnitid;
        unitidMap.put("dialog_double", unitid);
        // loadAds reads the unitid just assigned, creates the instance the first time that id
        // appears, and starts its request.
        loadAds();

        //抽奖
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000002");
        unitid = adUnitid;
        unitidMap.put("lucky_draw", unitid);
        loadAds();

        //翻牌获取奖励
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000003");
        unitid = adUnitid;
        unitidMap.put("flop_getReward", unitid);
        loadAds();

        //任务双倍
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000004");
        unitid = adUnitid;
        unitidMap.put("task_double", unitid);
        loadAds();

        //游戏开始奖励
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000005");
        unitid = adUnitid;
        unitidMap.put("game_startReward", unitid);
        loadAds();

        //游戏双倍确认
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000006");
        unitid = adUnitid;
        unitidMap.put("game_doubleAck", unitid);
        loadAds();

        //获取资源翻倍
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000007");
        unitid = adUnitid;
        unitidMap.put("getRes_xx", unitid);
        loadAds();
        //获取钻石翻倍
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000008");
        unitid = adUnitid;
        unitidMap.put("getRes_doubleDiamond", unitid);
        loadAds();

        //结果页双倍
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000009");
        unitid = adUnitid;
        unitidMap.put("result_succ_double", unitid);
        loadAds();

        //游戏复活
        adUnitid = (Main.Ins.isDebug? adUnitid : "ca-app-pub-0000000000000000/0000000010");
        unitid = adUnitid;
        unitidMap.put("game_revive", unitid);
        loadAds();

        //其他情况需要看广告
        adUnitid = (Main.Ins.isDebug? adUnitid : Main.Ins.mMainActivity.getResources().getString(R.string.REWARD_AD_ID_H));
        unitid = adUnitid;
        unitidMap.put("other", unitid);
        loadAds();

    }

    private void loadAds() {
        LogUtil.d(TAG, "===loadAds: "+unitid);
        // An empty id skips both creating an instance and loading.
        if(unitid.equals("")){
            LogUtil.d(TAG, "loadAds: error,no unitid");
            return;
        }

        // With isCreate set to true, this is the only path that adds instances.
        getInsByUnitid(unitid, true).loadAds();
    }

    public void showAds(JsonObject obj, AdsCallback fun){
        String adFlag = "other";

        // Without an adFlag the request uses the "other" placement.
        if(obj.has("adFlag")){
            adFlag = obj.get("adFlag").getAsString();
        }

        // Starts from the "other" id, so an unmapped flag such as "unknown_flag" still shows the
        // fallback ad.
        unitid = unitidMap.get("other");
        //根据adFlag值读取对应unitid
        if(unitidMap.containsKey(adFlag)) {
            unitid = unitidMap.get(adFlag);
        }

        Log.d(TAG, adFlag+ "==showAds: "+unitid);

        GameEvent.addEvent(AdsEvent.REWARD_UI_CLICK.getValue(), null);

        IAdInstance adInstance = getInsByUnitid(unitid, false);
        // Null means no instance was ever created for this id; the failure is reported first, then
        // loadAds creates and loads one with the unitid set above, so a later call can succeed.
        if(adInstance == null){
            AdsCallback.AdsCallbackObj callbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
            fun.showAdsResult(callbackObj);
            loadAds();

            return;
        }

        // The caller's JSON is not passed on; the instance receives an empty object.
        adInstance.showAds(new JsonObject(), fun);
    }

    /**
     * The parameter shadows the static unitid; with isCreate false, a lookup miss returns null
     * instead of creating an instance.
     */
    private IAdInstance getInsByUnitid(String unitid, boolean isCreate) {
        IAdInstance adInstance = null;

        if(adInstanceMap.containsKey(unitid)) {
            adInstance = adInstanceMap.get(unitid);
        }else{
            if(isCreate){
                adInstance = new RewardAdInstance(unitid);

                adInstanceMap.put(unitid, adInstance);
            }
        }

        return adInstance;
    }


    /**
     * Tracks one unit id's rewarded ad: nextAdIns is the preloaded ad, curAdIns the one being
     * shown and lastAdIns the one shown before it, while isAdRewarded records whether the current
     * show earned a reward.
     */
    private class RewardAdInstance extends IAdInstance {

        private RewardedAd nextAdIns = null;
        private RewardedAd curAdIns = null;
        private RewardedAd lastAdIns = null;
        private boolean isAdRewarded = false;
        public RewardAdInstance(String curUnitid) {
            // An empty id leaves isInit false; the constructor itself never loads, since
            // RewardAds.loadAds starts the first request.
            if(curUnitid.equals("")) return;
            this.adType = AdType.REWARD;
            this.TAG = RewardAds.TAG+"_"+curUnitid;
            this.unitid = curUnitid;

            this.isInit = true;
        }

        /**
         * Builds a default request; the isTestDevice result is only logged and does not change the
         * request.
         */
        private AdRequest getRequest() {
            AdRequest adRequest = new AdRequest.Builder().build();

            boolean isTestDevice = adRequest.isTestDevice(Main.Ins.mMainActivity);
            LogUtil.d(TAG, "getRequest: isTestDevice "+isTestDevice);

            return adRequest;
        }

        @Override
        public void loadAds(){
            if(!isInit){
                LogUtil.d(TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }

            // A loaded or pending ad blocks a new request, so repeated loadAds calls have no
            // effect until showAds clears isLoaded.
            if(this.isLoaded || this.isLoading)
                return;

            this.isLoaded = false;
            this.isLoading = true;
            LogUtil.d(TAG, "===loadAds: ");
            GameEvent.addEvent(AdsEvent.REWARD_LOAD.getValue(), getEventData());

            RewardedAd.load(Main.Ins.mMainActivity, unitid, getRequest(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            GameEvent.addEvent(AdsEvent.REWARD_LOAD_FAIL.getValue(), getEventData());
                            LogUtil.d(TAG, "===onRewardedAdFailedToLoad: "+error.getCode() + error.getMessage());
                            isLoading = false;
                            // Dropping the reference means a failed reload does not leave an
                            // earlier ad in nextAdIns.
                            nextAdIns = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            GameEvent.addEvent(AdsEvent.REWARD_LOAD_SUCC.getValue(), getEventData());

                            String advAdapter = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                            LogUtil.d(TAG, "onAdLoaded: advAdapter "+advAdapter);

                            isLoading = false;
                            isLoaded = true;
                            nextAdIns = rewardedAd;
                        }
                    });
        }

        @Override
        public void showAds(JsonObject obj, AdsCallback fun){
            LogUtil.d(TAG, "showAds: ");

            // getAdResultTpl supplies the result object with any precondition error code; a code
            // other than NO_ERROR is reported at once, and only LOAD_NOT_LOADED also starts a
            // reload.
            AdsCallback.AdsCallbackObj adsRes = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            if(adsRes.getErrCode() != AdsErrorCode.NO_ERROR.getValue()){
                fun.showAdsResult(adsRes);
                if(adsRes.getErrCode() == AdsErrorCode.LOAD_NOT_LOADED.getValue()) loadAds();
                return;
            }

            //reset flag
            this.isAdRewarded = false;

            // Moving the references along keeps the shown ad and its callbacks reachable after the
            // next load replaces nextAdIns.
            this.lastAdIns = curAdIns;
            this.curAdIns = nextAdIns;

            this.curAdIns.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    GameEvent.addEvent(AdsEvent.REWARD_SHOW_FAIL.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdFailedToShowFullScreenContent: ");
                    // The same adsRes object is updated and sent, so the caller gets FAIL with
                    // SHOW_FAIL.
                    adsRes.update(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
                    fun.showAdsResult(adsRes);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    GameEvent.addEvent(AdsEvent.REWARD_SHOW_SUCC.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdShowedFullScreenContent: ");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtil.d(TAG, "onAdDismissedFullScreenContent: ");

                    String eventType = AdsEvent.REWARD_REWARDED_SKIP.getValue();
                    // Dismissal defaults to SKIP with REWARD_FAIL, and becomes SUCC only if
                    // onUserEarnedReward set isAdRewarded before the ad closed.
                    adsRes.update(AdsResult.SKIP, AdsErrorCode.REWARD_FAIL);

                    if(isAdRewarded){
                        eventType = AdsEvent.REWARD_REWARDED_SUCC.getValue();
                        // Cleared so that a later dismissal without a new reward is not counted as
                        // rewarded.
                        isAdRewarded = false;

                        adsRes.update(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
                    }

                    fun.showAdsResult(adsRes);
                    GameEvent.addEvent(eventType, getEventData());
                }
            });

            GameEvent.addEvent(AdsEvent.REWARD_SHOW.getValue(), getEventData());
            // No result is sent when the ad opens; the caller hears back only from the
            // show-failure or dismissal callbacks.
            this.curAdIns.show(Main.Ins.mMainActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtil.d(TAG, "onUserEarnedReward: ");
                    isAdRewarded = true;
                }
            });

            // Runs right after show is called, not after dismissal, so the next ad preloads while
            // this one is on screen; clearing isLoaded first lets loadAds pass its guard.
            isLoaded = false;
            loadAds();

        }


        /**
         * Uses this instance's own unit id rather than the outer static field.
         */
        private Map getEventData() {
            Map data = new HashMap();
            data.put("unitid", this.unitid);

            return data;
        }

        @Override
        public void destroyShowAd() {

        }

    }
}
