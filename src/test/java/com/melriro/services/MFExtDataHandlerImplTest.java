package com.melriro.services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MFExtDataHandlerImplTest {

    @Test
    public void fillsRoleDataAndStopsAtAMissingKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MFExtDataHandlerImpl handler = new MFExtDataHandlerImpl();
        handler.setExtData(activity, "{\"_id\":\"7\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"10\","
                + "\"zoneId\":\"z1\",\"zoneName\":\"zone one\",\"balance\":\"100\",\"vip\":\"2\",\"partyName\":\"party\"}");
        MFRoleData role = MFRoleData.getInstance();
        assertEquals("7", role.get_Id());
        assertEquals("10", role.getRoleLevel());
        assertEquals("party", role.getPartyName());

        // No roleLevel: the fields before it change, the ones from it on keep their values.
        handler.setExtData(activity, "{\"_id\":\"8\",\"roleId\":\"r2\",\"roleName\":\"mage\","
                + "\"zoneId\":\"z2\",\"zoneName\":\"zone two\",\"balance\":\"5\",\"vip\":\"0\",\"partyName\":\"other\"}");
        assertEquals("8", role.get_Id());
        assertEquals("mage", role.getRoleName());
        assertEquals("10", role.getRoleLevel());
        assertEquals("z1", role.getZoneId());
        assertEquals("party", role.getPartyName());
    }
}
