/*
 * Envelope for a result: a code, a message, and an optional JSON payload. toString renders it as a
 * JSON string with the keys code, msg and data.
 */
package com.garvovo.platforms.common.models;

import com.google.gson.JsonObject;

public class JsbReturnData {
    public int code;
    public String msg;
    public JsonObject data;

    public JsbReturnData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public JsbReturnData(int code, String msg, JsonObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    private JsonObject getDataTpl() {
        return new JsonObject();
    }

    @Override
    public String toString() {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", this.code);
        jo.addProperty("msg", this.msg);
        // The two-argument constructor leaves data null. Gson stores that as JsonNull, so the
        // output still contains "data":null.
        jo.add("data", this.data);
        return jo.toString();
    }
}
