/*
 * Runs the payment cashier inside a host Activity. `init` reads the caller's pay parameters and
 * checks the network. It then either loads the cashier configuration through `PayController`,
 * behind a blocking progress dialog that `CashierInitCallback` later clears, or shows the cashier
 * page at once when the session is already initialized. A virtual-coin payment moves through
 * `showPayConfirm`, an optional confirm dialog and `submitPay`, and then `VpayResultListener`
 * calls `onVcoinPaid` on success. The success, failure and exit-confirm paths here end in
 * `finishWithResult`, which closes the activity and passes a result code with sign and data
 * strings to the callback. `coinPrice`, `feeItem` and `chosenChannel` are read by the fee helpers
 * and listeners but are not assigned in this class.
 */
package com.lenovo.pay.mobile.cashier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lenovo.mpay.ifmgr.IPayResultCallback;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.page.BasePage;
import com.lenovo.pay.mobile.cashier.page.CashierPage;
import com.lenovo.pay.mobile.state.PageState;
import com.lenovo.pay.mobile.ui.ChargeInfoDialogBuilder;
import com.lenovo.pay.mobile.ui.ConfirmDialogBuilder;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.PrefsStore;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.PayController;
import com.lenovo.pay.request.RequestManager;
import com.lenovo.pay.model.FeeItem;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.request.ConsumeRequest;
import com.lenovo.pay.response.ConfigResponse;
import com.lenovo.pay.cashier.CashierLauncher;
import com.lenovo.pay.cashier.CpOrderSender;
import com.lenovo.settings.ConfigHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CashierController {
    public Activity activity;
    private IPayResultCallback resultCallback;
    private RelativeLayout rootLayout;

    public ArrayList payMethods = new ArrayList();
    public int payType;

    public CashierPage cashierView;
    public BasePage paymentView;
    public Map payParams;
    public PrefsStore configStore;
    ConfigResponse order;
    public int coinPrice;
    /**
     * Holds 1001 when the pay started from the cashier confirm path (`isCashierPay` true) and 1002
     * otherwise. Being static, it is shared across instances, and `VpayResultListener` reads it
     * through the class to pick its analytics event.
     */
    public static int payMode = 0;
    private PayController payLoader;
    public ProgressDialog loadingDialog;
    /**
     * Stays at -1 until `showCashierView` sets it to 0. `onKeyBack` uses it to decide whether the
     * back key is first offered to the cashier page or goes straight to the exit confirm.
     */
    private int viewState = -1;
    public FeeItem feeItem;
    String chargeOrderNo;
    public PayChannel chosenChannel;
    public PayChannel preselectedChannel;
    public int price;
    public String signValue;
    public int waresId;
    public int quantity;
    public String exOrderNo;
    public String cpPrivateInfo;
    public String notifyUrl;
    final String defaultFlag = "false";
    public String appId;

    public final ConfigResponse getOrder() {
        return order;
    }

    /**
     * Precondition: the "waresid", "quantity" and "price" entries must be decimal integer strings.
     * `Integer.parseInt` throws `NumberFormatException` when one is missing or non-numeric, so a
     * bad parameter map stops `init` before the network check.
     */
    public final void init(Activity activity, ConfigResponse configResponse,
            Map payParams, IPayResultCallback callback) {

        // A null `configResponse` keeps whatever order is already held, which may still be null;
        // `CashierInitCallback` replaces it after a fresh load.
        if (configResponse != null)
            order = configResponse;

        this.activity = activity;
        resultCallback = callback;
        this.payParams = payParams;
        this.activity.getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        configStore = new PrefsStore(this.activity);
        rootLayout = new RelativeLayout(this.activity);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        // A translucent black background fills the whole window, so the host screen shows dimmed
        // behind the cashier pages added to `rootLayout`.
        rootLayout.setBackgroundColor(Color.parseColor("#70000000"));
        this.activity.setContentView(rootLayout);

        Logger.info("");
        // With no parameter map there is nothing to pay for, so the activity closes at once and
        // reports `PAY_FAIL`.
        if (payParams == null) {
            dismissLoadingAndFail();
            Logger.info("intent is null");
        } else {
            String cpPrivateKey = (String) payParams.get("cpprivatekey");

            // The signing key goes onto the shared `RequestManager` before any request this
            // controller starts.
            RequestManager.getInstance().setSignKey(cpPrivateKey);

            appId = ((String) payParams.get("appid"));
            waresId = Integer.parseInt((String) payParams.get("waresid"));
            quantity = Integer.parseInt((String) payParams.get("quantity"));
            exOrderNo = ((String) payParams.get("exorderno"));
            price = Integer.parseInt((String) payParams.get("price"));
            signValue = ((String) payParams.get("signvalue"));
            cpPrivateInfo = ((String) payParams.get("cpprivateinfo"));
            notifyUrl = ((String) payParams.get("notifyurl"));
            // The literal text "null", in any letter case, is treated like an empty value. A
            // caller that turned a null into a string therefore sends "" downstream instead.
            if (TextUtils.isEmpty(notifyUrl)
                    || notifyUrl.equalsIgnoreCase("null"))
                notifyUrl = "";
            if (TextUtils.isEmpty(cpPrivateInfo)
                    || cpPrivateInfo.equalsIgnoreCase("null"))
                cpPrivateInfo = "";
            Logger.error("waresId:" + appId);
            Logger.error("chargepoint:" + waresId);
            Logger.error("quantity:" + quantity);
            Logger.error("exorderno:" + exOrderNo);
            Logger.error("price:" + price);
            Logger.error("cpPrivateInfo:" + cpPrivateInfo);
            Logger.error("notifyUrl:" + notifyUrl);

            // Without a network the cashier does not open: a short toast is shown and the pay
            // fails through `dismissLoadingAndFail`.
            if (!DeviceUtil.isNetworkAvailable(this.activity)) {
                Toast.makeText(
                        this.activity,
                        ResourceLookup
                                .getStringId(this.activity,
                                        "com_lenovo_pay_error_network_failed_text"),
                        Toast.LENGTH_SHORT).show();
                dismissLoadingAndFail();

            } else if (!CashierSession.getInstance().isInitialized()) {
                // First pay in this session: the configuration is fetched asynchronously. The
                // progress dialog cannot be cancelled or touched away, so the user waits until
                // `CashierInitCallback` dismisses it and either shows the cashier or fails.
                payLoader = new PayController(this.activity);
                String loadMessage = this.activity
                        .getResources()
                        .getString(
                                ResourceLookup
                                        .getStringId(this.activity,
                                                "com_lenovo_pay_loading_cashier_text"));
                loadingDialog = new ProgressDialog(this.activity);
                loadingDialog.setTitle(null);
                loadingDialog.setMessage(loadMessage);
                loadingDialog.setIndeterminate(false);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();

                payLoader.startWith(this.activity, appId,
                        new CashierInitCallback(this));
            } else {
                // The session already holds a loaded configuration, so the order passed in is used
                // and no load is started.
                showCashierView();
            }

        }
    }

    /**
     * Requires `showCashierView` to have run first, since `cashierView` is only created there; a
     * null argument keeps the current order.
     */
    public final void start(ConfigResponse configResponse) {

        if (configResponse != null)
            order = configResponse;

        cashierView.showCurrentView();
    }

    /**
     * The success amount is the stored charge plus the stored cash-back from `ConfigHolder`.
     * `ServiceDialogListener` takes no action on confirm.
     */
    public final void showServiceDialog() {
        new ChargeInfoDialogBuilder(activity)
                .setChargeAmount(ConfigHolder.getInstance().charge)
                .setChargeSuccessInfo(
                        ConfigHolder.getInstance().charge
                                + ConfigHolder.getInstance().cashBack)
                .setNotCancelable()
                .setNotCanceledOnTouchOutside()
                .setSureListener(new ServiceDialogListener(this)).show();
    }

    public final void onPaySuccess() {
        // The push flag is read, but the result is always reported.
        "true".equalsIgnoreCase(configStore.getString("is_push_pay_result", "true"));
        finishWithResult(SDKApi.PAY_SUCCESS);
    }

    public final ArrayList getPayItems() {
        return order.getNormalChannels();
    }

    public final ArrayList getSpecialPayItems() {
        return order.getSpecialChannels();
    }

    /**
     * `chargeNo` is kept for `submitPay` and `VpayResultListener`. Example: with a balance of 500
     * and a `coinPrice` of 300 the balance branch runs; with a balance of 0, or a `coinPrice` of
     * 600, the insufficient-funds dialog appears instead. Its button leads to a recharge through
     * `RechargeDialogListener`.
     */
    public final void showPayConfirm(boolean isCashierPay, String chargeNo) {
        chargeOrderNo = chargeNo;
        if (isCashierPay)
            payMode = 1001;
        else
            payMode = 1002;

        if (ConfigHolder.getInstance().balance > 0
                && coinPrice <= ConfigHolder.getInstance().balance) {
            String balance = formatBalance(coinPrice);
            // Shows how 100 raw units appear to the user. With the default rate of 10,
            // `formatBalance(100)` formats 10.0 before zero trimming, followed by the unit.
            String ratio = formatBalance(100) + getPayUnit();
            String tip = String
                    .format(activity
                            .getResources()
                            .getString(
                                    ResourceLookup
                                            .getStringId(activity,
                                                    "com_lenovo_pay_vcoin_pay_tip")),
                            new Object[] { balance, getPayUnit(), ratio });
            // A discount above 100 means the channel adds a surcharge. The tip then switches to
            // the fee text and includes the extra coins from `calcCoinCount`.
            if ((chosenChannel != null) && (chosenChannel.getDiscount() > 100)) {
                int amount = calcCoinCount(chosenChannel);
                String feeText = formatBalance(amount) + getPayUnit();
                tip = String
                        .format(activity
                                .getResources()
                                .getString(
                                        ResourceLookup
                                                .getStringId(
                                                        activity,
                                                        "com_lenovo_pay_vcoin_pay_fee_tip")),
                                new Object[] { balance, getPayUnit(), feeText,
                                        ratio });
            }
            // Only the cashier path asks the user to confirm. The charge path submits straight
            // away because the charge itself was the user's action.
            if (isCashierPay) {
                new ConfirmDialogBuilder(activity)
                        .setContent(tip)
                        .setNotCancelable()
                        .setNotCanceledOnTouchOutside()
                        .setSureListener(new VpayOkListener(this))
                        .setCancelListener(new VpayCancelListener(this))
                        .show();
            } else {
                submitPay();
            }
        } else {
            String tip = activity
                    .getResources()
                    .getString(
                            ResourceLookup
                                    .getStringId(activity,
                                            "com_lenovo_pay_no_sufficient_funds"));
            new ConfirmDialogBuilder(activity)
                    .setNotCanceledOnTouchOutside()
                    .setNotCancelable()
                    .setContent(tip)
                    .setSureText(
                            activity.getResources().getString(ResourceLookup
                                    .getStringId(activity,
                                            "com_lenovo_pay_gp_text")),
                            new RechargeDialogListener(this)).show();
        }
    }

    /**
     * Returns the extra coins for the part of the discount away from 100 percent. It returns 0 at
     * exactly 100; otherwise the result is at least 1. Example with `feeType` 1, price 100 and
     * quantity 2: discount 105 gives `calcFee(5)` = 10. Discount 101 with price 30 and quantity 1
     * gives 0, which is raised to 1. A discount below 100 passes a negative percent and also ends
     * at 1.
     */
    public final int calcCoinCount(PayChannel payChannel) {
        int count = 0;
        if (payChannel.getDiscount() != 100) {
            count = calcFee(payChannel.getDiscount() - 100);
            if (count <= 0) {
                count = 1;
            }
        }
        return count;
    }

    /**
     * Returns the total coins a channel costs. For a discount above 100 it adds the base share and
     * the fee share, each raised to at least 1. Example with price 100, quantity 2 and discount
     * 105: 200 + 10 = 210. Otherwise it takes the discounted share, e.g. discount 80 gives 160,
     * and never returns less than 1.
     */
    public final int calcCoinTotal(PayChannel payChannel) {
        int coinNum = 1;
        if (payChannel.getDiscount() > 100) {
            int baseCoins = calcFee(100);
            int feeCoins = calcFee(payChannel.getDiscount() - 100);
            if (baseCoins <= 0) {
                baseCoins = 1;
            }
            if (feeCoins <= 0) {
                feeCoins = 1;
            }
            coinNum = baseCoins + feeCoins;
        } else {
            coinNum = calcFee(payChannel.getDiscount());
            if (coinNum <= 0) {
                coinNum = 1;
            }
        }
        return coinNum;
    }

    // Fee for the given percentage, based on either the order price or the fee item's price.
    private int calcFee(int percent) {
        int coin = 1;
        int feeType = feeItem.getFeeType();
        if (1 == feeType) {
            // Integer division truncates toward zero, so small percentages on cheap items can
            // round to 0; the callers lift that to 1. The `int` product wraps if price times
            // quantity times percent exceeds `Integer.MAX_VALUE`.
            coin = price * quantity * percent / 100;
        } else {
            coin = feeItem.getPrice() * quantity * percent / 100;
        }
        return coin;
    }

    /**
     * Divides the raw amount by the stored rate (default 10) and formats it with the stored number
     * of decimals (default 1). Example: 250 becomes "25.0" before `AmountFormatter.trimZeros`. The
     * stored decimal count is spliced into the pattern, so "2" gives "%1.2f". A non-numeric stored
     * rate makes `parseDouble` throw.
     */
    public final String formatBalance(int balance) {
        double rate = Double.parseDouble(configStore.getString(
                "yingyongdou_rate", "10"));
        String balanceStr = AmountFormatter.trimZeros(String.format("%1."
                + configStore.getString("yingyongdou_decimal", "1") + "f",
                balance / rate));
        Logger.debug("balanceStr" + balanceStr);
        return balanceStr;
    }

    public final String getPayUnit() {
        return configStore.getString("yingyongdou_unit", "V币");
    }

    /**
     * Clears any earlier page from the root and sets `viewState` to 0, so later back presses go to
     * the cashier page first.
     */
    public final void showCashierView() {
        AnalyticsReporter.reportEvent("show_cashier_view", null);

        rootLayout.removeAllViews();
        viewState = 0;
        cashierView = new CashierPage(this, rootLayout);
        cashierView.showCurrentView();

        // The cashier page is already visible, so an exception from sending the order is swallowed
        // and leaves the page open.
        try {
            new CpOrderSender(this).startOrder(exOrderNo, appId);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Fills the consume request from the fields parsed in `init`, the session token and device
     * identifiers. IMSI and IMEI are set only when non-empty. On the charge path (`payMode` not
     * 1001) the request is marked sent and carries `chargeOrderNo`. `VpayResultListener` receives
     * the outcome.
     */
    final void submitPay() {
        ConsumeRequest request = new ConsumeRequest();
        request.setAppId(appId);
        request.setAuthName(ConfigHolder.getInstance().stToken);
        request.setTerminalId(DeviceUtil.getDeviceId(activity));
        request.setOsType("2");
        if (!TextUtils.isEmpty(DeviceUtil.getImsi(activity))) {
            request.setImsi(DeviceUtil.getImsi(activity));
        }
        if (!TextUtils.isEmpty(DeviceUtil.getImei(activity))) {
            request.setImei(DeviceUtil.getImei(activity));
        }
        request.setMacId(DeviceUtil.getMacAddress(activity));
        request.setFee(coinPrice);
        request.setFeeId(waresId);
        request.setQuantity(quantity);
        request.setCpOrderId(exOrderNo);
        request.setCpPrivate(cpPrivateInfo);
        if (payMode == 1001) {
            AnalyticsReporter.reportCardPayResult("cashier_vpay", null, null,
                    coinPrice, null, null);
        } else {
            request.setSent(true);
            request.setData(chargeOrderNo);

            AnalyticsReporter.reportCardPayResult("charege_cashier_vpay", null,
                    chargeOrderNo, coinPrice, null, null);
        }

        new CashierLauncher().launchGoodsPay(this, activity, request,
                new VpayResultListener(this));
    }

    public final void onVcoinPaid() {
        onPaySuccess();
    }

    /**
     * Keys each channel in `payMethods` by its type; when two channels share a type, the later one
     * wins. `payMethods` is not filled in this class, so the map is empty unless other code adds
     * to it.
     */
    public final Map buildPayMap() {
        Map map = new HashMap();
        for (Iterator iterator = payMethods.iterator(); iterator.hasNext();) {
            PayChannel payChannel = (PayChannel) iterator.next();
            map.put(payChannel.getType(), payChannel);
        }
        return map;
    }

    /**
     * Works whether or not a loading dialog exists; clearing the field stops a later call from
     * dismissing the same dialog twice.
     */
    public final void dismissLoadingAndFail() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        finishWithResult(SDKApi.PAY_FAIL);
    }

    /**
     * Example: appId "A1", waresId 5 and exOrderNo "ord9" give data "A1&5&ord9" and sign "ord9&"
     * followed by the result code. The activity is finished with its exit animation before the
     * callback runs.
     */
    public final void finishWithResult(int resultCode) {
        String data = appId + "&" + waresId + "&" + exOrderNo;
        String sign = exOrderNo + "&" + resultCode;
        activity.finish();
        activity.overridePendingTransition(ResourceLookup.getAnimId(activity,
                "com_lenovo_pay_anim_enter"), ResourceLookup.getAnimId(
                activity, "com_lenovo_pay_anim_exit"));
        if (resultCallback != null) {
            resultCallback.onPayResult(resultCode, sign, data);
        }
    }

    /**
     * Handles only the first back press, not key repeats, and returns true so the host does not
     * act on it. In state 0 the cashier page may consume the press; if it has nothing to go back
     * to, the exit confirm appears. State -1 goes straight to the exit confirm, and any other
     * state swallows the key.
     */
    public final boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switch (viewState) {
            default:
                break;
            case 0:
                if (!cashierView.goBack()) {
                    showExitConfirm();
                }
                break;
            case -1:
                showExitConfirm();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Confirming exits with `PAY_CANCEL` through `ExitConfirmListener`. Cancelling only records
     * analytics and keeps the cashier open.
     */
    public final void showExitConfirm() {
        AnalyticsReporter.reportEvent("cashier_click_back", null);

        new ConfirmDialogBuilder(activity)
                .setContent(
                        activity.getResources()
                                .getString(
                                        ResourceLookup
                                                .getStringId(
                                                        activity,
                                                        "com_lenovo_pay_exit_pay_tip_text")))
                .setNotCancelable().setNotCanceledOnTouchOutside()
                .setSureListener(new ExitConfirmListener(this))
                .setCancelListener(new ExitCancelListener(this)).show();
    }

    public static PageState createPageState(final View view, final String title,
            final CashierCallback page) {
        PageState state = new PageState();
        state.view = view;
        state.title = title;
        state.page = page;
        return state;
    }

    /**
     * This and the lifecycle hooks below only write an empty info log line; `PaySdkEntry` forwards
     * its lifecycle calls to them.
     */
    public static void logDestroy() {
        Logger.info("");
    }

    public static void logConfigurationChanged() {
        Logger.info("");
    }

    public static void logPause() {
        Logger.info("");
    }

    public static void logResume() {
        Logger.info("");
    }

    public static void logRestart() {
        Logger.info("");
    }

    public static void logSaveInstanceState() {
        Logger.info("");
    }

    public static void logStart() {
        Logger.info("");
    }

    public static void logStop() {
        Logger.info("");
    }

    public static void noop() {
    }

    public static void doNothing() {
    }

    /**
     * Does nothing when `payStep` is null. For a surcharge channel it shows the total, the part
     * paid in coins and the fee, and runs `payStep` only after confirmation. Example: a
     * `coinPrice` of 1050 with a `PaymentFlow.lastFee` of 50 shows 1000 as the coin part. Other
     * channels run the step immediately.
     */
    public final void checkChargeRate(DeferredPayStep payStep, PayChannel payChannel) {
        if (payStep != null) {
            if (payChannel.getDiscount() > 100) {
                String total = AmountFormatter.formatAmount(coinPrice, "元");

                String toVpay = AmountFormatter.formatAmount(coinPrice
                        - PaymentFlow.lastFee, "元");

                String chargeAmount = AmountFormatter.formatAmount(
                        PaymentFlow.lastFee, "元");
                String tip = String.format(activity
                        .getResources()
                        .getString(
                                ResourceLookup
                                        .getStringId(activity,
                                                "com_lenovo_pay_charge_rate_tip")),
                        new Object[] { total, toVpay, "",
                                chargeAmount });
                new ConfirmDialogBuilder(activity)
                        .setNotCanceledOnTouchOutside()
                        .setNotCancelable().setContent(tip)
                        .setSureListener(new ChargeRateListener(this,
                                payStep)).show();
            } else {
                payStep.run();
            }
        }
    }
}
