/*
 * Names the analytics events for each ad format as "ad_<format>_<stage>" strings. Each of the six
 * formats here has UI click, load, load success, load failure, show, show success and show failure
 * stages. Some formats add extra events for reward, close and click.
 */
package com.garvovo.platforms.common.enums;

public enum AdsEvent {

    // 激励
    REWARD_UI_CLICK("ad_reward_ui-click"), // 广告 按钮点击
    REWARD_LOAD("ad_reward_load"),// 广告 加载
    REWARD_LOAD_SUCC("ad_reward_load-succ"), // 广告 加载成功
    REWARD_LOAD_FAIL("ad_reward_load-fail"),// 广告 加载失败
    REWARD_SHOW("ad_reward_show"), // 广告 点击播放
    REWARD_SHOW_SUCC("ad_reward_show-succ"),// 广告 播放成功
    REWARD_SHOW_FAIL("ad_reward_show-fail"), //广告 播放异常
    /**
     * Skip and success separate a rewarded ad closed without a reward from one whose reward was
     * granted.
     */
    REWARD_REWARDED_SKIP("ad_reward_rewarded-skip"), // 广告 跳过，未获得奖励
    REWARD_REWARDED_SUCC("ad_reward_rewarded-succ"), // 广告 奖励发放成功

    // 插屏
    INTERSTITIAL_UI_CLICK("ad_interstitial_ui-click"),
    INTERSTITIAL_LOAD("ad_interstitial_load"),
    INTERSTITIAL_LOAD_SUCC("ad_interstitial_load-succ"),
    INTERSTITIAL_LOAD_FAIL("ad_interstitial_load-fail"),
    INTERSTITIAL_SHOW("ad_interstitial_show"),
    INTERSTITIAL_SHOW_SUCC("ad_interstitial_show-succ"),
    INTERSTITIAL_SHOW_FAIL("ad_interstitial_show-fail"),

    // 横幅
    BANNER_UI_CLICK("ad_banner_ui-click"),
    BANNER_LOAD("ad_banner_load"),
    BANNER_LOAD_SUCC("ad_banner_load-succ"),
    BANNER_LOAD_FAIL("ad_banner_load-fail"),
    BANNER_SHOW("ad_banner_show"),
    BANNER_SHOW_SUCC("ad_banner_show-succ"),
    BANNER_SHOW_FAIL("ad_banner_show-fail"),
    /**
     * The two close events match the two AdsCloseType values, user and ad manager.
     */
    BANNER_CLOSE_USER("ad_banner_close-user"),
    BANNER_CLOSE_MGR("ad_banner_close-mgr"),
    BANNER_CLICK("ad_banner_click"),

    // 激励插屏
    REWARDEDINTERSTITIAL_UI_CLICK("ad_rewarded-interstitial_ui-click"),
    REWARDEDINTERSTITIAL_LOAD("ad_rewarded-interstitial_load"),
    REWARDEDINTERSTITIAL_LOAD_SUCC("ad_rewarded-interstitial_load-succ"),
    REWARDEDINTERSTITIAL_LOAD_FAIL("ad_rewarded-interstitial_load-fail"),
    REWARDEDINTERSTITIAL_SHOW("ad_rewarded-interstitial_show"),
    REWARDEDINTERSTITIAL_SHOW_SUCC("ad_rewarded-interstitial_show-succ"),
    REWARDEDINTERSTITIAL_SHOW_FAIL("ad_rewarded-interstitial_show-fail"),

    // 应用程序打开广告
    APPOPEN_UI_CLICK("ad_appopen_ui-click"),
    APPOPEN_LOAD("ad_appopen_load"),
    APPOPEN_LOAD_SUCC("ad_appopen_load-succ"),
    APPOPEN_LOAD_FAIL("ad_appopen_load-fail"),
    APPOPEN_SHOW("ad_appopen_show"),
    APPOPEN_SHOW_SUCC("ad_appopen_show-succ"),
    APPOPEN_SHOW_FAIL("ad_appopen_show-fail"),

    // 原生
    NATIVE_UI_CLICK("ad_native_ui-click"),
    NATIVE_LOAD("ad_native_load"),
    NATIVE_LOAD_SUCC("ad_native_load-succ"),
    NATIVE_LOAD_FAIL("ad_native_load-fail"),
    NATIVE_SHOW("ad_native_show"),
    NATIVE_SHOW_SUCC("ad_native_show-succ"),
    NATIVE_SHOW_FAIL("ad_native_show-fail"),
    /**
     * Native ads have only the manager close event and no user close event.
     */
    NATIVE_CLOSE_MGR("ad_native_close-mgr");

    private final String value;

    AdsEvent(final String t) {
        this.value = t;
    }

    public String getValue() {
        return value;
    }
}
