/*
 * Serves calls from the game's JavaScript side. Most public methods take a JSON string, read
 * shared app state through Main.Ins, and, where a reply is needed, pass a JSON string to runJs.
 * The callback name for that reply comes from getCallMethod. Subclasses decide how the script is
 * run and how method names map to callbacks.
 */
package com.garvovo.platforms.common.jsb;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.utils.AppSharedUtil;
import com.garvovo.platforms.common.utils.LogUtil;

abstract public class JSBridgeBase {
    protected String TAG = "JSBridgeBase";

    abstract public void runJs(String callback, String arg);
    abstract public String getCallMethod(String method);

    public void hideLoading(String params) {
        // The parsed object is unused; the call only logs the params, and it throws on input that
        // is not a JSON object.
        JsonObject o = this.parseParams("hideLoading",params);

        // Posted to Main.Ins.handler so hideSplashView runs on that handler's thread instead of
        // the caller's.
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.Ins.hideSplashView();
            }
        });
    }

    public void getLaunchData(String params) {
        JsonObject data=new JsonObject();
        data.addProperty("sType",Main.Ins.sType);
        data.addProperty("sGameid",Main.Ins.sGameid);
        this.runJs(this.getCallMethod("getLaunchDataResult"), data.toString());
    }

    public void getUuid(String params) {
        String uuid = Main.Ins.getDeviceId();
        // A null device id is sent as an empty JSON string, which is written as two double quotes.
        this.runJs(this.getCallMethod("getUuid"), new JsonPrimitive(uuid == null ? "" : uuid).toString());
    }

    public void getUserInfo() {
    }

    public void naviToApp(String params) {
        JsonObject o = this.parseParams("naviToApp", params);

        int gameId = o.has("gameid") ? o.get("gameid").getAsInt() : 0;
        String url = o.has("url") ? o.get("url").getAsString() : "";
        String url_fail = o.has("url_fail") ? o.get("url_fail").getAsString() : "";
        url = url.equals("") ? url : url + (url.contains("?") ? "&" : "?") + "gameid=" + gameId;
        try {
            // An empty url returns at once without trying url_fail. The fallback runs only when
            // starting the first intent throws.
            if (url.equals("")) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            Main.Ins.mMainActivity.startActivity(it);
        } catch (Exception e) {
            // 打开失败时改用备用地址
            if (url_fail.equals("")) {
                return;
            }
            try {
                Uri uri = Uri.parse(url_fail);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                Main.Ins.mMainActivity.startActivity(it);
            } catch (Exception e1) {
                
            }
        }
    }

    /**
     * 判断软件是否安装
     */
    protected boolean checkPackInfo(String packname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = Main.Ins.mMainActivity.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This is false when the package lookup throws NameNotFoundException; the stack trace is
        // printed and the check goes on.
        return packageInfo != null;
    }

    public void getAppInfo(String params) {
        JsonObject ret = Main.Ins.getAppInfo();
        this.runJs(this.getCallMethod("getAppInfoResult"), ret.toString());
    }

    public void setItem(String params) {
        JsonObject o = this.parseParams("setItem", params);
        // A missing key makes the call do nothing, while a missing value stores an empty string.
        // getAsString throws if either field is not a primitive.
        String key = o.has("key") ? o.get("key").getAsString() : "";
        String value = o.has("value") ? o.get("value").getAsString() : "";
        if (key.equals("")) {
            return;
        }
        AppSharedUtil.put(Main.Ins.mMainActivity, key, value);
    }

    protected JsonObject parseParams (String method, String params) {
        LogUtil.d(TAG, method + "请求参数：" + params);
        // Throws on malformed JSON, and on valid JSON that is not an object.
        return JsonParser.parseString(params).getAsJsonObject();
    }
}
