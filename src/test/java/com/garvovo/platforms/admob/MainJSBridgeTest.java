package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;

public class MainJSBridgeTest extends AppTestBase {
    @Test
    public void getUuidHandsTheDeviceIdAsAScriptString() throws Exception {
        call("getUuid", "{}");
        assertEquals("Lq.admobapp.getUuid(\"\")", lastScript());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        call("getUuid", "{}");
        assertEquals("Lq.admobapp.getUuid(\"9774d56d682e549c\")", lastScript());
    }
}
