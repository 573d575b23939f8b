/*
 * Defines the callback through which ad results are delivered, and the result object it receives:
 * a result type, an error code, a description and optional JSON data. A new object starts as FAIL
 * with NO_ERROR, an empty desc and null data. The update methods and setErrCode rewrite desc from
 * the error code each time, so the message follows the latest code. toString turns all fields into
 * one JSON string.
 */
package com.garvovo.platforms.common.ads;

import com.google.gson.JsonObject;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsResult;

public abstract class AdsCallback {
    public abstract void showAdsResult(AdsCallbackObj callbackObj);

    public static class AdsCallbackObj {
        private AdsResult type = AdsResult.FAIL;
        private String desc = "";
        private AdsErrorCode errCode = AdsErrorCode.NO_ERROR;
        private JsonObject data = null;

        public AdsCallbackObj() {
        }

        public AdsCallbackObj(AdsResult t) {
            type = t;
        }

        public AdsCallbackObj(AdsResult t, AdsErrorCode errCode) {
            this.update(t, errCode);
        }

        /**
         * When onlyTpl is true, data gets a template whose "unitid" is an empty string; otherwise
         * data stays null.
         */
        public AdsCallbackObj(AdsResult t, AdsErrorCode errCode, boolean onlyTpl) {
            this.update(t, errCode);
            if (onlyTpl) {
                data = getDataTpl();
            }
        }

        /**
         * Returns the enum constant name, such as "SUCC", not the numeric string "3" that toString
         * writes.
         */
        public String getType() {
            return this.type.toString();
        }

        @Deprecated
        public void setType(AdsResult type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        @Deprecated()
        public void setDesc(String desc) {
            this.desc = desc;
        }

        //AdsErrorCode value
        public int getErrCode() {
            return this.errCode.getValue();
        }

        public void setErrCode(AdsErrorCode code) {
            this.errCode = code;
            // This overwrites any desc set earlier, including one that update built with a
            // message.
            this.desc = "error code:" + code;
        }

        public JsonObject getData() {
            return data;
        }

        public void setData(JsonObject data) {
            this.data = data;
        }

        public void update(AdsResult t, AdsErrorCode errCode, String msg) {
            this.type = t;
            this.errCode = errCode;
            // The enum name is joined with the message, so update(FAIL, SHOW_FAIL, "timeout")
            // stores "SHOW_FAIL:timeout".
            this.desc = errCode + ":" + msg;
        }

        public void update(AdsResult t, AdsErrorCode errCode) {
            this.type = t;
            this.errCode = errCode;
            this.desc = "error code:" + errCode;
        }

        @Override
        public String toString() {
            JsonObject res = new JsonObject();
            // "type" and "code" both carry the result value, and "desc" and "msg" both carry desc,
            // so either key name reads the same data; SUCC gives "3" in both.
            res.addProperty("type", type.getValue());
            res.addProperty("desc", desc);
            res.addProperty("code", type.getValue());
            res.addProperty("msg", desc);
            res.addProperty("err_code", errCode.getValue());
            // A null data is written as JSON null rather than left out.
            res.add("data", data);
            return res.toString();
        }

        private JsonObject getDataTpl() {
            JsonObject data = new JsonObject();
            data.addProperty("unitid", "");
            return data;
        }
    }
}
