package com.garvovo.laya;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvovo.platforms.admob.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Objects;

/**
 * The start: launches MainActivity under Robolectric, then plays the calls file named by -Dcalls,
 * one line each: "METHOD {json}" (a MainJSBridge method), "wait SECONDS", "back" or "home". After
 * each line it prints what the script and analytics received, any activity the app started and
 * the full-screen ad on top when it has changed.
 */
public class RunApp extends AppTestBase {
    private static final long STEP_MILLIS = 100;
    private int seen = 0;
    private String adShown = null;

    @Test
    public void play() throws Exception {
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty()) {
            throw new IllegalArgumentException("name a calls file: -Dcalls=examples/calls.txt");
        }
        report("launch");
        List<String> lines = Files.readAllLines(Paths.get(calls));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A limit of 2 keeps the whole JSON, spaces included, in parts[1].
            String[] parts = line.split("\\s+", 2);
            if (parts[0].equals("wait")) {
                elapse(Double.parseDouble(parts[1]));
            } else if (parts[0].equals("home")) {
                // The user leaves the app and comes back once the process counts as in the background.
                controller.pause().stop();
                elapse(1);
                controller.restart().resume();
                pass(0);
            } else if (parts[0].equals("back")) {
                // back() dereferences the top dialog, so with none open only a note is printed.
                if (topDialog() == null) {
                    System.out.println("  no ad is open");
                } else {
                    back();
                }
            } else {
                // A method named alone gets an empty JSON object.
                call(parts[0], parts.length > 1 ? parts[1] : "{}");
            }
            report(line);
        }
    }

    /** Lets the time pass on the wall clock and on the main looper alike, in short steps. */
    private void elapse(double seconds) throws InterruptedException {
        // Fractions under a millisecond are dropped. For example, 0.25 s runs as steps of 100, 100
        // and 50 ms.
        long left = (long) (seconds * 1000);
        while (left > 0) {
            long step = Math.min(STEP_MILLIS, left);
            Thread.sleep(step);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
            left -= step;
        }
    }

    private void report(String step) {
        System.out.println("> " + step);
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        // seen carries over between reports, so each log line prints once.
        for (; seen < all.size(); seen++) {
            ShadowLog.LogItem item = all.get(seen);
            if (item.tag.equals("ConchJNI")) {
                System.out.println("  script:    " + item.msg);
            } else if (item.tag.equals("FirebaseAnalytics")) {
                System.out.println("  analytics: " + item.msg);
            }
        }
        Intent started;
        // Draining the started-activity queue prints each intent once.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  started:   " + started.getAction() + " " + started.getData());
        }
        String ad = adOnTop();
        // The ad line prints only on change, so a step that leaves the same ad open prints none.
        if (!Objects.equals(ad, adShown)) {
            System.out.println("  ad:        " + (ad == null ? "none" : ad));
            adShown = ad;
        }
    }
}
