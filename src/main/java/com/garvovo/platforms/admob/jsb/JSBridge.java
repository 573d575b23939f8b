/*
 * Singleton bridge that runs script callbacks in the native engine by turning a callback name and
 * JSON text into one call expression.
 */
package com.garvovo.platforms.admob.jsb;

import com.garvovo.platforms.common.utils.LogUtil;

import layaair.game.browser.ConchJNI;

public class JSBridge extends JSBridgeAdmobapp {
    public static JSBridge Ins = new JSBridge();

    private JSBridge() {
    }

    @Override
    public void runJs(String callFuncName, String jsonStr) {
        LogUtil.d(TAG, callFuncName + "回调结果：" + jsonStr);
        // jsonStr goes in unchanged as the argument, so it must already be valid script; name f
        // with {"a":1} gives f({"a":1}).
        String jsStr = callFuncName + "(" + jsonStr + ")";
        ConchJNI.RunJS(jsStr);
    }
}
