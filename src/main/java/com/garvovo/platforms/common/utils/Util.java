package com.garvovo.platforms.common.utils;

import android.app.Activity;
import android.content.res.Resources;

public class Util {
    /**
     * The system's navigation bar height in pixels, or 0 when the system defines none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource does not exist, hence the 0 fallback.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
