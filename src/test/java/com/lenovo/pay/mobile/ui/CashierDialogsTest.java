/*
 * Checks two cashier dialogs. One is the promotion dialog shown on start while a server activity
 * runs; the other is the network error dialog shown when paying without an active network. Both
 * compare dialog text with server data or string resources and confirm that the cashier can still
 * be used afterwards.
 */
package com.lenovo.pay.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;

import com.lenovo.pay.mobile.cashier.CashierTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CashierDialogsTest extends CashierTestBase {

    @Test
    public void aRunningPromotionOpensTheActivityDialogOnlyOnTheFirstVisit() throws Exception {
        // The activity runs from one hour before now to one hour after. Its first text splits at
        // each @ into the dialog's title, content title and content.
        long now = System.currentTimeMillis();
        server.setActivity("Spring@Double coins@Charge 10, get 20", "Spring sale", now - 3600000, now + 3600000, "A1");
        startCashier(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Spring", text(dialog, "activity_title"));
        assertEquals("Double coins", text(dialog, "activity_content_title"));
        assertEquals("Charge 10, get 20", text(dialog, "activity_content_tv"));
        // The second string is the banner on the cashier page, not text in the dialog.
        assertEquals("Spring sale", text("activity_tv"));
        clickDialog("know_btn");
        assertFalse(dialog.isShowing());

        // A second start still shows the banner but opens no new dialog, so only the first visit's
        // dialog was ever shown.
        startCashier(false);
        assertEquals("Spring sale", text("activity_tv"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void payingOfflineShowsTheNetworkMessage() throws Exception {
        startCashier(false);
        // The network is removed only after start, so the cashier page loads and only the pay
        // click finds no network.
        shadowOf(cashier.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        clickItem("gridview_paytypelist", 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string("com_lenovo_pay_dlg_title_text"), text(dialog, "title_text"));
        assertEquals(string("com_lenovo_pay_network_unconnent"), text(dialog, "dlg_tv"));
        clickDialog("dlg_sure");
        assertFalse(dialog.isShowing());
        assertNotNull(view("gridview_paytypelist"));
        // No pay result has been passed back to the caller.
        assertTrue(results.isEmpty());
    }
}
