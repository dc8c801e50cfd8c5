/*
 * Tests the game card page, reached through the cashier's fifth pay type. It checks the card
 * brands, value tip and value grid, then runs a full payment with a 3 percent fee that ends in
 * success. It also checks that a card number that is too short, or a card worth less than the
 * order, is refused.
 */
package com.lenovo.pay.plugin.gamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.settings.ConfigHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCardPageTest extends CashierTestBase {

    @Test
    public void gameCardChargeShowsTheFeeThenPays() throws Exception {
        server.setConfig("query_pertime_period", "0");
        // Gives pay type 11 the 3 that the fee below works out as 3 percent.
        server.setChannelRates(11, 3, 100);
        startCashier(false);
        // the grid offers 7, 8, 9, 10, 11 in that order
        clickItem("gridview_paytypelist", 4);
        assertEquals(string("com_lenovo_pay_gamecard_pay_title_text"), text("title_text"));
        // Two card brands are offered; the first, Junnet, heads the value tip.
        assertEquals(2, items("gamecard_denomination_index").getCount());
        assertEquals("Junnet", items("gamecard_denomination_index").getItem(0));
        assertEquals("Junnet card value:", text("gamecard_deno_tip"));
        // Entry 1 of the value grid is 15.
        assertEquals("15", items("gamecard_denomination_grid").getItem(1));
        // the order costs 3 yuan
        assertTrue(text("gamecard_pay_amount"), text("gamecard_pay_amount").contains("3"));
        box("card_num").setText("123456789");
        box("card_pwd").setText("12345678");
        click("pay_btn");
        // the first Junnet value, 5 yuan, less a 3% fee of 0.15, less the 3 yuan order
        assertEquals(String.format(string("com_lenovo_pay_deno_fast_pay_fee"), "5 元", "3", "1.85",
                String.format(string("com_lenovo_pay_fee_tip"), "0.15 元")), dialogText("dlg_tv"));
        clickDialog("dlg_sure");
        completeChargeWhenQueried("T1");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(SDKApi.PAY_SUCCESS), results);
        // 200 is the 2 yuan left from the 5 yuan card after the 3 yuan order; the 0.15 fee is not
        // subtracted from it.
        assertEquals(200, ConfigHolder.getInstance().balance);
    }

    @Test
    public void aShortCardNumberOrACardWorthLessThanTheOrderIsRefused() throws Exception {
        startCashier(false);
        clickItem("gridview_paytypelist", 4);
        box("card_num").setText("12345678");
        box("card_pwd").setText("12345678");
        click("pay_btn");
        // An 8-digit number is one short of the minimum, and the 9 is formatted into the message.
        assertEquals(String.format(string("com_lenovo_pay_card_no_min_error"), 9), ShadowToast.getTextOfLatestToast());
        box("card_num").setText("123456789");
        // A typed value of 2 yuan, below the 3 yuan order, is refused with its own toast.
        box("gamecard_card_deno").requestFocus();
        box("gamecard_card_deno").setText("2");
        click("pay_btn");
        assertEquals(string("com_lenovo_pay_deno_bigger"), ShadowToast.getTextOfLatestToast());
    }
}
