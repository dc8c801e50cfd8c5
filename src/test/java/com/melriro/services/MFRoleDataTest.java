/*
 * Checks that setExtData on the MELRIRO plugin copies role fields from a JSON string into the
 * MFRoleData singleton. It also checks that a missing key stops the copy partway, leaving the
 * later fields unchanged.
 */
package com.melriro.services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MFRoleDataTest {

    @Test
    public void fillsRoleDataAndStopsAtAMissingKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MFPlugin handler = MELRIRO.getInstance();
        handler.setExtData(activity, "{\"_id\":\"7\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"10\","
                + "\"zoneId\":\"z1\",\"zoneName\":\"zone one\",\"balance\":\"100\",\"vip\":\"2\",\"partyName\":\"party\"}");
        // The same instance is read after both calls, so the second call's effect shows up in it.
        MFRoleData role = MFRoleData.getInstance();
        assertEquals("7", role._id);
        assertEquals("10", role.roleLevel);
        assertEquals("party", role.partyName);

        // No roleLevel: the fields before it change, the ones from it on keep their values.
        handler.setExtData(activity, "{\"_id\":\"8\",\"roleId\":\"r2\",\"roleName\":\"mage\","
                + "\"zoneId\":\"z2\",\"zoneName\":\"zone two\",\"balance\":\"5\",\"vip\":\"0\",\"partyName\":\"other\"}");
        assertEquals("8", role._id);
        assertEquals("mage", role.roleName);
        // zoneId keeps z1 although z2 was sent, because it comes after roleLevel.
        assertEquals("10", role.roleLevel);
        assertEquals("z1", role.zoneId);
        assertEquals("party", role.partyName);
    }
}
