/*
 * Numeric status codes for the ad lifecycle, grouped by hundreds: 10xx init, 11xx load, 12xx show,
 * 13xx reward, with NO_ERROR as 0.
 */
package com.garvovo.platforms.common.enums;

public enum AdsErrorCode {
    NO_ERROR(0),
    // 初始化相关 10xx
    INIT_NOT_INIT(1001),
    INIT_FAIL(1002),
    INIT_SUCCESS(1003),


    // 加载广告 11xx
    LOAD_LOADING(1101),
    LOAD_NOT_LOADED(1102),
    LOAD_LOAD_FAIL(1103),
    /**
     * The load and show success codes use 1130 and 1230, apart from the 1101-1104 and 1201-1205
     * runs.
     */
    LOAD_SUCCESS(1130),
    LOAD_INTERVAL(1104),// 加载广告间隔太近

    // 显示广告 12xx
    SHOW_SHOWING(1201),
    SHOW_FAIL(1202),
    SHOW_RENDER_FAIL(1203), //渲染失败
    SHOW_SUCCESS(1230),
    SHOW_LIMIT(1205), // 自控策略，短时间展示的广告次数过多

    // 奖励 13xx
    REWARD_SUCCESS(1301),
    REWARD_FAIL(1302);

    private final int value;

    AdsErrorCode(final int t) {
        value = t;
    }

    public int getValue() {
        return value;
    }
}
