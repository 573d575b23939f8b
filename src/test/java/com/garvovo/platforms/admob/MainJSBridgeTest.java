/*
 * Checks the MainJSBridge calls that do not involve ads: each is made by name with its JSON, then
 * the test reads the splash view, the FirebaseAnalytics and script logs, the started activities or
 * the shared preferences file.
 */
package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.garvovo.platforms.common.utils.AppSharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class MainJSBridgeTest extends AppTestBase {
    @Test
    public void hideLoadingHidesTheSplash() throws Exception {
        // The splash is the content view's second child, above the engine view at index 0.
        View splash = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        call("hideLoading", "{}");
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void upLogEventLogsTheNonEmptyParamsOfANamedEvent() throws Exception {
        // The first call logs only param1, since param2 is empty; the second, with an empty name,
        // and the third, with no param2 key, log nothing.
        call("upLogEvent", "{\"eventName\":\"level_up\",\"param1\":\"3\",\"param2\":\"\"}");
        call("upLogEvent", "{\"eventName\":\"\",\"param1\":\"3\",\"param2\":\"4\"}");
        call("upLogEvent", "{\"eventName\":\"level_up\",\"param1\":\"3\"}");
        assertEquals(Collections.singletonList("level_up {param1=3}"), logs("FirebaseAnalytics"));
    }

    @Test
    public void getLaunchDataAndGetAppInfoAnswerTheScript() throws Exception {
        // Each answer goes to the script as a Lq.admobapp call with a JSON argument, in call
        // order.
        call("getLaunchData", "{}");
        call("getAppInfo", "{}");
        assertEquals(Arrays.asList("Lq.admobapp.getLaunchDataResult({\"sType\":0,\"sGameid\":0})",
                "Lq.admobapp.getAppInfoResult({\"pfname\":\"admobapp\",\"gameid\":1})"), scripts());
    }

    @Test
    public void getUuidHandsTheDeviceIdAsAScriptString() throws Exception {
        call("getUuid", "{}");
        // With no ANDROID_ID set the script gets an empty quoted string, not null.
        assertEquals("Lq.admobapp.getUuid(\"\")", lastScript());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        call("getUuid", "{}");
        assertEquals("Lq.admobapp.getUuid(\"9774d56d682e549c\")", lastScript());
    }

    @Test
    public void naviToAppOpensTheGamesUrlElseUrlFail() throws Exception {
        ShadowApplication app = shadowOf(activity.getApplication());
        call("naviToApp", "{\"url\":\"market://details\",\"gameid\":7,\"url_fail\":\"https://example.com/game\"}");
        Intent started = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?gameid=7"), started.getData());

        // Without an app for market:// the start fails and url_fail opens instead.
        app.checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/game"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);
        call("naviToApp", "{\"url\":\"market://details\",\"gameid\":7,\"url_fail\":\"https://example.com/game\"}");
        assertEquals(browser.getData(), app.getNextStartedActivity().getData());
        // Only the url_fail intent was started by the second call.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void setItemStoresTheValueUnderANonEmptyKey() throws Exception {
        call("setItem", "{\"key\":\"level\",\"value\":\"3\"}");
        // An empty key is ignored, so only level is stored.
        call("setItem", "{\"key\":\"\",\"value\":\"4\"}");
        SharedPreferences prefs = activity.getSharedPreferences(AppSharedUtil.FILE_NAME, Context.MODE_PRIVATE);
        assertEquals(Collections.singletonMap("level", "3"), prefs.getAll());
    }
}
