/*
 * Checks that MELRIROUnify.hasMethod gives false for each of the four names, returning one boolean
 * per name in the same order.
 */
package com.melriro.services;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MELRIROUnifyTest {

    @Test
    public void answersForTheFourNames() {
        MELRIROUnify unify = MELRIROUnify.getInstence();
        // A new boolean[4] is all false.
        boolean[] none = new boolean[4];
        assertArrayEquals(none, unify.hasMethod(
                new String[] { "userCenter", "addictionPrevention", "realNameRegister", "checkUpdate" }));
    }
}
