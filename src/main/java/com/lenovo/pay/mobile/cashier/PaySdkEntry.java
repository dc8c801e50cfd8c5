/*
 * Entry point for host apps, and `initSdk` must run first. It stores the app context and the
 * orientation flag, then starts a configuration load whose outcome `SdkInitCallback` records in
 * `CashierSession`. `pay` then parses the "name=value&..." string, creates a `CashierController`,
 * registers it in the session and starts it with this object as the result callback. `onPayResult`
 * forwards the result to the host's callback and then clears it, so a later result is not
 * forwarded. Key and lifecycle calls reach the controller only after `pay` has created one.
 */
package com.lenovo.pay.mobile.cashier;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lenovo.mpay.ifmgr.IPayResultCallback;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.request.PayController;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class PaySdkEntry implements IPayResultCallback {

    private CashierController cashier = null;
    private IPayResultCallback callback;

    /**
     * Set by `initSdk` even when the app id is empty. `pay` only logs an error and returns while
     * this is still false.
     */
    private static boolean initialized = false;

    /**
     * Example: "price=100&notifyurl=a%3Db" yields price "100" and notifyurl "a=b". A pair is
     * dropped unless it splits into exactly two parts, so "x", "a=b=c" and "k=" are all skipped;
     * "k=" splits to one part because `split` drops trailing empty strings. A repeated name keeps
     * its last value, and null or blank input returns an empty map.
     */
    private static final Map parseParams(final String payParams) {
        final Map args = new HashMap();
        if ((payParams != null) && !"".equals(payParams.trim())) {
            String name = "";
            String value = "";
            for (final String pairWithSep : payParams.split("&")) {
                if (!TextUtils.isEmpty(pairWithSep)) {
                    final String[] pair = pairWithSep.split("=");
                    if (pair.length == 2) {
                        name = pair[0];
                        value = pair[1];
                        try {
                            args.put(name, URLDecoder.decode(value, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return args;
    }

    /**
     * Returns false before any `pay` call, leaving the key to the host activity.
     */
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return (cashier == null) ? false : cashier.onKeyBack(keyCode,
                keyEvent);
    }

    public final void onActivityResult() {
        if (cashier != null) {
            CashierController.doNothing();
        }
    }

    public final void onResume() {
        if (cashier != null) {
            CashierController.logResume();
        }
    }

    public final void onIdle() {
        if (cashier != null) {
            CashierController.noop();
        }
    }

    public final void onRestart() {
        if (cashier != null)
            CashierController.logRestart();
    }

    public final void onDestroy() {
        if (cashier != null) {
            CashierController.logDestroy();
        }
    }

    public final void onPause() {
        if (cashier != null) {
            CashierController.logPause();
        }
    }

    public final void onSaveInstanceState() {
        if (cashier != null) {
            CashierController.logSaveInstanceState();
        }

    }

    public final void onConfigurationChanged() {
        if (cashier != null) {
            CashierController.logConfigurationChanged();
        }
    }

    public final void onStart() {
        if (cashier != null) {
            CashierController.logStart();
        }
    }

    public final void onStop() {
        if (cashier != null) {
            CashierController.logStop();
        }
    }

    /**
     * An empty app id only logs an error and starts no load, but `initialized` is already true by
     * then. The session is marked uninitialized before the load, so a `pay` that arrives before
     * the load finishes takes the loading path in `CashierController.init`.
     */
    public static void initSdk(final Activity activity, final int screenOrientation,
            final String appId) {
        initialized = true;

        CashierSession.getInstance().context = activity
                .getApplicationContext();

        if (TextUtils.isEmpty(appId)) {
            Logger.error("open appID不能为空");

        } else {

            AnalyticsReporter.initialize(activity);

            if (SDKApi.LANDSCAPE == screenOrientation) {
                OrientationFlags.landscape = true;
            } else {
                OrientationFlags.landscape = false;
            }

            CashierSession.getInstance().setInitialized(false);

            PayController payController = new PayController(activity);
            payController.startWith(activity, appId, new SdkInitCallback());
        }
    }

    /**
     * Each call replaces the controller and the host callback. A null callback finishes the
     * activity without opening the cashier. `PayController.getConfig()` may still be null here,
     * and `init` then keeps any order it already has.
     */
    public final void pay(final Activity activity, final String payParams,
            IPayResultCallback callback) {
        this.callback = callback;
        if (!initialized) {
            Logger.error("init函数没有调用，请检查");
        } else {
            cashier = new CashierController();
            cashier.activity = activity;
            CashierSession.getInstance().setCashier(cashier);

            final String urlInfo = "http://gmdev.store.example:6488/";
            Logger.info("Service URL = " + urlInfo);

            if (callback != null) {
                Map payParamsMap = parseParams(payParams);
                cashier.init(activity, PayController.getConfig(),
                        payParamsMap, this);
            } else {
                Logger.info("Frequent operation");
                activity.finish();
            }
        }
    }

    @Override
    public final void onPayResult(int resultCode, String signValue, String resultInfo) {
        Logger.info("");

        if (resultCode == SDKApi.PAY_SUCCESS) {
            Logger.info("signValue = " + signValue);
            Logger.info("resultInfo = " + resultInfo);
            Logger.info("Result = 1001");
            if (callback != null) {
                callback.onPayResult(resultCode, signValue, resultInfo);
            }
            callback = null;
        } else {
            Logger.info("Result = " + resultCode);
            if (callback != null) {
                callback.onPayResult(resultCode, signValue, resultInfo);
            }
            callback = null;
        }
    }
}
