/*
 * Abstract holder for a login flag and an openid. updateOpenid sets both at once and logs them at
 * debug level through LogUtil. getUserInfo serializes them under the keys is_login and openid, and
 * toString returns that JSON text.
 */
package com.garvovo.platforms.common.models;

import com.google.gson.JsonObject;
import com.garvovo.platforms.common.utils.LogUtil;

public abstract class IUserInfo {

    private String TAG = "IUserInfo";
    protected boolean isLogin = false;
    protected String openid = "";

    public String getOpenid() {
        return openid;
    }

    /**
     * The Boolean parameter is auto-unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setIsLogin(Boolean is_login){
        this.isLogin = is_login;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void updateOpenid(String openid, Boolean is_login){
        // The openid and the flag are joined with no separator. For example, "abc" with true logs
        // "abctrue".
        LogUtil.d(TAG,"updateOpenid: " + openid + is_login);
        this.openid = openid;
        this.isLogin = is_login;
    }

    public JsonObject getUserInfo() {
        JsonObject jo = new JsonObject();
        jo.addProperty("is_login", this.isLogin);
        jo.addProperty("openid", this.openid);
        return jo;
    }

    @Override
    public String toString() {
        return this.getUserInfo().toString();
    }
}
