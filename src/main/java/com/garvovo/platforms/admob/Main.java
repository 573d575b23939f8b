/*
 * Singleton Ins, built when the class loads, holds the localize and gameUrl strings that
 * MainActivity passes to the engine.
 */
package com.garvovo.platforms.admob;

import com.garvovo.platforms.admob.main.MainAdmobapp;

public class Main extends MainAdmobapp {
    public static Main Ins = new Main();
    public String game_option_localize = "true";
    public String game_option_gameUrl = "http://stand.alone.version/index.js";

    protected Main() {
    }
}
