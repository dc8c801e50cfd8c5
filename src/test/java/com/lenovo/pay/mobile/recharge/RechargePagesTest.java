/*
 * Drives the recharge pages of the cashier through the shared test base. The tests open the
 * channel list and then single channels, checking titles, denomination grids, tips and error
 * dialogs. Expected texts are read from string resources, so the assertions follow the resource
 * text. Each test starts from the server state the base sets up, changed by server config or
 * channel calls before the page opens.
 */
package com.lenovo.pay.mobile.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.pay.mobile.util.ResourceLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargePagesTest extends CashierTestBase {

    @Test
    public void rechargePageListsTheChannelsAndBackReturnsToTheCashier() throws Exception {
        startCashier(false);
        click("charge_text");
        assertEquals(string("com_lenovo_pay_charge_paytype_title_text"), text("title_text"));
        ListView list = (ListView) view("listview");
        // five channels, two a row in portrait
        assertEquals(3, list.getAdapter().getCount());
        // Row index 2 is the third and last row; its tv_gridview_item cell is expected to show
        // GameCard.
        TextView lastRow = list.getAdapter().getView(2, null, list).findViewById(ResourceLookup.getId(cashier, "tv_gridview_item"));
        assertEquals("GameCard", lastRow.getText().toString());

        click("goback_icon");
        // After back, the channel list is gone from the view tree and the cashier's charge entry
        // is there again.
        assertNull(view("listview"));
        assertNotNull(view("charge_text"));
    }

    @Test
    public void aChannelWithAFeeRateOf100ShowsAnErrorAndOpensNothing() throws Exception {
        // Adds pay type 7 with 100 as the fourth argument, the fee rate the test name refers to.
        // openChannel is then given row 2 and the id of its second cell.
        server.addChannel(7, "BadBank", 0, 100, 0, 1);
        openChannel(2, "rl_gridview_item2");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string("com_lenovo_pay_error_charge_exception_text"), dialogText("dlg_tv"));
        // The channel list is still shown, so the bad channel opened no page.
        assertNotNull(view("listview"));
        // one tap on back returns to the cashier
        clickDialog("dlg_sure");
        click("goback_icon");
        assertNotNull(view("charge_text"));
    }

    @Test
    public void withNoDenominationsTheAmountIsTypedAndAnEmptyBoxIsRefused() throws Exception {
        // An empty deno_charge_array leaves no denominations, so the channel page takes a typed
        // amount instead of a grid.
        server.setConfig("deno_charge_array", "");
        openChannel(0, "rl_gridview_item2");
        click("pay_charge_btn");
        // Paying while the box is still empty is refused with a toast.
        assertEquals(string("com_lenovo_pay_input_amount_null_error1"), ShadowToast.getTextOfLatestToast());
        // The box is focused before its text is set, as when a user types into it.
        box("deno").requestFocus();
        box("deno").setText("30");
        // Typing 30 gives a tip containing 300. The tip is passed as the assertion message, so a
        // failure shows the actual text.
        assertTrue(text("pay_charge_tip"), text("pay_charge_tip").contains("300"));
    }

    @Test
    public void unionPayTakesItsOwnDenominations() throws Exception {
        // The first cell of row 0 opens the bank pay page, whose grid has its own two entries
        // rather than deno_charge_array.
        openChannel(0, "rl_gridview_item");
        assertEquals(string("com_lenovo_pay_bankpay_title_text"), text("title_text"));
        Adapter denos = items("grid");
        assertEquals(2, denos.getCount());
        assertEquals("100元", denos.getItem(1));
    }

    @Test
    public void aDenominationThatIsNoNumberIsLeftOutSoTheOthersKeepTheirAmounts() throws Exception {
        // x is not a number, so only 10 and 50 remain, and 50 moves from entry 2 to entry 1.
        server.setConfig("deno_charge_array", "10:x:50");
        openChannel(0, "rl_gridview_item2");
        assertEquals(2, items("grid").getCount());
        assertEquals("50\u5143", items("grid").getItem(1));
        // Picking 50 gives a tip containing 500, the same tenfold ratio as 30 to 300 above.
        clickItem("grid", 1);
        assertTrue(text("pay_charge_tip"), text("pay_charge_tip").contains("500"));
    }
}
