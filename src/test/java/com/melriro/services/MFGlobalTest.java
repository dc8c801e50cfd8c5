/*
 * Checks that MFGlobal.init picks its URL from the mf.sdk_debug system property: the local debug
 * URL for true and the release URL for false.
 */
package com.melriro.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MFGlobalTest {

    @After
    public void clearSetting() {
        // The property is cleared so it cannot affect other tests.
        System.clearProperty("mf.sdk_debug");
    }

    @Test
    public void takesTheDebugOrReleaseUrlBySdkDebug() {
        Context context = RuntimeEnvironment.getApplication();
        MFGlobal global = MFGlobal.getInstance();
        System.setProperty("mf.sdk_debug", "true");
        // init is called again after each change because getUrl reflects the most recent init.
        global.init(context);
        assertEquals("http://127.0.0.1:8080/", global.getUrl());
        System.setProperty("mf.sdk_debug", "false");
        global.init(context);
        assertEquals("https://unify.example/", global.getUrl());
    }
}
