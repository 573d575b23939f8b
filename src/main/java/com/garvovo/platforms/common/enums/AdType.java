/*
 * Maps each ad format to the lowercase string key used for it outside Java. getByValue does the
 * reverse lookup.
 */
package com.garvovo.platforms.common.enums;

public enum AdType {
    REWARD("reward"),
    INTERSTITIAL("interstitial"),
    REWARD_INTERSTITIAL("reward_interstitial"),
    BANNER("banner"),
    NATIVE_TEMPLATE("native_template"),
    NATIVE_FEED("native_feed"),
    APP_OPEN("app_open"),
    APP_SPLASH("app_splash");

    private final String value;

    AdType(String type) {
        value = type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans every constant in order; unknown or null input returns null instead of throwing.
     */
    public static AdType getByValue(String val) {
        for (AdType type : AdType.values()) {
            if (type.getValue().equals(val)) {
                return type;
            }
        }
        return null;
    }
}
