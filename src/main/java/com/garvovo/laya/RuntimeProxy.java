package com.garvovo.laya;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers the engine's value queries from the host activity; a key it does not know gets null.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity = null;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object laya_get_value(String key) {
        // A null key throws here. Only "CacheDir" is answered, with the cache directory's path as
        // a string.
        if (key.equals("CacheDir")) {
            return mActivity.getCacheDir().toString();
        }
        return null;
    }
}
