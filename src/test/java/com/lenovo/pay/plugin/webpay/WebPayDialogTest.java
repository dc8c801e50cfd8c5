/*
 * Tests the web pay dialog opened for Tenpay from the cashier and for a Tenpay recharge. The tests
 * check the URL the dialog loads and that the back key cancels it. They check that a completed
 * payment is reported once, along with its analytics events, and that the charge info dialog
 * follows a recharge. The result page is simulated by calling the WebViewClient's
 * shouldOverrideUrlLoading directly.
 */
package com.lenovo.pay.plugin.webpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.settings.ConfigHolder;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPayDialogTest extends CashierTestBase {

    /**
     * Searches the view tree depth-first and returns the first WebView, or null if there is none.
     * The loop checks instanceof on each pass, so a leaf that is not a ViewGroup ends the loop at
     * once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the web pay dialog and returns its WebView. */
    private WebView openedWebPay() throws InterruptedException {
        // Polls because the dialog may open only after queued work runs.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WebPayDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The WebView sits somewhere under the dialog window's decor view.
        return webView(dialog.getWindow().getDecorView());
    }

    @Test
    public void tenpayFromTheCashierOpensThePayPageAndBackCancelsIt() throws Exception {
        startCashier(false);
        clickItem("gridview_paytypelist", 2);
        WebView page = openedWebPay();
        // The loaded URL is the server base plus webpay, carrying the order's transaction ID T1.
        assertEquals(server.url() + "webpay?transID=T1", shadowOf(page).getLastLoadedUrl());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The back key goes straight to the dialog, and idle then runs whatever it posted.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(dialog.isShowing());
        assertNotNull(view("gridview_paytypelist"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void tenpayChargeThenPayIsReportedAsTenpay() throws Exception {
        server.setConfig("query_pertime_period", "0");
        server.setChannelRates(9, 0, 100);
        // Earlier events are cleared so the count below holds only this test's reports.
        AnalyticsTracker.getInstance().events.clear();
        startCashier(false);
        clickItem("gridview_paytypelist", 2);
        WebView page = openedWebPay();
        // The order is completed on the server before the result page is handled, so the app's
        // result check finds it done.
        server.completeCharge("T1");
        // the result page is handled, not loaded, so no load error can report a second result
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://payresult.example/?pay_result=0"));
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(SDKApi.PAY_SUCCESS), results);
        // With rate 0 for pay type 9, the charge leaves no balance over.
        assertEquals(0, ConfigHolder.getInstance().balance);
        List<String> reports = AnalyticsTracker.getInstance().events.stream()
                .filter(e -> e.contains("/pay_click_pay/") || e.contains("/charege_cashier_vpay/")).collect(Collectors.toList());
        // There are four reports under the two event paths, and each one must carry
        // cardtype=pay_tenpay.
        assertEquals(4, reports.size());
        assertTrue(reports.toString(), reports.stream().allMatch(e -> e.contains("cardtype=pay_tenpay")));
    }

    @Test
    public void aFinishedTenpayRechargeShowsTheChargeInfoDialog() throws Exception {
        // The first cell of row 1 opens the Tenpay recharge channel.
        openChannel(1, "rl_gridview_item");
        click("pay_charge_btn");
        WebView page = openedWebPay();

        server.completeCharge("T1");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://payresult.example/?pay_result=0");
        // Waits until the newest dialog holds chargevconin_text, the view that marks the charge
        // info dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(ResourceLookup.getId(cashier, "chargevconin_text")) != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // user-1 is the account that the base setup binds to st-1.
        assertEquals("user-1", text(info, "accountname_text"));
        // 10 yuan charged, worth 100 V-coins
        assertTrue(text(info, "charge_text"), text(info, "charge_text").contains("10"));
        assertTrue(text(info, "chargevconin_text"), text(info, "chargevconin_text").contains("100"));
        // The cashier grid is still there beneath the dialog.
        assertNotNull(view("gridview_paytypelist"));
    }
}
