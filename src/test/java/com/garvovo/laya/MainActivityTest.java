/*
 * Checks what a launch of MainActivity sets up (window flags, the engine view under the splash,
 * the engine's init log, the ad holders on Main.Ins), that stored script values are gone after a
 * relaunch, and that lifecycle calls reach the engine, all read back through views, preferences
 * and ShadowLog.
 */
package com.garvovo.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garvovo.platforms.admob.AppTestBase;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.utils.AppSharedUtil;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends AppTestBase {
    @Test
    public void launchShowsTheEngineUnderTheSplashAndCreatesEveryAd() {
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        int flags = window.getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The exact class check, not instanceof, requires a plain View at index 0, with the splash
        // drawn above it at index 1.
        assertTrue(content.getChildAt(0).getClass() == View.class);
        View splash = content.getChildAt(1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(logs("GameEngine").get(0).matches(
                "init 6 options \\{localize=true, gameUrl=http://stand.alone.version/index.js\\} cache /.+"));

        assertSame(activity, Main.Ins.mMainActivity);
        assertNotNull(Main.Ins.bannerAds);
        assertNotNull(Main.Ins.nativeAds);
        assertNotNull(Main.Ins.rewardAds);
        assertNotNull(Main.Ins.interstitialAds);
        assertNotNull(Main.Ins.rewardedInterstitialAds);
        assertNotNull(Main.Ins.appOpenAds);

        SharedPreferences prefs = activity.getSharedPreferences(AppSharedUtil.FILE_NAME, Context.MODE_PRIVATE);
        // commit writes at once, so the value is on disk before the activity is closed and
        // relaunched.
        prefs.edit().putString("level", "3").commit();
        close();
        launch();
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void lifecycleReachesTheEngineAndMain() {
        controller.pause();
        controller.resume();
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // subList(1, 6) skips the init line at index 0; the first onResume comes from the launch
        // in AppTestBase, then pause, resume, pause and destroy follow.
        assertEquals(Arrays.asList("onResume", "onPause", "onResume", "onPause", "onDestroy"), logs("GameEngine").subList(1, 6));
        assertTrue(logs("test").contains("===debuglog==permission=requestCode: 0"));
        // Relaunches so that close, run after the test, has a live activity to pause and destroy.
        launch();
    }
}
