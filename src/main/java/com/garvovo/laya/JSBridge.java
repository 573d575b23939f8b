/*
 * Static methods for the splash, tips, loading progress, text info, font color and background
 * color; every body is empty, so each call returns with no effect.
 */
package com.garvovo.laya;

import org.json.JSONArray;

public class JSBridge {
    public static void hideSplash() {
    }

    public static void setTips(JSONArray arr) {
    }

    public static void loading(double progress) {
    }

    public static void showTextInfo(boolean enable) {
    }

    public static void setFontColor(String color) {
    }

    public static void bgColor(String color) {
    }
}
