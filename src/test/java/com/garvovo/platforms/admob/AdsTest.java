package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvovo.platforms.admob.ads.natived.TemplateView;

import org.junit.Test;

public class AdsTest extends AppTestBase {
    private static final String FEED_UNIT = "ca-app-pub-0000000000000000/0000000020";

    @Test
    public void nativeFeedAdInitialisedByTheScriptIsShownThenHidden() throws Exception {
        call("initNativeFeedAd", "{\"unitid\":\"" + FEED_UNIT + "\"}");
        pass(1);
        call("showNativeAd", "{\"unitid\":\"" + FEED_UNIT + "\",\"callbackFunc\":\"Lq.admobapp.showNativeAdResult\"}");

        TemplateView template = findTemplate((ViewGroup) activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, ((View) template.getParent()).getVisibility());
        assertTrue(((TextView) template.getChildAt(0)).getText().toString().contains(FEED_UNIT));

        call("hideNativeAd", "{}");
        assertTrue(lastScript().startsWith("Lq.admobapp.hideNativeAdResult({\"type\":\"3\""));
    }

    @Test
    public void showNativeAdFailuresGoToTheScriptsCallback() throws Exception {
        call("showNativeAd", "{\"unitid\":\"ca-app-pub-0000000000000000/0000000099\",\"callbackFunc\":\"Lq.admobapp.showNativeAdResult\"}");
        assertTrue(lastScript().matches("Lq\\.admobapp\\.showNativeAdResult\\(\\{\"type\":\"1\".*\"err_code\":1001.*"));
    }

    private static TemplateView findTemplate(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TemplateView) {
                return (TemplateView) child;
            }
            if (child instanceof ViewGroup) {
                TemplateView found = findTemplate((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
