/*
 * Robolectric tests of how a V-coin pay ends once the fake pay server answers, built on
 * CashierTestBase's cashier helpers and results list. An order paid before reports 1001 again.
 * Insufficient balance and a frozen account both end in 1002. Goods changed on the server reload
 * the price, show a retry toast, and give no result until the retried pay succeeds.
 */
package com.lenovo.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.settings.ConfigHolder;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pay server's answers to a V-coin pay (GoodsPayTask) and what the caller is told. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPayResultTest extends CashierTestBase {

    @Before
    public void offerVcoinPay() throws Exception {
        server.addChannel(0, "VCoin", 0, 0, 100, 1);
        server.topUp("st-1", 300);
    }

    /** Taps the V-coin pay button, confirms, and waits for the server's message. */
    private void payAndAwaitMessage(String message) throws InterruptedException {
        click("vcoin_pay_btn");
        clickDialog("dlg_sure");
        // Polls, because the server's answer arrives asynchronously.
        idleUntil(() -> message.equals(dialogText("dlg_tv")));
    }

    @Test
    public void anOrderPaidBeforeIsReportedFinishedWith1001() throws Exception {
        // Together with the @Before top-up this makes 600, enough for the 300 fen order.
        server.topUp("st-1", 300);
        startCashier(false);
        click("vcoin_pay_btn");
        clickDialog("dlg_sure");
        // Waits for the first pay's result before the same order is opened again.
        idleUntil(() -> !results.isEmpty());
        // the game opens the cashier again for the same order
        startCashier(false);
        payAndAwaitMessage("order already paid");
        clickDialog("dlg_sure");
        // Confirming the message reports 1001 a second time, as for a fresh success.
        assertEquals(Arrays.asList(1001, 1001), results);
    }

    @Test
    public void aRefusedOrFailedPayEndsWith1002() throws Exception {
        startCashier(false);
        // once the cashier's own balance check has answered, the balance is spent elsewhere
        awaitEarlierRequests();
        server.topUp("st-1", -100);
        payAndAwaitMessage("insufficient balance");
        clickDialog("dlg_sure");
        assertEquals(Arrays.asList(1002), results);

        server.topUp("st-1", 100);
        // The balance is back to 300, so the freeze alone makes this pay fail.
        server.freeze("st-1");
        startCashier(false);
        payAndAwaitMessage("account frozen");
        clickDialog("dlg_sure");
        assertEquals(Arrays.asList(1002, 1002), results);
    }

    @Test
    public void goodsChangedOnTheServerReloadTheConfigAndThePayIsRetried() throws Exception {
        server.topUp("st-1", 300);
        startCashier(false);
        // The price changes to 500 only after the cashier has loaded 300, so the first pay meets a
        // mismatch.
        server.addGoods("app-1", 5, "Gold", 500, 2);
        click("vcoin_pay_btn");
        clickDialog("dlg_sure");
        String renewed = string("com_lenovo_pay_pay_retry_text");
        idleUntil(() -> renewed.equals(ShadowToast.getTextOfLatestToast()));
        // 500 fen shown as 50 V-coins.
        assertEquals("50", text("goods_order_price"));
        assertTrue(results.isEmpty());

        click("vcoin_pay_btn");
        assertTrue(dialogText("dlg_tv"), dialogText("dlg_tv").startsWith("Pay 50 "));
        clickDialog("dlg_sure");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(1001), results);
        // 300 + 300 topped up, less the 500 paid, leaves 100.
        assertEquals(100, ConfigHolder.getInstance().balance);
    }
}
