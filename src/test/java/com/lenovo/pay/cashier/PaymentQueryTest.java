/*
 * Drives an Alipay charge whose money has not yet arrived, checking how the status query polls the
 * server and the waiting dialog it shows afterwards. Each test's setup makes the Alipay task pay
 * and allows two extra queries with no delay, so one tap sends three queries before the dialog
 * offers query-now and wait. queries() counts those requests in the paysdkhttp log, which is how
 * the tests tell whether polling restarted, stopped or was spaced out. The tests then complete,
 * drop or leave order T1 and check what the caller was told.
 */
package com.lenovo.pay.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lenovo.pay.mobile.cashier.CashierTestBase;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The result query after a charge the user paid in the Alipay plug-in but whose money has not
 * reached the account: the first order on the server, "T1", stays pending until completed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentQueryTest extends CashierTestBase {

    @Before
    public void pollTwiceMoreWithoutDelay() {
        // With 2 here, one round sends 1 + 2 = 3 queries, the count
        // payWithAlipayUntilTheWaitingDialog expects.
        server.setConfig("query_max_times", "2");
        // A zero period lets the retries run without advancing the main looper's clock;
        // retriesWaitQueryPertimePeriodSeconds overrides it.
        server.setConfig("query_pertime_period", "0");
        PayTask.setUserPays(true);
    }

    @After
    public void userCancelsAgain() {
        // The flag is set through a static call, so it is cleared here to keep it out of later
        // tests.
        PayTask.setUserPays(false);
    }

    /**
     * The log grows through the whole test, so this count is cumulative across query rounds.
     */
    private static long queries() {
        return ShadowLog.getLogsForTag("paysdkhttp").stream()
                .filter(log -> log.msg.endsWith("mobile_query_order.xhtml")).count();
    }

    /**
     * A count other than queries here means polling ran too few or too many times before the
     * prompt came back.
     */
    private void awaitWaitingDialog(long queries) throws InterruptedException {
        String waiting = string("com_lenovo_pay_query_waiting_to_account_text");
        idleUntil(() -> waiting.equals(dialogText("dlg_tv")) && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(queries, queries());
        assertEquals(string("com_lenovo_pay_query_now_text"), dialogText("dlg_sure"));
        assertEquals(string("com_lenovo_pay_query_wait_text"), dialogText("dlg_cancel"));
    }

    private void payWithAlipayUntilTheWaitingDialog() throws InterruptedException {
        startCashier(false);
        // Grid item 1 is the Alipay pay type; tapping it starts the charge and its first query
        // round.
        clickItem("gridview_paytypelist", 1);
        // the first query and query_max_times more
        awaitWaitingDialog(3);
    }

    @Test
    public void checkNowPollsAgainUntilTheMoneyArrivesAndThePayGoesOn() throws Exception {
        payWithAlipayUntilTheWaitingDialog();
        clickDialog("dlg_sure");
        // Query now starts a fresh round: 3 more queries on top of the first 3 make 6.
        awaitWaitingDialog(6);

        // Only from here does T1 stop being pending, so the next round finds the money and the pay
        // goes on to report a single result.
        server.completeCharge("T1");
        clickDialog("dlg_sure");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(1001), results);
    }

    @Test
    public void waitStopsPollingAndLeavesTheCashierOpen() throws Exception {
        payWithAlipayUntilTheWaitingDialog();
        clickDialog("dlg_cancel");
        // Completing T1 after the tap shows the closed dialog no longer polls, since any later
        // query would have found it done.
        server.completeCharge("T1");
        // a query sent after the tap would have answered by now
        awaitEarlierRequests();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        // Still only the three queries of the first round.
        assertEquals(3, queries());
        assertTrue(results.isEmpty());
        // Finding charge_text means the cashier's main page is still shown.
        assertNotNull(view("charge_text"));
    }

    @Test
    public void retriesWaitQueryPertimePeriodSeconds() throws Exception {
        server.setConfig("query_pertime_period", "2");
        startCashier(false);
        clickItem("gridview_paytypelist", 1);
        idleUntil(() -> queries() > 0);
        // Once the first query has answered, a 2 second period means no retry has gone out yet.
        awaitEarlierRequests();
        assertEquals(1, queries());
        // Advancing the main looper's clock by the period releases the first retry, bringing the
        // count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> queries() == 2);
    }

    @Test
    public void anOrderTheServerNoLongerKnowsFailsWith332() throws Exception {
        payWithAlipayUntilTheWaitingDialog();
        // With T1 gone, the next query finds no order.
        server.dropOrder("T1");
        clickDialog("dlg_sure");
        idleUntil(() -> "no such order".equals(dialogText("dlg_tv")));
        clickDialog("dlg_sure");
        // Confirming the message reports 1002 once and closes the cashier.
        assertEquals(Arrays.asList(1002), results);
        assertTrue(cashier.isFinishing());
    }
}
