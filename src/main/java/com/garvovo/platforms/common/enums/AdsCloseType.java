/*
 * Records who closed an ad, the user or the ad manager, as a string value.
 */
package com.garvovo.platforms.common.enums;

public enum AdsCloseType {
    // 用户主动关闭
    User("user"),

    // 广告管理器关闭
    ADS_MANAGER("ads_manager");

    private final String value;

    AdsCloseType(final String t) {
        value = t;
    }

    public String getValue() {
        return value;
    }
}
