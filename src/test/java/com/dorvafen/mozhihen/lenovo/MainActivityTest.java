package com.dorvafen.mozhihen.lenovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.mpay.ifmgr.PayManagerActivity;
import com.lenovo.mpay.ifmgr.SDKApi;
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
 * The main screen's calls through MELRIRO, against the unify-server and sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private UnifyServer server;
    private MainActivity activity;
    private TextView result;

    @Before
    public void startServerAndScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LenovoIDApi.setAccount("player one", "st-1", true);
        server = new UnifyServer(app, MFUtils.getMFConfig(app, "lenovoopenid"));
        System.setProperty("mf.sdk_debug", "true");
        System.setProperty("mf.url_debug", server.getBaseUrl());
        MFGlobal.getInstance().init(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        result = (TextView) activity.findViewById(ResourceLookup.getId(activity, "resulttext"));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mf.sdk_debug");
        System.clearProperty("mf.url_debug");
    }

    private void click(String button) {
        activity.findViewById(ResourceLookup.getId(activity, button)).performClick();
    }

    private String waitForNewResult(String before) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!before.equals(result.getText().toString())) {
                break;
            }
            Thread.sleep(50);
        }
        return result.getText().toString();
    }

    /** Waits for the cashier to be started and answers its param string. */
    private String waitForCashier() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertEquals(PayManagerActivity.class.getName(), next.getComponent().getClassName());
                return next.getStringExtra("input_param");
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the cashier was not opened");
    }

    private static String param(String params, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(params);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void loginStoresTheServersUserAndLogoutClearsIt() throws Exception {
        click("loginbtn");
        String shown = waitForNewResult(result.getText().toString());
        MFUserInfo user = MFGlobal.getInstance().getLoginedUser();
        assertEquals("player one", user.getChannelUserId());
        assertEquals("st-1", user.getToken());
        assertEquals("login success: player one (user id " + user.getUserId() + ")", shown);

        click("loginoutbtn");
        assertEquals("logout", waitForNewResult(shown));
        assertNull(MFGlobal.getInstance().getLoginedUser());
    }

    @Test
    public void aRefusedTokenGivesLoginFailed() throws Exception {
        click("loginbtn");
        // The account gets a new token before the server checks the one quick login handed out.
        LenovoIDApi.setToken("st-2");
        assertEquals("login failed: Can not get MF user id from server",
                waitForNewResult(result.getText().toString()));
    }

    @Test
    public void chargeAndPayCreateTheOrderOpenTheCashierAndReportItsResult() throws Exception {
        // charge: 2 x 100 fen; pay: 600 fen
        String[][] calls = { { "dingpaybtn", "200", "charge" }, { "paybtn", "600", "pay" } };
        for (String[] call : calls) {
            click(call[0]);
            String params = waitForCashier();
            assertEquals(call[1], param(params, "price"));
            assertEquals(call[1], server.getOrder(param(params, "exorderno")).get("price"));
            SDKApi.m_iAppCallbackListener.onPayResult(SDKApi.PAY_SUCCESS, "sign", "done");
            assertEquals(call[2] + " success", result.getText().toString());

            click(call[0]);
            waitForCashier();
            SDKApi.m_iAppCallbackListener.onPayResult(SDKApi.PAY_CANCEL, null, null);
            assertEquals(call[2] + " cancel", result.getText().toString());
        }
    }

    @Test
    public void aFailedOrderCreationReportsCreateOrderError() throws Exception {
        server.stop();
        click("paybtn");
        assertEquals("create order error", waitForNewResult(result.getText().toString()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitGivesOnExitAfterTheQuitDialog() {
        click("exitbtn");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(ResourceLookup.getId(activity, "btn_quit")).performClick();
        assertEquals("exit", result.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
