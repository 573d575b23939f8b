/*
 * Drives each ad format through MainJSBridge calls or Main.Ins, advancing the main looper so
 * pending loads answer, then checks the dialog on top, the banner and native containers, and the
 * last result sent to the script. Loads answer 500 ms after the request, and only unit ids of the
 * form ca-app-pub-digits/digits load.
 */
package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvovo.platforms.admob.ads.natived.TemplateView;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends AppTestBase {
    /**
     * Has the ca-app-pub-digits/digits form, so its native load succeeds; the loaded ad is built
     * from this id.
     */
    private static final String FEED_UNIT = "ca-app-pub-0000000000000000/0000000020";

    @Test
    public void appOpenAdShowsAtStartAndWhenTheAppReturnsToTheForeground() throws Exception {
        // One second covers the 500 ms load of the app open ad requested at launch.
        pass(1);
        assertEquals("AppOpenAd", adOnTop());
        // Closed within the 5 s start window: the reload waits for the next foreground.
        back();
        pass(1);
        assertNull(adOnTop());

        // A stop, a second in the background and a restart count as a return to the foreground;
        // the ad is on top right after resume, with no further wait.
        controller.pause().stop();
        pass(1);
        controller.restart().resume();
        pass(0);
        assertEquals("AppOpenAd", adOnTop());
    }

    @Test
    public void rewardedAdOfTheFlagsUnitEarnsItsRewardWhenPlayedThrough() throws Exception {
        pass(1);
        call("showRewardAd", "{\"adFlag\":\"lucky_draw\"}");
        assertEquals("RewardedAd", adOnTop());
        // The ad stays open six seconds before the user closes it; only then does the reward
        // result reach the script.
        pass(6);
        back();
        assertEquals("Lq.admobapp.showRewardAdResult({\"type\":\"3\",\"desc\":\"error code:NO_ERROR\",\"code\":\"3\","
                + "\"msg\":\"error code:NO_ERROR\",\"err_code\":0,\"data\":{\"ad_type\":\"reward\","
                + "\"unitid\":\"ca-app-pub-0000000000000000/0000000002\"}})", lastScript());
    }

    @Test
    public void rewardedAdFailsWhileLoadingAndSkipsWhenClosedEarly() throws Exception {
        // Called right after launch, before any 500 ms load has answered, so the script gets type
        // 1 with err_code 1101.
        call("showRewardAd", "{\"adFlag\":\"lucky_draw\"}");
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showRewardAdResult\\(\\{\"type\":\"1\".*\"err_code\":1101.*"));

        pass(1);
        // An unknown flag still gets an ad, from the unit named in the expected result; closing it
        // after a second gives type 2, err_code 1302.
        call("showRewardAd", "{\"adFlag\":\"no_such_flag\"}");
        pass(1);
        back();
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showRewardAdResult\\(\\{\"type\":\"2\".*\"err_code\":1302"
                + ".*\"unitid\":\"ca-app-pub-0000000000000000/0000000011\".*"));
    }

    @Test
    public void interstitialAdSucceedsWhenClosed() throws Exception {
        pass(1);
        call("showInterstitialAd", "{}");
        assertEquals("InterstitialAd", adOnTop());
        back();
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showInterstitialAdResult\\(\\{\"type\":\"3\".*\"err_code\":0.*"));
    }

    @Test
    public void bannerShowsInTheBottomContainerAndHides() throws Exception {
        call("showBannerAd", "{}");
        // Lets the banner's 500 ms load answer before its container is checked.
        pass(1);
        AdView banner = find((ViewGroup) activity.getWindow().getDecorView(), AdView.class);
        ViewGroup container = (ViewGroup) banner.getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        call("hideBannerAd", "{}");
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(lastScript().matches("Lq\\.admobapp\\.hideBannerAdResult\\(\\{\"type\":\"3\".*\"ad_type\":\"banner\".*"));
    }

    @Test
    public void bannerResultsFollowItsStateAndTheFifteenSecondInterval() throws Exception {
        // With no banner shown, hiding fails with type 1 and err_code 1001.
        call("hideBannerAd", "{}");
        assertTrue(lastScript().matches("Lq\\.admobapp\\.hideBannerAdResult\\(\\{\"type\":\"1\".*\"err_code\":1001.*"));

        // Hidden while it loads, the banner stays hidden.
        call("showBannerAd", "{}");
        ViewGroup loading = (ViewGroup) find((ViewGroup) activity.getWindow().getDecorView(), AdView.class).getParent();
        call("hideBannerAd", "{}");
        pass(1);
        assertEquals(View.GONE, loading.getVisibility());

        call("showBannerAd", "{}");
        pass(1);
        call("showBannerAd", "{}");
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showBannerAdResult\\(\\{\"type\":\"1\".*\"err_code\":1201.*"));

        // The user closes the banner; a show within 15 s of that is refused.
        AdView banner = find((ViewGroup) activity.getWindow().getDecorView(), AdView.class);
        ViewGroup container = (ViewGroup) banner.getParent();
        // performClick makes the banner report clicked, opened and closed in turn, which the app
        // treats as the user closing it.
        banner.performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(lastScript().matches("Lq\\.admobapp\\.hideBannerAdResult\\(\\{\"type\":\"3\".*"));
        call("showBannerAd", "{}");
        // Asked again at once, inside the 15 s interval, the banner is refused with err_code 1104
        // and stays hidden.
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showBannerAdResult\\(\\{\"type\":\"1\".*\"err_code\":1104.*"));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void rewardedInterstitialSkipsWhenClosedEarlyAndSucceedsWhenPlayedThrough() {
        List<String> results = new ArrayList<>();
        AdsCallback callback = new AdsCallback() {
            @Override
            public void showAdsResult(AdsCallbackObj callbackObj) {
                results.add(callbackObj.getType() + " " + callbackObj.getErrCode());
            }
        };
        pass(1);
        Main.Ins.rewardedInterstitialAds.showAds(new JsonObject(), callback);
        assertEquals("RewardedInterstitialAd", adOnTop());
        // Closed at once, this ad ends as SKIP 1302; the second, kept open six seconds, ends as
        // SUCC 0.
        back();
        pass(1);
        Main.Ins.rewardedInterstitialAds.showAds(new JsonObject(), callback);
        pass(6);
        back();
        assertEquals(Arrays.asList("SKIP 1302", "SUCC 0"), results);
    }

    @Test
    public void nativeFeedAdInitialisedByTheScriptIsShownThenHidden() throws Exception {
        // The feed ad loads only after the script initialises its unit; pass(1) lets that load
        // finish before showing.
        call("initNativeFeedAd", "{\"unitid\":\"" + FEED_UNIT + "\"}");
        pass(1);
        call("showNativeAd", "{\"unitid\":\"" + FEED_UNIT + "\",\"callbackFunc\":\"Lq.admobapp.showNativeAdResult\"}");

        TemplateView template = find((ViewGroup) activity.getWindow().getDecorView(), TemplateView.class);
        assertEquals(View.VISIBLE, ((View) template.getParent()).getVisibility());
        // The loader builds the ad from its unit id, so FEED_UNIT in the text shows this unit's ad
        // was placed.
        assertTrue(((TextView) template.getChildAt(0)).getText().toString().contains(FEED_UNIT));

        call("hideNativeAd", "{}");
        assertTrue(lastScript().startsWith("Lq.admobapp.hideNativeAdResult({\"type\":\"3\""));
    }

    @Test
    public void showNativeAdFailuresGoToTheScriptsCallback() throws Exception {
        // A unit never initialised fails at once with type 1 and err_code 1001, sent to the
        // script's callbackFunc.
        call("showNativeAd", "{\"unitid\":\"ca-app-pub-0000000000000000/0000000099\",\"callbackFunc\":\"Lq.admobapp.showNativeAdResult\"}");
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showNativeAdResult\\(\\{\"type\":\"1\".*\"err_code\":1001.*"));

        // A unit whose load failed is no longer loading.
        call("initNativeFeedAd", "{\"unitid\":\"bad-unit\"}");
        pass(1);
        // bad-unit lacks the accepted id form, so its load fails within the second; showing it
        // then gives err_code 1102.
        call("showNativeAd", "{\"unitid\":\"bad-unit\",\"callbackFunc\":\"Lq.admobapp.showNativeAdResult\"}");
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showNativeAdResult\\(\\{\"type\":\"1\".*\"err_code\":1102.*"));
    }

    /**
     * Depth-first search returning the first view of the given type, testing a child before
     * descending, or null.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
