package com.garvovo.platforms.admob;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.garvovo.laya.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches MainActivity as Android does (the manifest's lifecycle provider first) and plays the
 * game script's side: MainJSBridge calls, time passing on the main looper, the user closing an ad.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        // A new launch is a new process: Main's state starts fresh.
        Main.Ins = new Main();
        // Set up before the activity, as the manifest's provider runs first on a device. It lets
        // ProcessLifecycleOwner report foreground and background.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the tasks the launch posted with no delay.
        pass(0);
    }

    @After
    public void close() {
        Dialog dialog;
        // Every open ad dialog is dismissed before the activity is destroyed.
        while ((dialog = topDialog()) != null) {
            dialog.dismiss();
        }
        controller.pause().stop().destroy();
    }

    /** Calls a MainJSBridge method by name with its JSON, as the script does. */
    protected void call(String method, String json) throws Exception {
        // invoke(null, ...) needs the bridge methods to be static and take one String. Their
        // exceptions arrive wrapped in InvocationTargetException.
        MainJSBridge.class.getMethod(method, String.class).invoke(null, json);
        pass(0);
    }

    protected void pass(double seconds) {
        // idleFor runs main-looper tasks that fall due within the time and advances the clock.
        // pass(0) runs only those due now.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The user closes the ad on top. */
    protected void back() {
        // Throws NullPointerException when no dialog is open.
        topDialog().onBackPressed();
        pass(0);
    }

    protected Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searching newest first makes the last shown dialog that is still showing the top one.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The text of the full-screen ad on top, or null when none is open. */
    protected String adOnTop() {
        Dialog dialog = topDialog();
        if (dialog == null) {
            return null;
        }
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The first child of the dialog's content must be a TextView.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** What the script received, or analytics logged, in order. */
    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    protected static List<String> scripts() {
        // ConchJNI is the tag under which calls to the script are logged.
        return logs("ConchJNI");
    }

    protected static String lastScript() {
        List<String> all = scripts();
        // Gives null, not an exception, when nothing has reached the script.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
