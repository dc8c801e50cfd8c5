/*
 * Exercises recharge pages opened with openChannel for an amount grid, a phone card and a game
 * card, plus the checks that refuse bad input before any order is sent. charges() reads the
 * account's first ten charge orders through RequestManager. completeAndQueryNow takes the newest
 * of them, completes it on the server and taps query now. assertRefused uses charges() to show
 * that a refusal sent no order. Amount and fee checks read tips built from the default rate and
 * the channel fees.
 */
package com.lenovo.pay.mobile.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.model.TradeRecord;
import com.lenovo.pay.request.RequestManager;
import com.lenovo.pay.request.TransactionQueryRequest;
import com.lenovo.pay.response.RecordPageResponse;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharges from the cashier's charge entry: the order goes to mobile_charge, the status query finds it
 * pending (no retries configured) and offers "query now"; the test completes the charge on the server,
 * taps it, and the cashier shows the new balance.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeFlowsTest extends CashierTestBase {

    @Before
    public void noQueryRetries() {
        // With no retries, the first pending answer brings up the waiting-to-account dialog that
        // completeAndQueryNow waits for.
        server.setConfig("query_max_times", "0");
    }

    @After
    public void userCancelsAgain() {
        PayTask.setUserPays(false);
    }

    /** The account's charge orders on the server, newest first. */
    private List<?> charges() throws Exception {
        TransactionQueryRequest request = new TransactionQueryRequest();
        request.setAuthName("st-1");
        request.setCurPage(1);
        request.setPageSize(10);
        // The elements are untyped here; callers cast them to TradeRecord.
        return ((RecordPageResponse) call(cb -> RequestManager.getInstance().fetchRecordList(activity, request, cb))).getElements();
    }

    /** Waits for the "waiting to account" prompt, completes the newest charge and taps "query now". */
    private TradeRecord completeAndQueryNow() throws Exception {
        // The charge is completed only once the prompt is up, so the first query finds it pending.
        idleUntil(() -> string("com_lenovo_pay_query_waiting_to_account_text").equals(dialogText("dlg_tv")));
        // Index 0 is the newest charge, the one this flow just made.
        TradeRecord order = (TradeRecord) charges().get(0);
        server.completeCharge(order.getOrderId());
        clickDialog("dlg_sure");
        // charge_text reappearing means the cashier's main page is back after the result.
        idleUntil(() -> view("charge_text") != null);
        return order;
    }

    @Test
    public void rechargeByAmountPaysThroughThePlugInAndShowsTheNewBalance() throws Exception {
        PayTask.setUserPays(true);
        openChannel(0, "rl_gridview_item2");
        assertEquals(string("com_lenovo_pay_zhifubao_title_text"), text("title_text"));
        // deno_charge_array 10:30:50 fills the grid with three amounts.
        assertEquals(3, items("grid").getCount());
        assertEquals("10元", items("grid").getItem(0));
        // 10 yuan buy 100 V-coins at the default rate
        assertTrue(text("pay_charge_tip"), text("pay_charge_tip").contains("100"));
        // Item 1 picks 30 yuan, which at 10 V-coins per yuan shows as 300.
        clickItem("grid", 1);
        click("pay_charge_btn");
        TradeRecord order = completeAndQueryNow();
        assertTrue(order.getRmbText(), order.getRmbText().startsWith("30元"));
        assertEquals("300", text("balance_coin"));
        // the Alipay result shows the charge summary too
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ResourceLookup.getId(cashier, "chargevconin_text")));
    }

    @Test
    public void phoneCardRechargeSendsTheCardAndShowsTheNewBalance() throws Exception {
        openChannel(1, "rl_gridview_item2");
        assertEquals(string("com_lenovo_pay_chargecard_title_text"), text("title_text"));
        assertEquals(3, items("gamecard_denomination_index").getCount());
        assertEquals("China Mobile", items("gamecard_denomination_index").getItem(0));
        assertEquals(3, items("deno_grid").getCount());
        assertEquals("50元", items("deno_grid").getItem(2));
        assertTrue(text("pay_tip"), text("pay_tip").contains("100"));
        // A 17-digit number and an 18-digit password pass the first carrier's checks.
        box("card_num").setText("12345678901234567");
        box("card_pwd").setText("123456789012345678");
        click("pay_btn");
        TradeRecord order = completeAndQueryNow();
        assertEquals(string("com_lenovo_pay_goods_chargecard_text"), order.getPayTypeName(cashier));
        // 10 yuan, the first denomination, gives 100 V-coins.
        assertEquals("100", text("balance_coin"));
    }

    @Test
    public void deletingTheDigitsBeforeACardNumbersSpaceEmptiesTheBox() throws Exception {
        openChannel(1, "rl_gridview_item2");
        box("card_num").setText("1234");
        // Four digits get a group space appended; deleting them must not leave that space behind
        // alone.
        assertEquals("1234 ", box("card_num").getText().toString());
        box("card_num").getText().delete(0, 4);
        assertEquals("", box("card_num").getText().toString());
    }

    @Test
    public void gameCardRechargeWithATypedAmountShowsTheNewBalance() throws Exception {
        openChannel(2, "rl_gridview_item");
        assertEquals(string("com_lenovo_pay_gamecard_title_text"), text("title_text"));
        // dianka_num 2 gives two cards, and dianka_0's 5,15 gives the two denominations.
        assertEquals(2, items("gamecard_denomination_index").getCount());
        assertEquals("Shanda", items("gamecard_denomination_index").getItem(1));
        assertEquals(2, items("gamecard_denomination_grid").getCount());
        assertEquals("15", items("gamecard_denomination_grid").getItem(1));
        // a 5 yuan card gives 50 V-coins
        assertTrue(text("gamecard_charge_amount"), text("gamecard_charge_amount").contains("50"));
        box("gamecard_card_deno").requestFocus();
        // A typed 20 overrides the grid, so 20 yuan gives 200.
        box("gamecard_card_deno").setText("20");
        box("card_num").setText("123456789");
        box("card_pwd").setText("12345678");
        click("pay_btn");
        TradeRecord order = completeAndQueryNow();
        assertEquals(string("com_lenovo_pay_goods_gamecard_text"), order.getPayTypeName(cashier));
        assertEquals("200", text("balance_coin"));
    }

    private void assertRefused(String message) throws Exception {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(charges().isEmpty());
    }

    @Test
    public void amountPageRefusesLessThanTheChannelMinimumAndATypedZero() throws Exception {
        // Re-adding channel 8 with 2000 as its minimum puts the first grid value, 10 yuan, below
        // 20 yuan.
        server.addChannel(8, "Alipay from 20", 2000, 0, 0, 1);
        openChannel(2, "rl_gridview_item2");
        // the first value, 10 yuan, is below the minimum
        click("pay_charge_btn");
        assertRefused("\u5145\u503c\u91d1\u989d\u4e0d\u80fd\u4f4e\u4e8e20\u5143");
        box("deno").requestFocus();
        // A typed 0 gets its own message rather than the minimum one.
        box("deno").setText("0");
        click("pay_charge_btn");
        assertRefused(string("com_lenovo_pay_input_amount_small_error"));
    }

    @Test
    public void phoneCardFormRefusesABadPasswordAShortNumberAndLettersInThePassword() throws Exception {
        openChannel(1, "rl_gridview_item2");
        box("card_num").setText("12345678901234567");
        // A 9-digit password fails before the number is judged.
        box("card_pwd").setText("123456789");
        click("pay_btn");
        assertRefused(string("com_lenovo_pay_error_cardpassword"));
        // China Unicom: 15-digit numbers
        clickItem("gamecard_denomination_index", 1);
        // 14 digits are one short of 15.
        box("card_num").setText("12345678901234");
        box("card_pwd").setText("1234567890123456789");
        click("pay_btn");
        assertRefused(String.format(string("com_lenovo_pay_card_no_min_error_1"), 15));
        // China Telecom: 19-character numbers, 18-digit passwords
        clickItem("gamecard_denomination_index", 2);
        box("card_num").setText("ABCDEFGHI1234567890");
        // The letter in the password fails the digits-only rule, not the length.
        box("card_pwd").setText("12345678901234567X");
        click("pay_btn");
        assertRefused(String.format(string("com_lenovo_pay_card_input_error"), "\u5bc6\u7801"));
    }

    @Test
    public void gameCardFormRefusesAShortNumberAShortPasswordAndAnAmountOutOfRange() throws Exception {
        openChannel(2, "rl_gridview_item");
        // 8 digits fall short of the 9-digit minimum the message names.
        box("card_num").setText("12345678");
        box("card_pwd").setText("12345678");
        click("pay_btn");
        assertRefused(String.format(string("com_lenovo_pay_card_no_min_error"), 9));
        box("card_num").setText("123456789");
        // 7 digits fall short of the 8-digit password minimum.
        box("card_pwd").setText("1234567");
        click("pay_btn");
        assertRefused(String.format(string("com_lenovo_pay_card_pwd_min_error"), 8));
        box("card_pwd").setText("12345678");
        box("gamecard_card_deno").requestFocus();
        // 1001 is outside the amounts the game card accepts.
        box("gamecard_card_deno").setText("1001");
        click("pay_btn");
        assertRefused(string("com_lenovo_pay_input_correct_deno"));
    }

    @Test
    public void aChannelFeeRateTakesItsShareOffTheCoinsAndIsAtLeastOneFen() throws Exception {
        // The 5 sets a 5 percent fee on channel 8, taken from the charged amount.
        server.addChannel(8, "Alipay 5%", 0, 5, 0, 1);
        openChannel(2, "rl_gridview_item2");
        // 10 yuan at 5 percent: 9.50 yuan of coins, a 0.5 yuan fee
        assertEquals("You get 95\u4e2aV\u5e01,fee 0.5 yuan", text("pay_charge_tip"));
        box("deno").requestFocus();
        // 0.1 yuan is 10 fen; after the 1 fen fee, 9 fen of coins at 10 per yuan come to 0.9.
        box("deno").setText("0.1");
        // 5 percent of 10 fen rounds down to 0, so the fee is the 1 fen minimum
        assertEquals("You get 0.9\u4e2aV\u5e01,fee 0.01 yuan", text("pay_charge_tip"));
    }
}
