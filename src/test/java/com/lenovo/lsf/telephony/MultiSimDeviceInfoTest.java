/*
 * Robolectric test of MultiSimDeviceInfo on a single-SIM device set up through one
 * TelephonyManager shadow. Slot 0 returns that manager's ids, operators, phone type and cell
 * location, and it is named the ready slot. Slot 1 is treated as absent: its strings and cell
 * location are null, and its phone type is PHONE_TYPE_NONE.
 */
package com.lenovo.lsf.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MultiSimDeviceInfoTest {

    @Test
    public void readsSlotZeroNamesTheReadySlotAndGivesDefaultsForAMissingSlot() {
        Application app = RuntimeEnvironment.getApplication();
        // The device and subscriber id getters need this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        GsmCellLocation cell = new GsmCellLocation();
        // LAC 12 and CID 34. The same object is compared by equals below.
        cell.setLacAndCid(12, 34);
        tm.setDeviceId("imei-1");
        tm.setSubscriberId("imsi-1");
        tm.setSimOperator("46000");
        // The SIM and network operators differ, so reading one getter for the other would fail the
        // asserts.
        tm.setNetworkOperator("46001");
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        tm.setCellLocation(cell);
        // The ready state in slot 0 is why getReadySimId answers 0.
        tm.setSimState(TelephonyManager.SIM_STATE_READY);

        MultiSimDeviceInfo info = MultiSimDeviceInfo.getInstance(app);

        assertEquals("imei-1", info.getDeviceId(0));
        assertEquals("imsi-1", info.getSubscriberId(0));
        assertEquals("46000", info.getSimOperator(0));
        assertEquals("46001", info.getNetworkOperator(0));
        assertEquals(TelephonyManager.PHONE_TYPE_GSM, info.getPhoneType(0));
        assertEquals(cell, info.getCellLocation(0));
        assertEquals(0, info.getReadySimId());
        // The device has no second slot.
        assertNull(info.getDeviceId(1));
        assertNull(info.getSubscriberId(1));
        assertNull(info.getSimOperator(1));
        assertNull(info.getNetworkOperator(1));
        // Phone type is an int, so the missing slot reports NONE rather than null.
        assertEquals(TelephonyManager.PHONE_TYPE_NONE, info.getPhoneType(1));
        assertNull(info.getCellLocation(1));
    }
}
