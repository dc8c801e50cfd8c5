/*
 * Interprets the server's reply to a goods purchase started by CashierLauncher.launchGoodsPay.
 * onResponse closes the processing dialog, casts the reply to BalanceResponse and branches on the
 * result code. Codes 0 and 106 go to the caller's PaymentCallback. Code 11 reports analytics and
 * restarts PayController, with ExpiredRetryCallback waiting for the outcome. Codes 331, 220 and 9,
 * and every other code, report analytics and show a non-cancelable dialog whose confirm action
 * decides how the cashier ends. Any exception while handling shows a generic network failure
 * dialog instead.
 */
package com.lenovo.pay.cashier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.DialogCallback;
import com.lenovo.pay.request.PayController;
import com.lenovo.pay.request.ConsumeRequest;
import com.lenovo.pay.response.BalanceResponse;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.settings.ConfigHolder;

final class GoodsPayTask extends DialogCallback {
    final Activity hostActivity;
    final CashierLauncher launcher;
    final CashierController config;
    final PaymentCallback callback;
    final ConsumeRequest request;

    GoodsPayTask(CashierLauncher launcher, Activity activity, String message, PaymentCallback callback, ConsumeRequest request, Activity hostActivity, CashierController config) {
        super(activity, message);

        this.launcher = launcher;
        this.callback = callback;
        this.request = request;
        this.hostActivity = hostActivity;
        this.config = config;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        // The processing dialog is closed first, so every branch, including the exception path,
        // starts with it gone.
        dismissDialog();

        BalanceResponse res;
        try {
            // A reply that is not a BalanceResponse throws here, and a null reply throws at the
            // first getResultCode call; both end in the catch block's network failure dialog.
            res = (BalanceResponse) response;

            // 106 is handled exactly like 0: the balance is cached and the result goes straight to
            // the caller, with no dialog or analytics event.
            if (response.getResultCode() == 0 || response.getResultCode() == 106) {
                // A balance of -1 is not cached, so ConfigHolder keeps its previous balance.
                if (res.getBalance() != -1) {
                    ConfigHolder.getInstance().setBalance(res.getBalance());
                }

                callback.onPaymentResult(res, res.getTransId(), res.getErrorMsg());
            } else if (response.getResultCode() == 331) {

                // getSent picks the event name and whether the data tag is reported; plain
                // purchases report null.
                if (!request.getSent()) {
                    AnalyticsReporter.reportCardPayResult("cashier_vpay", "0", null, request.getFee(),
                            res.getTransId(), "unknown error");
                } else {
                    AnalyticsReporter.reportCardPayResult("charege_cashier_vpay", "0", request.getData(), request.getFee(),
                            res.getTransId(), "unknown error");
                }

                // The server message is shown as given, with no fallback text, and
                // GoodsPayCancelAction fails the payment on confirm.
                new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureListener(new GoodsPayCancelAction(this)).show();

            } else if (response.getResultCode() == 220) {

                // 220 is the only branch in this method that reports status "1".
                if (!request.getSent()) {
                AnalyticsReporter.reportCardPayResult("cashier_vpay", "1", null, request.getFee(),
                        res.getTransId(), "");
                } else {
                    AnalyticsReporter.reportCardPayResult("charege_cashier_vpay", "1", request.getData(), request.getFee(),
                            res.getTransId(), "");
                }
                // An empty server message is replaced with the local finish text, but only after
                // analytics has recorded an empty message.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(hostActivity.getResources().getString(ResourceLookup
                            .getStringId(hostActivity, "com_lenovo_pay_pay_finish_text")));
                }

                // Confirming reaches onPaySuccess through GoodsPayCloseAction, so 220 ends as a
                // success without a PaymentCallback result from this method.
                new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureListener(new GoodsPayCloseAction(this)).show();

            } else if (response.getResultCode() == 9) {
                // Here the fallback is filled in before reporting, so analytics and the dialog
                // carry the same text.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(hostActivity.getResources().getString(ResourceLookup
                            .getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text")));
                }
                if (!request.getSent()) {
                    AnalyticsReporter.reportCardPayResult("cashier_vpay", "0", null, request.getFee(),
                            res.getTransId(), response.getErrorMsg());
                } else {
                    AnalyticsReporter.reportCardPayResult("charege_cashier_vpay", "0", request.getData(), request.getFee(),
                            res.getTransId(), response.getErrorMsg());
                }
                // GoodsPayRetryAction fails the payment on confirm; this class sends no request
                // again.
                new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureListener(new GoodsPayRetryAction(this)).show();
            } else if (res.getResultCode() == 11) {

                if (!request.getSent()) {
                    AnalyticsReporter.reportCardPayResult("cashier_vpay", "0", null, request.getFee(),
                            res.getTransId(), hostActivity.getResources().getString(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_goods_expired_text")));
                } else {
                    AnalyticsReporter.reportCardPayResult("charege_cashier_vpay", "0", request.getData(), request.getFee(),
                            res.getTransId(), hostActivity.getResources().getString(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_goods_expired_text")));
                }
                // The progress dialog stays up during the restart until ExpiredRetryCallback
                // dismisses it.
                ProgressDialog progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setMessage(hostActivity.getResources().getString(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_goods_expired_text")));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                // show is skipped for a finishing activity, and ExpiredRetryCallback applies the
                // same check before dismissing.
                if (!hostActivity.isFinishing()) {
                    progressDialog.show();
                }
                PayController controller = new PayController(hostActivity);
                controller.startWith(hostActivity, config.appId, new ExpiredRetryCallback(this, progressDialog));
            } else {
                // Any other code gets the network failure text when the server sent no message,
                // before reporting and display.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(hostActivity.getResources().getString(ResourceLookup
                            .getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text")));
                }
                if (!request.getSent()) {
                    AnalyticsReporter.reportCardPayResult("cashier_vpay", "0", null, request.getFee(),
                            res.getTransId(), response.getErrorMsg());
                } else {
                    AnalyticsReporter.reportCardPayResult("charege_cashier_vpay", "0", request.getData(), request.getFee(),
                            res.getTransId(), response.getErrorMsg());
                }
                // GoodsPayDismissAction has an empty handler, so confirming leaves the cashier
                // state as it is.
                new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureListener(new GoodsPayDismissAction(this)).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The exception path reports other_error_all with the network failure text, shows the
            // same text and changes no payment state on confirm.
            AnalyticsReporter.reportEvent("other_error_all", hostActivity.getResources().getString(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text")));

            new MessageDialogBuilder(hostActivity).setMessage(hostActivity.getResources().getString(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text"))).setNotCancelable().setNotCanceledOnTouchOutside()
                    .setSureListener(new GoodsPayErrorDismissAction(this)).show();
        }
    }

}
