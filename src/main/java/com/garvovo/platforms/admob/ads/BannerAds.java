/*
 * Shows and hides a single adaptive banner at the bottom of the main activity. The constructor
 * reads the banner unit id and adds a hidden container to the activity's content. showAds keeps
 * one BannerAdInstance per unit id and rejects requests within 15 seconds of the last load or user
 * close. Otherwise it lets the instance build a fresh AdView, put it in the container and load it.
 * hideAds and the ad's own close event both go through destroyShowAd, which destroys the view,
 * hides the container and reports the result to script code through the JS bridge.
 */
package com.garvovo.platforms.admob.ads;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.JsonObject;
import com.norbelor.qmxgs.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.jsb.JSBridge;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsCloseType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.enums.AdsResult;
import com.garvovo.platforms.common.interfaces.IAdInstance;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BannerAds {
    private static String TAG = "admob_bannerAds";
    /**
     * Static and overwritten by each constructor; used as the map key for the single instance.
     */
    private static String unitid;
    /**
     * Instances keyed by unit id, created lazily by getInsByUnitid.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<String, IAdInstance>();
    /**
     * Shared by every instance: each show replaces its only child view.
     */
    private FrameLayout adContainer = null;
    /**
     * Time of the last successful banner load or user close; it is 0 until then, so the first show
     * is never throttled.
     */
    private long lastLoadTime = 0;

    public BannerAds() {
        Resources res = Main.Ins.mMainActivity.getResources();
        int unitidkey = Main.Ins.isDebug ? R.string.TEST_BANNER_AD_ID : R.string.BANNER_AD_ID;
        unitid = res.getString(unitidkey);

        // The container exists, hidden, before any show; showing only fills and reveals it.
        adContainer = createBannerView("bottom");
    }

    public void showAds(JsonObject params, AdsCallback callback) {
        GameEvent.addEvent(AdsEvent.BANNER_UI_CLICK.getValue(), null);
        IAdInstance instance = getInsByUnitid(unitid, true);
        AdsCallback.AdsCallbackObj res = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
        if (instance == null) {
            callback.showAdsResult(res);
            return;
        }

        //正在展示时不做间隔判断
        if (!instance.isShowing && System.currentTimeMillis() - lastLoadTime < 15000) {
            res.setErrCode(AdsErrorCode.LOAD_INTERVAL); //距离上次加载成功或用户关闭广告少于15s
            callback.showAdsResult(res);
            return;
        }

        instance.showAds(new JsonObject(), callback);
    }

    public void hideAds(JsonObject params) {
        // Passes false so hiding never creates an instance.
        IAdInstance instance = getInsByUnitid(unitid, false);
        AdsCallback.AdsCallbackObj res = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
        if (instance == null) {
            // No banner was ever requested, so the failure goes straight to the script callback.
            JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideBannerAdResult"), res.toString());
            return;
        }
        instance.destroyShowAd(AdsCloseType.ADS_MANAGER);
    }
    /**
     * Returns the cached instance, or creates and stores one when isCreate is true; a missing key
     * with isCreate false yields null.
     */
    private IAdInstance getInsByUnitid(String _unitid, boolean isCreate) {
        IAdInstance instance = null;
        if(adInstanceMap.containsKey(_unitid)) {
            instance = adInstanceMap.get(_unitid);
        }else {
            if (!isCreate) return instance;
            instance = new BannerAdInstance(_unitid);
            adInstanceMap.put(_unitid, instance);
        }
        return instance;
    }

    public FrameLayout createBannerView(String showPos) {
        adContainer = new FrameLayout(Main.Ins.mMainActivity);
        // Full width and the height of its content, so the adaptive banner sets the strip height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // Any position other than top keeps the bottom gravity.
        if (showPos.equals("top")) {
            layoutParams.gravity = Gravity.TOP;
        }
        adContainer.setVisibility(View.GONE);
        // 添加到窗口
        Main.Ins.mMainActivity.addContentView(adContainer, layoutParams);
        return adContainer;
    }
    private class BannerAdInstance extends IAdInstance {
        private AdView nextAdIns = null;
        private  AdView curAdIns = null;
        private  AdView lastAdIns = null;

        public BannerAdInstance(String _unitid) {
            super();
            // An empty id returns before adType, the tag and isInit are set here.
            if (_unitid.equals("") ) {
                return;
            }
            adType = AdType.BANNER;
            // TAG and unitid are this instance's IAdInstance fields, not the outer statics.
            TAG = BannerAds.TAG + "_" + _unitid;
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

        private AdSize getAdSize() {
            // Determine the screen width (less decorations) to use for the ad width.
            Display display = Main.Ins.mMainActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in density-independent pixels; for example, 1080 px at density 3.0 gives 360
            // dp.
            int adWidth = (int) (widthPixels / density);

            // Here, an anchored adaptive ad is created.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Main.Ins.mMainActivity, adWidth);
        }

        @Override
        public void loadAds() {

        }

        @Override
        public void showAds(JsonObject params, AdsCallback callback) {
            LogUtil.d(TAG, "showAds: " );
            AdsCallback.AdsCallbackObj res = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            // Carries on when the template reports no error or only that nothing is loaded,
            // because a banner is loaded as part of being shown; any other code goes back to the
            // caller.
            if (res.getErrCode() != AdsErrorCode.NO_ERROR.getValue() && res.getErrCode() != AdsErrorCode.LOAD_NOT_LOADED.getValue()) {
                callback.showAdsResult(res);
                return;
            }

            // Clears any earlier banner from the container; a view removed here is destroyed first.
            if (curAdIns != null) {
                curAdIns.destroy();
            }
            adContainer.removeAllViews();
            // Each show builds a new view, so a repeat call swaps in a fresh banner instead of
            // reloading the old one.
            AdView adView = new AdView(Main.Ins.mMainActivity);
            curAdIns = adView;
            AdSize adSize = getAdSize();
            // Set the adaptive ad size to the ad view.
            adView.setAdSize(adSize);
            // Set the ad unit ID and add the ad view.
            adView.setAdUnitId(unitid);
            adContainer.addView(curAdIns);
            adContainer.setVisibility(View.VISIBLE);

            adView.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            GameEvent.addEvent(AdsEvent.BANNER_LOAD_SUCC.getValue(), getEventData());
                            LogUtil.d(TAG, "onAdLoaded: ");
                            isLoading = false;
                            isLoaded = true;
                            // Starts the 15 second interval checked in BannerAds.showAds.
                            BannerAds.this.lastLoadTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            GameEvent.addEvent(AdsEvent.BANNER_LOAD_FAIL.getValue(), getEventData());
                            LogUtil.d(TAG, "onAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage());
                            isLoading = false;
                            isLoaded = false;
                        }

                        @Override
                        public void onAdOpened() {
                            LogUtil.d(TAG, "onAdOpened: ");
                            isShowing = true;
                        }

                        @Override
                        public void onAdClicked() {
                            GameEvent.addEvent(AdsEvent.BANNER_CLICK.getValue(), getEventData());
                            LogUtil.d(TAG, "onAdClicked: ");
                        }

                        @Override
                        public void onAdImpression() {
                            GameEvent.addEvent(AdsEvent.BANNER_SHOW_SUCC.getValue(), getEventData());
                            LogUtil.d(TAG, "onAdImpression: ");
                            isShowing = true;
                        }

                        @Override
                        public void onAdClosed() {
                            LogUtil.d(TAG, "onAdClosed: ");
                            // A user close takes the same path as a manager close but also
                            // restarts the interval.
                            destroyShowAd(AdsCloseType.User);
                        }
                    });




            // Start loading the ad in the background.

            isLoading = true;
            // Set before loadAd so the listener's results are the last to change these flags.
            isLoaded = false;
            GameEvent.addEvent(AdsEvent.BANNER_LOAD.getValue(), getEventData());
            adView.loadAd(getRequest());
        }

        @Override
        public void destroyShowAd(AdsCloseType closeFrom) {

            LogUtil.d(TAG, "destroyShowAd: " + isShowing);
            // A manager close is the default event; only a user close changes it.
            String eventName = AdsEvent.BANNER_CLOSE_MGR.getValue();
            if (closeFrom == AdsCloseType.User) {
                eventName = AdsEvent.BANNER_CLOSE_USER.getValue();
            }
            GameEvent.addEvent(eventName, getEventData());
            AdsCallback.AdsCallbackObj res = new AdsCallback.AdsCallbackObj(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
            JsonObject data = new JsonObject();
            data.addProperty("ad_type", adType.getValue());
            data.addProperty("unitid", unitid);
            res.setData(data);
            //仍有广告视图（展示中或加载中）时才继续往下隐藏广告
            if (!isShowing && curAdIns == null) {
                // There is nothing to remove, but the script still receives the success result.
                JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideBannerAdResult"), res.toString());
                return;
            }

            isShowing = false;
            isLoading = false;
            if (closeFrom == AdsCloseType.User) {
                BannerAds.this.lastLoadTime = System.currentTimeMillis(); //用户手动点关闭，则记录lastLoadTime
            }

            if (curAdIns != null) {
                curAdIns.destroy();
                curAdIns = null;
            }
            // Hidden and emptied so a later show starts from an empty container.
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
                adContainer.removeAllViews();
            }

            LogUtil.d(TAG, "hiddenBanner: " + res.toString());
            JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideBannerAdResult"), res.toString());
        }

        /**
         * The event payload carries only the unit id.
         */
        private Map getEventData() {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("unitid", unitid);
            return mapData;
        }
    }
}
