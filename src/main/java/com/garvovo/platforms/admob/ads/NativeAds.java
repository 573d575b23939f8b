/*
 * Manages AdMob native feed ads shown in an overlay anchored to the bottom of the activity's
 * window, with one ad instance per unit id. The constructor builds a hidden container on the decor
 * view, picks the unit id from a debug or release string resource, and starts a preload. showAds
 * and hideAds pass the call by unit id to a FeedAdInstance, which tracks load and show state,
 * renders the loaded NativeAd into the shared container and at once preloads the next ad. loadAds
 * creates instances the first time it sees an id and reuses them after that, and GameEvent records
 * each load, show and close step.
 */
package com.garvovo.platforms.admob.ads;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.JsonObject;
import com.norbelor.qmxgs.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.ads.natived.NativeTemplateStyle;
import com.garvovo.platforms.admob.ads.natived.TemplateView;
import com.garvovo.platforms.admob.jsb.JSBridge;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.enums.AdsResult;
import com.garvovo.platforms.common.interfaces.IAdInstance;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;
import com.garvovo.platforms.common.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class NativeAds {
    public String TAG = "admob_nativeAds";
    /**
     * A single overlay shared by every FeedAdInstance: the constructor creates it hidden, renderAd
     * makes it visible, and destroyShowAd empties and hides it again.
     */
    private FrameLayout templateAdContainer = null;
    /**
     * Maps unit id to instance and is filled only by loadAds, so showAds reports INIT_NOT_INIT for
     * any id that was never loaded.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();

    /**
     * The default unit id from resources; showAds uses it when given an empty unitid, hideAds
     * always uses it, and getEventData puts it in every event payload.
     */
    private String unitid;

    public NativeAds(){
        // The container must exist before any ad can render, so it is built before the first load.
        createTemplateAdContainer();

        //初始化参数
        int strId = (Main.Ins.isDebug? R.string.TEST_NATIVE_AD_ID: R.string.NATIVE_AD_ID);
        unitid = Main.Ins.mMainActivity.getResources().getString(strId);

        // Preloads at startup with mediaAspectRatio 0, so an ad can be ready by the first showAds.
        loadAds(AdType.NATIVE_FEED, unitid, 0);

    }

    public void loadAds(AdType ad_type, String unitid, int mediaAspectRatio){
        LogUtil.d(TAG, "===loadAds: ");
        // An empty id returns before anything is created or cached.
        if(unitid.equals("")){
            LogUtil.d(TAG, "loadAds: error,no unitid");
            return;
        }

        IAdInstance targetInstance = null;

        // Only NATIVE_FEED creates an instance; an existing entry is reused whatever ad_type is
        // passed.
        if(!adInstanceMap.containsKey(unitid)){
            switch (ad_type) {
                case NATIVE_FEED:
                    targetInstance = new FeedAdInstance(unitid, mediaAspectRatio);
                    break;
                default:
                    break;
            }

            adInstanceMap.put(unitid, targetInstance);
        }else{
            targetInstance = adInstanceMap.get(unitid);
        }

        // For a new instance, its constructor has already sent a request, so this call stops at
        // the isLoading guard; for a cached instance it starts a reload only when nothing is
        // loaded or loading.
        targetInstance.loadAds();
    }

    public void showAds(JsonObject obj, AdsCallback fun){

        // The click event is logged before any check, so it is counted even when the show fails.
        GameEvent.addEvent(AdsEvent.NATIVE_UI_CLICK.getValue(), null);

        LogUtil.d(TAG, "showAds: ");
        String curUnitid = obj.get("unitid").getAsString();

        // Starts as a failure; on the path below only the error code is changed before it is
        // returned.
        AdsCallback.AdsCallbackObj callbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);

        // An empty unitid in the request falls back to the constructor's default id.
        if(curUnitid.equals("")) curUnitid = unitid;
        if(!adInstanceMap.containsKey(curUnitid)){
            callbackObj.setErrCode(AdsErrorCode.INIT_NOT_INIT);
            fun.showAdsResult(callbackObj);
            return;
        }

        adInstanceMap.get(curUnitid).showAds(obj, fun);
    }

    public void hideAds(JsonObject obj){
        LogUtil.d(TAG, "hideAds: ");
        // The request object is ignored, and hiding always targets the default unit id.
        hideNativeAds(unitid);
    }

    private void hideNativeAds(String unitid) {
        if(unitid.equals("")) return;
        adInstanceMap.get(unitid).destroyShowAd();
    }

    //创建模版广告容器
    private void createTemplateAdContainer(){
        // The decor view is cast to FrameLayout so the overlay can sit above all of the activity's
        // content.
        FrameLayout adsContainerView = getAdRootView();
        this.templateAdContainer = new FrameLayout(Main.Ins.mMainActivity);
        this.templateAdContainer.setVisibility(View.GONE);

        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.gravity = Gravity.BOTTOM;
        // The bottom margin equals the navigation bar height, which keeps the ad above the system
        // bar; for example, a 126 px bar lifts the container by 126 px.
        viewParams.bottomMargin = Util.getNavigationBarHeight(Main.Ins.mMainActivity);
        Log.d(TAG, "createTemplateAdContainer: viewParams.bottomMargin="+viewParams.bottomMargin);

        adsContainerView.addView(this.templateAdContainer, viewParams);
    }


    private FrameLayout getAdRootView(){
        return (FrameLayout) Main.Ins.mMainActivity.getWindow().getDecorView();
    }

    /**
     * Events from every instance carry the outer default unitid, not the instance's own id.
     */
    private Map getEventData() {
        Map data = new HashMap<>();
        data.put("unitid", unitid);
        return data;
    }

    /**
     * Holds one unit id's load and show state. nextAdIns receives the next loaded NativeAd and
     * curAdIns keeps the one on screen, while the isInit, isLoading, isLoaded and isShowing flags
     * decide what loadAds and showAds may do.
     */
    private class FeedAdInstance extends IAdInstance{
        public AdType adType = AdType.NATIVE_FEED;
        private String TAG = "";

        /**
         * Replaced by a fresh holder on each load, so the holder already taken as curAdIns is not
         * overwritten when the next ad arrives.
         */
        private MutableLiveData<NativeAd> nextAdIns = null;
        private MutableLiveData<NativeAd> nextAdError = null;

        private NativeAd mNativeAd;

        private FrameLayout curAdContainer = null;

        private MutableLiveData<NativeAd> curAdIns = null;

        public FeedAdInstance(String curUnitid, int mediaAspectRatio){
            // An empty id leaves isInit false, so later loadAds and showAds calls stop at their
            // init checks.
            if(curUnitid.equals("")) return;

            LogUtil.d(TAG, "FeedAd: "+ adType);

            this.isInit = true;
            this.unitid = curUnitid;
            this.TAG = NativeAds.this.TAG+"_"+this.unitid;

            loadAds();
        }

        @Override
        public void loadAds(){
            if(!isInit){
                LogUtil.d(TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }

            // Guards against overlapping requests; a failed load clears isLoading, so the next
            // show reports LOAD_NOT_LOADED and loads again.
            if(this.isLoaded || this.isLoading){
                return;
            }

            this.isLoaded = false;
            this.isLoading = true;

            // Created before the request so the success listener has a holder to set; the old
            // holder stays reachable only if showAds has already copied it into curAdIns.
            this.nextAdIns = new MutableLiveData<>();
            this.nextAdError = new MutableLiveData<>();

            GameEvent.addEvent(AdsEvent.NATIVE_LOAD.getValue(), getEventData());

            // Initialization is requested on every load, before the AdLoader is built.
            MobileAds.initialize(Main.Ins.mMainActivity);
            AdLoader.Builder builder = new AdLoader.Builder(Main.Ins.mMainActivity, unitid);

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener(){
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    GameEvent.addEvent(AdsEvent.NATIVE_LOAD_SUCC.getValue(), getEventData());
                    FeedAdInstance.this.isLoading = false;
                    FeedAdInstance.this.isLoaded = true;
                    // showAds later reads the ad with getValue from this same holder.
                    nextAdIns.setValue(nativeAd);
                }
            });
            builder.withAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    GameEvent.addEvent(AdsEvent.NATIVE_LOAD_FAIL.getValue(), getEventData());
                    LogUtil.d(TAG, "===onNativeAdFailedToLoad: "+error.getCode() + error.getMessage());
                    FeedAdInstance.this.isLoading = false;
                }
            });

            AdLoader adLoader = builder.build();
            //execute request
            adLoader.loadAd(new AdRequest.Builder().build());

        }

        @Override
        public void showAds(JsonObject obj, AdsCallback fun){

            LogUtil.d(TAG, "showAds: ");

            AdsErrorCode errCode = AdsErrorCode.NO_ERROR;
            AdsCallback.AdsCallbackObj callbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, errCode);
            JsonObject resExtra = new JsonObject();
            resExtra.addProperty("ad_type", adType.getValue());
            resExtra.addProperty("unitid", unitid);
            callbackObj.setData(resExtra);

            // The checks run in a fixed order (not initialized, already showing, still loading,
            // not loaded) and the first match wins; for example, a load in progress while an ad is
            // on screen reports SHOW_SHOWING.
            if(!isInit){
                errCode = AdsErrorCode.INIT_NOT_INIT;
            }else if(isShowing){
                errCode = AdsErrorCode.SHOW_SHOWING;
            }else if(isLoading){
                errCode = AdsErrorCode.LOAD_LOADING;
            }else if(!isLoaded){
                errCode = AdsErrorCode.LOAD_NOT_LOADED;
            }

            if(errCode != AdsErrorCode.NO_ERROR){
                callbackObj.setErrCode(errCode);
                fun.showAdsResult(callbackObj);

                // Only a missing ad starts a reload; SHOW_SHOWING and LOAD_LOADING just report.
                if(errCode == AdsErrorCode.LOAD_NOT_LOADED) loadAds();

                return;
            }

            isShowing = true;
            // The holder moves to curAdIns before loadAds swaps in a fresh nextAdIns, so
            // destroyShowAd can still reach the displayed ad.
            this.curAdIns = this.nextAdIns;
            renderAd(curAdIns.getValue());
            // isLoaded must be cleared first, or loadAds would return at its guard and no next ad
            // would be fetched.
            isLoaded = false;
            loadAds();

        }

        @Override
        public void destroyShowAd(){

            LogUtil.d(TAG, "destroyShowAd: feed" + isShowing);
            GameEvent.addEvent(AdsEvent.NATIVE_CLOSE_MGR.getValue(), getEventData());
            AdsCallback.AdsCallbackObj callbackObj = new AdsCallback.AdsCallbackObj(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
            JsonObject resExtra = new JsonObject();
            resExtra.addProperty("ad_type", adType.getValue());
            resExtra.addProperty("unitid", unitid);
            callbackObj.setData(resExtra);

            // When nothing is showing, the hide is still reported to the JS side as a success.
            if(!isShowing){
                JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideNativeAdResult"), callbackObj.toString());
                return;
            }

            isShowing = false;
            if(this.curAdIns != null){
                // The displayed NativeAd is destroyed and its holder dropped, so a later hide
                // takes the not-showing path.
                if(this.curAdIns.getValue() != null) this.curAdIns.getValue().destroy();
                this.curAdIns = null;
            }

            if(NativeAds.this.templateAdContainer != null) {
                NativeAds.this.templateAdContainer.setVisibility(View.GONE);
                // Views are removed as well as hidden, so the template that held the destroyed ad
                // is released.
                NativeAds.this.templateAdContainer.removeAllViews();
            }

            JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideNativeAdResult"), callbackObj.toString());

        }


        /**
         * Wraps the ad in a TemplateView with the template background colour, replaces whatever
         * the shared container held, and then makes the container visible.
         */
        private void renderAd(NativeAd mNativeAd) {
            //自定义渲染
            ColorDrawable colorDrawable = new ColorDrawable(Main.Ins.mMainActivity.getResources().getColor(R.color.gnt_test_background_color));
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
            TemplateView template = new TemplateView(Main.Ins.mMainActivity, null);
            template.setStyles(styles);
            template.setNativeAd(mNativeAd);

            NativeAds.this.templateAdContainer.removeAllViews();
            NativeAds.this.templateAdContainer.addView(template);
            NativeAds.this.templateAdContainer.setVisibility(View.VISIBLE);

        }

    }
}
