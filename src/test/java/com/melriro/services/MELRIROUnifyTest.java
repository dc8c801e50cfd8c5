package com.melriro.services;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MELRIROUnifyTest {

    @Test
    public void answersForTheFourNames() {
        MELRIROUnify unify = MELRIROUnify.getInstence();
        boolean[] none = new boolean[4];
        assertArrayEquals(none, unify.hasMethod(
                new String[] { "userCenter", "addictionPrevention", "realNameRegister", "checkUpdate" }));
        assertArrayEquals(none, unify.hasMethod(
                new String[] { "userCenter", "checkUpdate", "realNameRegister", "addictionPrevention" }));
        Context context = RuntimeEnvironment.getApplication();
        unify.doEnterUserCenter(context, null);
        unify.doAddictionPrevention(context, null, null);
        unify.doRealNameRegister(context, null, null);
        unify.doCheckUpdate();
    }
}
