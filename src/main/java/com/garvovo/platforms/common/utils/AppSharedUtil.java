/*
 * Writes and clears string values in one private SharedPreferences file, named by FILE_NAME so
 * other code can open the same file.
 */
package com.garvovo.platforms.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the game script stores through setItem, kept in one SharedPreferences file.
 */
public class AppSharedUtil {
    public static final String FILE_NAME = "app_shared_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply saves asynchronously, but readers of the same preferences see the value at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
