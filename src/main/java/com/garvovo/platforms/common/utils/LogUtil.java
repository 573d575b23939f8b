/*
 * Wraps android.util.Log behind one global threshold, level. Each method writes only when level is
 * at or below its own constant. Raising level therefore silences the lower priorities, and
 * NOTHING, which sits above ERROR, turns off all output. The default, VERBOSE, lets everything
 * through.
 */
package com.garvovo.platforms.common.utils;

import android.util.Log;

public class LogUtil {


    /**
     * The checks depend only on the order of these values, from 1 to 6, not on the values
     * themselves.
     */
    public static final int  VERBOSE = 0x1;
    public static final int  DEBUG   = 0x2;
    public static final int  INFO    = 0x3;
    public static final int  WARN    = 0x4;
    public static final int  ERROR   = 0x5;
    public static final int  NOTHING = 0x6;
    /**
     * 设置log等级
     */
    public static int level = VERBOSE;

    public static void v(String tag, String msg) {
        if (level <= VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        // For example, with level set to WARN (4), the check 4 <= 2 fails, so debug output is
        // dropped while w and e still print.
        if (level <= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR) {
            Log.e(tag, msg);
        }
    }
}
