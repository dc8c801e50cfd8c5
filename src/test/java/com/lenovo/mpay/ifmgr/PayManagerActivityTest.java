/*
 * Robolectric tests of the cashier screen, built on CashierTestBase. The base provides a fake pay
 * server, the cashier and launching activity, a results list of callback codes, and helpers to
 * start the cashier, read views by id name, click dialogs and idle. The tests check the goods
 * line, price, balance and pay-type grid in both orientations. They check that startPay before the
 * SDK's init logs an error and opens nothing. They also check that back at the root asks to exit,
 * and that confirming reports PAY_CANCEL.
 */
package com.lenovo.mpay.ifmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.lenovo.mpay.tools.PayRequest;
import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.pay.mobile.cashier.PaySdkEntry;
import com.lenovo.pay.model.PayChannel;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayManagerActivityTest extends CashierTestBase {

    private void back() {
        // true means the cashier handled back itself instead of finishing. idle lets the dialog it
        // opens appear.
        assertTrue(cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
    }

    @Test
    public void showsTheGoodsPriceBalanceAndPayTypesInPortraitAndLandscape() throws Exception {
        // 100 server units show as a balance of 10, the same ten-to-one rate as the 300 fen price
        // shown as 30.
        server.topUp("st-1", 100);
        for (boolean landscape : new boolean[] {false, true}) {
            startCashier(landscape);
            assertEquals("Gold", text("goods_item_name"));
            // 300 fen are 30 V-coins at the default rate; the balance of 10 leaves 20 to pay
            assertEquals("30", text("goods_order_price"));
            // The same 300 fen, shown in yuan.
            assertEquals("(3元)", text("goods_order_price_tip"));
            assertEquals("10", text("balance_coin"));
            assertEquals("10", text("use_balance"));
            assertEquals("20", text("need_pay_price"));
            assertEquals(View.VISIBLE, view("gridview_paytypelist").getVisibility());
            Adapter types = ((AdapterView<?>) view("gridview_paytypelist")).getAdapter();
            assertEquals(5, types.getCount());
            assertEquals("Tenpay", ((PayChannel) types.getItem(2)).getName());
            if (landscape) {
                assertEquals("user-1", text("username_text"));
            } else {
                // The username view exists only in the landscape layout.
                assertNull(view("username_text"));
            }
            // Landscape is forced explicitly, while portrait leaves the orientation unspecified.
            assertEquals(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    cashier.getRequestedOrientation());
        }
    }

    @Test
    public void startPayWithoutInitLogsAndOpensNothing() throws Exception {
        // a fresh process: init has not been called yet
        Field initialized = PaySdkEntry.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Clears the private static flag by reflection, so the SDK acts as if init never ran.
        initialized.set(null, false);
        PayRequest request = new PayRequest();
        request.addParam("appid", "app-1");
        request.addParam("waresid", 5);
        request.addParam("exorderno", "order-1");
        request.addParam("price", 300);
        // Each callback code is added to results, so an empty list means no callback came.
        SDKApi.startPay(activity, request.genSignedUrlParamString("key"), (code, sign, info) -> results.add(code));
        // The cashier is built from the intent that startPay launched from the base activity.
        cashier = Robolectric.buildActivity(PayManagerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();

        // The paysdk log holds a message about the missing init call.
        assertTrue(ShadowLog.getLogsForTag("paysdk").stream().anyMatch(log -> log.msg.contains("init函数没有调用")));
        assertNull(view("goods_item_name"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(results.isEmpty());
    }

    @Test
    public void backAtTheRootAsksToExitAndConfirmingReportsCancel() throws Exception {
        startCashier(false);
        back();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(string("com_lenovo_pay_dlg_title_text"), text(exit, "title_text"));
        assertEquals(string("com_lenovo_pay_exit_pay_tip_text"), text(exit, "dlg_tv"));
        // Cancelling only closes the dialog, and the cashier stays open.
        clickDialog("dlg_cancel");
        assertFalse(exit.isShowing());
        assertFalse(cashier.isFinishing());

        back();
        clickDialog("dlg_sure");
        // Exactly one PAY_CANCEL is reported, even though the dialog was opened twice.
        assertEquals(Arrays.asList(SDKApi.PAY_CANCEL), results);
        assertTrue(cashier.isFinishing());
    }
}
