/*
 * Tests the phone recharge card page, reached through the cashier's fourth pay type. It checks the
 * carriers, denominations and fee dialog, then runs a full payment that ends in success and
 * credits the leftover as balance. It also checks that card numbers and passwords of the wrong
 * length are refused with toasts.
 */
package com.lenovo.pay.plugin.cardpay;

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
public class CardPaymentViewTest extends CashierTestBase {

    @Test
    public void phoneCardChargeShowsTheFeeThenPays() throws Exception {
        server.setConfig("query_pertime_period", "0");
        // Gives pay type 10 the 5 that the fee below works out as 5 percent.
        server.setChannelRates(10, 5, 100);
        startCashier(false);
        clickItem("gridview_paytypelist", 3);
        assertEquals(string("com_lenovo_pay_chargecard_pay_title_text"), text("title_text"));
        assertEquals("China Telecom", items("gamecard_denomination_index").getItem(2));
        assertEquals(3, items("deno_grid").getCount());
        assertEquals("30元", items("deno_grid").getItem(1));
        // pay_tip mentions the 3 yuan order amount.
        assertTrue(text("pay_tip"), text("pay_tip").contains("3"));
        box("card_num").setText("1234567890");
        box("card_pwd").setText("12345678");
        click("pay_btn");
        // the 10 yuan card pays the 3 yuan order; 5% of the 7 yuan left is the fee
        assertEquals(String.format(string("com_lenovo_pay_deno_fast_pay_fee"), "10 元", "3", "6.65",
                String.format(string("com_lenovo_pay_fee_tip"), "0.35 元")), dialogText("dlg_tv"));
        clickDialog("dlg_sure");
        // The server completes order T1 once it is queried, so the app's result check sees
        // success.
        completeChargeWhenQueried("T1");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(SDKApi.PAY_SUCCESS), results);
        // 700 matches the 7 yuan the card leaves after the order at 100 units per yuan; the 0.35
        // fee is not subtracted from it.
        assertEquals(700, ConfigHolder.getInstance().balance);
    }

    @Test
    public void phoneCardNumbersOfTheWrongLengthAreRefused() throws Exception {
        startCashier(false);
        clickItem("gridview_paytypelist", 3);
        // A 12-digit number is refused for its length before the password is looked at.
        box("card_num").setText("123456789012");
        box("card_pwd").setText("12345678");
        click("pay_btn");
        assertEquals(string("com_lenovo_pay_error_cardno"), ShadowToast.getTextOfLatestToast());
        // a 10-digit card takes an 8-digit password
        box("card_num").setText("1234567890");
        // 17 digits does not match the 8 that a 10-digit card needs.
        box("card_pwd").setText("12345678901234567");
        click("pay_btn");
        assertEquals(string("com_lenovo_pay_error_pwd_to_cardno"), ShadowToast.getTextOfLatestToast());
    }
}
