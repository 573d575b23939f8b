/*
 * Holds a platform name and a game ID, which default to "unkown" and 0. It serializes them into a
 * Gson JsonObject under the keys pfname and gameid, and toString returns that JSON text.
 */
package com.garvovo.platforms.common.models;

import com.google.gson.JsonObject;

public class AppInfo {

    private String TAG = "IAppInfo";

    protected String pfName = "unkown";
    protected int gameid = 0;
    public String getPfName() {
        return pfName;
    }

    public void setPfName(String pfName) {
        this.pfName = pfName;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }


    /**
     * A new object is built on every call, so changing the returned JSON does not touch the
     * fields.
     */
    public JsonObject getAppInfo() {
        JsonObject jo = new JsonObject();
        jo.addProperty("pfname", pfName);
        jo.addProperty("gameid", gameid);
        return jo;
    }

    @Override
    public String toString() {
        return this.getAppInfo().toString();
    }
}
