package com.lenovo.pay.mobile.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLookupTest {

    @Test
    public void findsPackagedResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("mozhihen", context.getString(ResourceLookup.getStringId(context, "app_name")));
    }
}
