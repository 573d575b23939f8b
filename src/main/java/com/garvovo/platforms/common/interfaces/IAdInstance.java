/*
 * Base for one ad unit. It holds the unit id, the format and state flags that subclasses change as
 * they load and show. From these it builds result and event payloads. adType must be set before
 * getAdResultTpl is called.
 */
package com.garvovo.platforms.common.interfaces;

import com.google.gson.JsonObject;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsCloseType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告实例对象公共属性及方法
 */
public abstract class IAdInstance {

    protected String unitid = null;
    public AdType adType = null;//广告类型
    public boolean isInit = false;

    // ======广告状态=======
    protected boolean isLoading = false;//广告加载状态
    protected boolean isLoaded = false;//广告加载好

    public boolean isShowing = false;//广告播放状态

    // =======其他属性========
    protected String TAG = "";//日志标签

    // =======方法=========
    public abstract void loadAds();//加载广告

    public abstract void showAds(JsonObject option, AdsCallback callback);//播放广告;

    /**
     * The caller's code is replaced by the first state check that fails, in the order init,
     * showing, loading, loaded. For example, if isInit and isLoading are true and the caller
     * passes SHOW_FAIL, the result is LOAD_LOADING. Only an initialised, loaded ad that is neither
     * showing nor loading keeps the caller's code. The result type is always the one passed in.
     */
    protected AdsCallback.AdsCallbackObj getAdResultTpl(AdsResult type, AdsErrorCode code) {
        AdsCallback.AdsCallbackObj obj = new AdsCallback.AdsCallbackObj(type, code);
        JsonObject data = new JsonObject();
        // A null adType throws NullPointerException here.
        data.addProperty("ad_type", adType.getValue());
        data.addProperty("unitid", unitid);
        obj.setData(data);// 补充广告数据
        //对状态做修正
        if (!isInit) {
            code = AdsErrorCode.INIT_NOT_INIT;
        } else if (isShowing) {
            code = AdsErrorCode.SHOW_SHOWING;
        } else if (isLoading) {
            code = AdsErrorCode.LOAD_LOADING;
        } else if (!isLoaded) {
            code = AdsErrorCode.LOAD_NOT_LOADED;
        }

        // setErrCode also resets desc to match the corrected code.
        obj.setErrCode(code);

        return obj;
    }

    /**
     * Returns a new map on each call, holding only "unitid", so callers can add keys without
     * affecting other payloads.
     */
    protected Map getEventDataTpl(){
        Map data = new HashMap();
        data.put("unitid",unitid);
        return data;
    }

    /** 销毁广告
     *
     */
    public void destroyShowAd(){}

    /** 销毁广告
     *
     * @param type 关闭类型
     */
    public void destroyShowAd(AdsCloseType type){}
}
