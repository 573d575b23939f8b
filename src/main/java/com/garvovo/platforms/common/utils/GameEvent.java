/*
 * Offers a static addEvent entry point for a named event with extras, but its body is empty, so
 * calling it has no effect.
 */
package com.garvovo.platforms.common.utils;

import com.garvovo.platforms.common.interfaces.IAdInstance;

import java.util.HashMap;
import java.util.Map;

public class GameEvent {

    private static String TAG = "game_event";

    private Map<String,IAdInstance> adInstanceMap = new HashMap<>();





    public static void addEvent(String event,Map extras){
    }


}
