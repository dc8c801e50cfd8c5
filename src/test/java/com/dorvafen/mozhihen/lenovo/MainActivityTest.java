/*
 * Each test starts from a fresh main screen. It is built after the pay server inherited from
 * CashierTestBase has been given the game's app, goods, V-coin channel and 800 fen, and after a
 * UnifyServer has been started and named in the mf.* properties. Tests tap buttons by resource
 * name and wait for the result text to change. openCashier carries the charge and pay tests into
 * the cashier activity.
 */
package com.dorvafen.mozhihen.lenovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.mpay.ifmgr.PayManagerActivity;
import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.melriro.services.MFGlobal;
import com.melriro.services.MFUserInfo;
import com.melriro.services.MFUtils;
import com.melriro.unify.UnifyServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's calls through MELRIRO, against the unify-server, sign-in and pay-server
 * stand-ins (the signed-in account "alice" with token "st-1" comes from the base class).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends CashierTestBase {
    private UnifyServer unify;
    private TextView result;

    @Before
    public void startServerAndScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String openId = MFUtils.getMFConfig(app, "lenovoopenid");
        // the game's goods, fee type 1: the cashier asks the order's own price; pay type 0 is V-coins
        server.addApp(openId, "mozhihen", null);
        server.addGoods(openId, Integer.parseInt(MFUtils.getMFConfig(app, "wasid")), "gold", 100, 1);
        server.addChannel(0, "V-coin", 0, 0, 100, 1);
        // V-coins for the charge and the pay (200 + 600 fen), there when the cashier loads
        server.topUp("st-1", 800);
        unify = new UnifyServer(app, openId);
        // MFUtils reads mf.<key> properties ahead of the asset file, so sdk_debug reads as true
        // and url_debug as the unify server's URL.
        System.setProperty("mf.sdk_debug", "true");
        System.setProperty("mf.url_debug", unify.getBaseUrl());
        // Runs after the properties are set, so the settings it reads already point at the unify
        // server.
        MFGlobal.getInstance().init(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        result = activity.findViewById(ResourceLookup.getId(activity, "resulttext"));
    }

    @After
    public void stopUnify() {
        unify.stop();
        System.clearProperty("mf.sdk_debug");
        System.clearProperty("mf.url_debug");
    }

    private void tap(String button) {
        activity.findViewById(ResourceLookup.getId(activity, button)).performClick();
    }

    private String waitForNewResult(String before) throws InterruptedException {
        // before must be the text seen before the tap, or the wait could miss a fast reply and
        // never end.
        idleUntil(() -> !before.equals(result.getText().toString()));
        return result.getText().toString();
    }

    /** Taps the button, waits for the cashier it opens to show its page and answers its param string. */
    private String openCashier(String button) throws InterruptedException {
        tap(button);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // get consumes the started intent, so the next openCashier waits for a new one instead of
        // finding this one again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayManagerActivity.class.getName(), next.getComponent().getClassName());
        cashier = Robolectric.buildActivity(PayManagerActivity.class, next).setup().get();
        idleUntil(() -> view("charge_text") != null);
        // input_param holds the order's parameters as name=value pairs joined by &.
        return next.getStringExtra("input_param");
    }

    private static String param(String params, String name) {
        // Example: for "a=1&exorderno=X7&b=2" and name exorderno, the pattern matches
        // "&exorderno=X7" and group 1 is X7. The (?:^|&) part stops a longer name ending in the
        // same letters from matching.
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(params);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void loginStoresTheServersUserAndLogoutClearsIt() throws Exception {
        tap("loginbtn");
        String shown = waitForNewResult(result.getText().toString());
        MFUserInfo user = MFGlobal.getInstance().getLoginedUser();
        assertEquals("alice", user.getChannelUserId());
        assertEquals("st-1", user.getToken());
        // The user id is the one the server gave, read back from MFGlobal, so the test does not
        // fix its value.
        assertEquals("login success: alice (user id " + user.getUserId() + ")", shown);

        tap("loginoutbtn");
        assertEquals("logout", waitForNewResult(shown));
        assertNull(MFGlobal.getInstance().getLoginedUser());
    }

    @Test
    public void aRefusedTokenGivesLoginFailed() throws Exception {
        tap("loginbtn");
        // The account gets a new token before the server checks the one quick login handed out.
        LenovoIDApi.setToken("st-2");
        assertEquals("login failed: Can not get MF user id from server",
                waitForNewResult(result.getText().toString()));
    }

    @Test
    public void chargeAndPayCreateTheOrderOpenTheCashierAndReportItsResult() throws Exception {
        // charge: 2 x 100 fen; pay: 600 fen; the cashier shows them as 20 and 60 V-coins
        String[][] calls = { { "dingpaybtn", "200", "20", "charge" }, { "paybtn", "600", "60", "pay" } };
        for (String[] call : calls) {
            String params = openCashier(call[0]);
            // The order is looked up at the unify server by the exorderno the cashier was given.
            assertEquals(call[1], unify.getOrder(param(params, "exorderno")).get("price"));
            assertEquals(call[2], text("goods_order_price"));
            String before = result.getText().toString();
            click("vcoin_pay_btn");
            clickDialog("dlg_sure");
            assertEquals(call[3] + " success", waitForNewResult(before));

            // A second order for the same button, this time left through the back key.
            openCashier(call[0]);
            cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            clickDialog("dlg_sure");
            assertEquals(call[3] + " cancel", result.getText().toString());
        }
    }

    @Test
    public void aFailedOrderCreationReportsCreateOrderError() throws Exception {
        // With the unify server down, order creation fails for both buttons.
        unify.stop();
        for (String button : new String[] { "dingpaybtn", "paybtn" }) {
            // Cleared so that the second button's identical message still counts as a change for
            // the wait.
            result.setText("");
            tap(button);
            assertEquals("create order error", waitForNewResult(""));
        }
        // Neither failed order opened the cashier.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitGivesOnExitAfterTheQuitDialog() {
        tap("exitbtn");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The quit dialog alone does not finish the activity; only btn_quit does.
        assertFalse(activity.isFinishing());
        dialog.findViewById(ResourceLookup.getId(activity, "btn_quit")).performClick();
        // Checked with no wait, as the click gives the exit result at once.
        assertEquals("exit", result.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
