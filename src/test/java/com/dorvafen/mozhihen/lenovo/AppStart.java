/*
 * Runs the app end to end as a single Robolectric test method that prints each stage instead of
 * asserting. Local servers and system properties are set up before any activity is built. The
 * finally block stops and clears them even when a step throws. Every screen is read through
 * resource names, and the wait calls let background replies land before any text is read.
 */
package com.dorvafen.mozhihen.lenovo;

import static com.lenovo.pay.request.PayServerTestBase.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.mpay.ifmgr.PayManagerActivity;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.server.PayServer;
import com.melriro.services.MFGlobal;
import com.melriro.services.MFUtils;
import com.melriro.unify.UnifyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, not part of the test run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * starts the stand-ins on 127.0.0.1 (the sign-in account, the pay server, the unify server), points the
 * settings at them, launches the launcher under Robolectric, lets it go on to the main screen and prints
 * what that shows, then taps login and prints the result; then taps charge, prints what the cashier
 * shows, backs out of it and prints the main screen's result.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same open id registers the app and goods on the pay server and starts the unify
        // server.
        String openId = MFUtils.getMFConfig(app, "lenovoopenid");
        // The signed-in account's token st-1 is the one the pay server maps to user-1 below.
        LenovoIDApi.setAccount("alice", "st-1", true);
        PayServer pay = new PayServer();
        // start gives the server's base URL, published as a system property for the pay code to
        // read.
        System.setProperty("lenovo.pay.baseUrl", pay.start());
        pay.addAccount("st-1", "user-1");
        pay.addApp(openId, "mozhihen", null);
        // the goods the config's wasid names, charged at the order's own price (fee type 1), and the
        // channels the cashier offers: V-coins (type 0) and the pay plug-ins (types 7 to 11)
        pay.addGoods(openId, Integer.parseInt(MFUtils.getMFConfig(app, "wasid")), "gold", 100, 1);
        pay.addChannel(0, "V-coin", 0, 0, 100, 1);
        String[] plugIns = { "UnionPay", "Alipay", "Tenpay", "MobileCard", "GameCard" };
        for (int i = 0; i < plugIns.length; i++) {
            // Types run from 7 upward in list order, so the second name gets 8 and the fifth gets
            // 11.
            pay.addChannel(7 + i, plugIns[i], 0, 0, 100, 1);
        }
        UnifyServer unify = new UnifyServer(app, openId);
        // MFUtils checks the system property mf.url_debug before the asset file, so the url_debug
        // setting now names the unify server.
        System.setProperty("mf.url_debug", unify.getBaseUrl());
        // the application read its settings at its start, before they pointed here
        MFGlobal.getInstance().init(app);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // get removes the intent that peek only looked at.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("launcher " + launch.getComponent().getShortClassName() + " -> " + next.getComponent().getShortClassName());
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // This is the root layout the main activity set; only its direct Button children are
            // listed below, so nested buttons would not show.
            ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
            StringBuilder buttons = new StringBuilder("main screen buttons:");
            for (int i = 0; i < screen.getChildCount(); i++) {
                if (screen.getChildAt(i) instanceof Button) {
                    buttons.append(" [").append(((Button) screen.getChildAt(i)).getText()).append("]");
                }
            }
            System.out.println(buttons);
            TextView result = main.findViewById(ResourceLookup.getId(main, "resulttext"));
            // Kept so that the wait below ends on any change to the text.
            String before = result.getText().toString();
            System.out.println("result: " + before);
            main.findViewById(ResourceLookup.getId(main, "loginbtn")).performClick();
            idleUntil(() -> !before.equals(result.getText().toString()));
            System.out.println("after tapping Login, result: " + result.getText());

            // The charge button, which starts the cashier activity.
            main.findViewById(ResourceLookup.getId(main, "dingpaybtn")).performClick();
            idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Activity cashier = Robolectric.buildActivity(PayManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // charge_text exists only once the cashier has loaded and shown its page.
            idleUntil(() -> cashier.findViewById(ResourceLookup.getId(cashier, "charge_text")) != null);
            System.out.println("after tapping Charge, the cashier shows: goods " + text(cashier, "goods_item_name")
                    + ", price " + text(cashier, "goods_order_price") + ", balance " + text(cashier, "balance_coin")
                    + " " + text(cashier, "balance_coin_unit"));
            StringBuilder payTypes = new StringBuilder("pay types:");
            // The V-coin button is listed only when its layout is visible.
            if (cashier.findViewById(ResourceLookup.getId(cashier, "layout_vcoin")).getVisibility() == View.VISIBLE) {
                payTypes.append(" [").append(text(cashier, "vcoin_pay_btn")).append("]");
            }
            GridView grid = cashier.findViewById(ResourceLookup.getId(cashier, "gridview_paytypelist"));
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each cell is built from the adapter with no view to reuse, so every entry is
                // read whether or not the grid has laid it out.
                View cell = grid.getAdapter().getView(i, null, grid);
                payTypes.append(" [").append(text(cell, "tv_paytype_list_item")).append("]");
            }
            System.out.println(payTypes);
            // The back key asks for confirmation first, and the dialog's dlg_sure confirms
            // leaving.
            cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Runs the posted main-thread work so the dialog exists before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(ResourceLookup.getId(cashier, "dlg_sure")).performClick();
            // Runs the work the confirm posted, so the result text is updated before it is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("after backing out of the cashier, result: " + result.getText());
        } finally {
            unify.stop();
            pay.stop();
            // Cleared so that later tests in the same JVM read the usual settings.
            System.clearProperty("lenovo.pay.baseUrl");
            System.clearProperty("mf.url_debug");
        }
    }

    private static String text(Activity activity, String idName) {
        return text(activity.findViewById(android.R.id.content), idName);
    }

    private static String text(View parent, String idName) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) parent.findViewById(ResourceLookup.getId(parent.getContext(), idName))).getText().toString();
    }
}
