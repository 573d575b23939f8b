/*
 * Final outcome of an ad request, written as "1", "2" or "3" in the JSON from
 * AdsCallbackObj.toString.
 */
package com.garvovo.platforms.common.enums;

public enum AdsResult {
    FAIL("1"),     // 广告加载/播放失败
    SKIP("2"),     // 广告跳过
    SUCC("3");     // 广告成功返回，并播放了所有广告;

    private final String value;

    AdsResult(final String t) {
        value = t;
    }

    public String getValue() {
        return value;
    }
}
