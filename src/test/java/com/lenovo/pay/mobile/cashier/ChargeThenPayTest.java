/*
 * Exercises pays whose balance falls short, so the cashier first charges through a plug-in and
 * pays the goods once the status query finds the charge complete. Setup makes retries immediate
 * and empties the analytics tracker's event list. Teardown switches both plug-ins back to not
 * paying, so each test turns on only the plug-in it needs. Tests follow the money through
 * ConfigHolder's balance, the codes reported to the caller and analytics events picked out by
 * action name. completeChargeWhenQueried waits for the query's progress dialog before marking T1
 * complete.
 */
package com.lenovo.pay.mobile.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.settings.ConfigHolder;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Charge then pay through the Alipay and Yilian plug-ins (grid items 1 and 0). */
@RunWith(RobolectricTestRunner.class)
public class ChargeThenPayTest extends CashierTestBase {

    @Before
    public void fastQueries() {
        // A zero period lets a query that still finds T1 pending be retried without advancing the
        // clock.
        server.setConfig("query_pertime_period", "0");
        // The tracker is reached through getInstance and its list outlives a test, so clearing it
        // makes events() counts start from zero.
        AnalyticsTracker.getInstance().events.clear();
    }

    @After
    public void usersCancelAgain() {
        PayTask.setUserPays(false);
        PayecoPluginLoadingActivity.setUserPays(false);
    }

    /** The analytics events with this action, e.g. "pay_click_pay". */
    private static List<String> events(String action) {
        // The trailing slash after the action keeps one action from matching a longer action that
        // starts with the same name.
        return AnalyticsTracker.getInstance().events.stream()
                .filter(e -> e.startsWith("GameCenterEvent/" + action + "/")).collect(Collectors.toList());
    }

    /** Lets the Yilian plug-in the cashier started answer. */
    private void runYilianPlugIn() throws InterruptedException {
        // The plug-in intent may not be queued right after the tap, so this idles until one is
        // there before taking it.
        idleUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        // Running the plug-in activity from the cashier's own intent lets it answer with the flag
        // the test set.
        Robolectric.buildActivity(PayecoPluginLoadingActivity.class, shadowOf(cashier).getNextStartedActivity()).setup();
        idle();
    }

    @Test
    public void alipayChargesWhatTheBalanceLacksThenPays() throws Exception {
        // 100 on account against a price of 300 leaves 200 for the channel to charge.
        server.topUp("st-1", 100);
        // The same call with 110 puts a 10% fee on Alipay in aChannelWithAFee, so 100 here charges
        // no fee.
        server.setChannelRates(8, 0, 100);
        PayTask.setUserPays(true);
        startCashier(false);
        clickItem("gridview_paytypelist", 1);
        completeChargeWhenQueried("T1");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(SDKApi.PAY_SUCCESS), results);
        // 100 + the 200 charged - the 300 paid
        assertEquals(0, ConfigHolder.getInstance().balance);
    }

    /**
     * The balance the cashier finds on opening passes the price after the cached one did not, so the
     * grid stays: an Alipay tap charges the whole price, not the surplus.
     */
    @Test
    public void aBalancePastThePriceStillChargesTheWholePriceThroughAChannel() throws Exception {
        server.topUp("st-1", 100);
        server.setChannelRates(8, 0, 100);
        PayTask.setUserPays(true);
        SDKApi.init(activity, SDKApi.PORTRAIT, "app-1");
        idleUntil(() -> CashierSession.getInstance().isInitialized());
        // Topping up after init but before the cashier opens makes the cached balance 100 and the
        // one the cashier then reads 500.
        server.topUp("st-1", 400);
        openCashier();
        // Waits for the cashier's own balance check to land before tapping, so the tap sees 500.
        idleUntil(() -> ConfigHolder.getInstance().balance == 500);
        clickItem("gridview_paytypelist", 1);
        completeChargeWhenQueried("T1");
        idleUntil(() -> !results.isEmpty());
        // 500 + the 300 charged - the 300 paid
        assertEquals(500, ConfigHolder.getInstance().balance);
    }

    @Test
    public void aSavedUncheckedBalanceChargesTheWholePriceThroughAChannel() throws Exception {
        server.topUp("st-1", 100);
        server.setChannelRates(8, 0, 100);
        PayTask.setUserPays(true);
        SDKApi.init(activity, SDKApi.PORTRAIT, "app-1");
        idleUntil(() -> CashierSession.getInstance().isInitialized());
        // Saving the use-balance box unchecked makes the cashier leave the 100 aside, so the whole
        // 300 goes through Alipay.
        activity.getSharedPreferences("pay_default", 0).edit().putBoolean("is_balance_pay_check", false).commit();
        openCashier();
        assertFalse(((CheckBox) view("check_use_balance")).isChecked());
        clickItem("gridview_paytypelist", 1);
        completeChargeWhenQueried("T1");
        idleUntil(() -> !results.isEmpty());
        // 100 + the 300 charged - the 300 paid
        assertEquals(100, ConfigHolder.getInstance().balance);
    }

    @Test
    public void yilianChargeThenPay() throws Exception {
        // Channel 7 is item 0's pay type; with no fee and no starting balance, the whole 300 is
        // charged.
        server.setChannelRates(7, 0, 100);
        PayecoPluginLoadingActivity.setUserPays(true);
        startCashier(false);
        clickItem("gridview_paytypelist", 0);
        runYilianPlugIn();
        completeChargeWhenQueried("T1");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(SDKApi.PAY_SUCCESS), results);
        // 300 charged minus 300 paid leaves 0.
        assertEquals(0, ConfigHolder.getInstance().balance);
    }

    @Test
    public void cancelledPlugInsReturnToTheCashierReportingOneCancel() throws Exception {
        // No user-pays flag is set, so both plug-ins cancel, and each cancel is counted by its own
        // back event.
        startCashier(false);
        clickItem("gridview_paytypelist", 1);
        idleUntil(() -> events("cashier_alipay_back").size() == 1);
        clickItem("gridview_paytypelist", 0);
        runYilianPlugIn();
        idleUntil(() -> events("cashier_cup_back").size() == 1);

        // The pay-type grid still visible means the cashier is back on its main page.
        assertEquals(View.VISIBLE, view("gridview_paytypelist").getVisibility());
        assertTrue(results.isEmpty());
        // neither cancel is reported as a failed payment as well
        assertTrue(events("pay_click_pay").stream().noneMatch(e -> e.contains("resultcode=0")));
    }

    @Test
    public void aChannelWithAFeeShowsTheSumsBeforeOrdering() throws Exception {
        // 110 puts a 10% fee on the channel, which the cashier shows in a confirm dialog before
        // ordering.
        server.setChannelRates(8, 0, 110);
        startCashier(false);
        clickItem("gridview_paytypelist", 1);
        // 300 plus a 10% fee of 30
        assertEquals(String.format(string("com_lenovo_pay_charge_rate_tip"), "3.3 元", "3 元", "", "0.3 元"),
                dialogText("dlg_tv"));
        // No click event yet, so the order starts only after dlg_sure.
        assertTrue(events("cashier_click_alipay").isEmpty());
        clickDialog("dlg_sure");
        // With no user-pays flag the plug-in cancels, and its back event marks that the flow ran.
        idleUntil(() -> events("cashier_alipay_back").size() == 1);
        assertEquals(1, events("cashier_click_alipay").size());
    }
}
