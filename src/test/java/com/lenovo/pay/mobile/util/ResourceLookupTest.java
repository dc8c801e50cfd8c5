package com.lenovo.pay.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        int id = ResourceLookup.getStringId(context, "app_name");
        assertTrue(id > 0);
        assertEquals("mozhihen", context.getString(id));
        assertEquals(0, ResourceLookup.getLayoutId(context, "no_such_layout"));
        assertEquals(-1, ResourceLookup.getId(null, "app_name"));
    }
}
