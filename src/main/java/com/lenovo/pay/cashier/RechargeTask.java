/*
 * Interprets the server's reply to a recharge order sent by CashierLauncher.launchRecharge.
 * onResponse closes the processing dialog, casts the reply to PayResponse and branches on the
 * result code. Code 0 goes straight to the caller's PaymentCallback. Codes -99, 220 and 9, and
 * every other code, report analytics and show a non-cancelable dialog whose confirm action settles
 * the outcome. Unlike the goods path, no balance is cached, and there is no restart branch; an
 * exception during handling shows a generic network failure dialog.
 */
package com.lenovo.pay.cashier;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.DialogCallback;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.PayResponse;

final class RechargeTask extends DialogCallback {
    final Activity hostActivity;
    final CashierLauncher launcher;
    final CashierController config;
    final PaymentCallback callback;
    final OrderRequest request;

    RechargeTask(CashierLauncher launcher, Activity activity, String message, PaymentCallback callback, OrderRequest request, Activity hostActivity, CashierController config) {
        super(activity, message);

        this.launcher = launcher;
        this.callback = callback;
        this.request = request;
        this.hostActivity = hostActivity;
        this.config = config;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        // Closing first means the processing dialog is gone even when a later step throws.
        dismissDialog();

        PayResponse res;
        try {
            // A reply that is not a PayResponse throws here, and a null reply throws at the first
            // getResultCode; both end in the catch block.
            res = (PayResponse) response;

            // Only 0 reaches the callback, and this path sends no analytics event and shows no
            // dialog.
            if (response.getResultCode() == 0) {
                callback.onPaymentResult(res, res.getTransId(), res.getErrorMsg());
            } else if (response.getResultCode() == -99) {
                // Recharge requests use reportPayResult and all others use reportCardPayResult.
                // The data tag is reported in both cases.
                if (request.getSent()) {
                    AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", request.getData(), request.getFee(),
                            res.getTransId(), "系统忙,请稍后再试!");
                } else {
                    AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", request.getData(), request.getFee(),
                            res.getTransId(), "系统忙,请稍后再试!");
                }

                // -99 uses a fixed literal for both analytics and the dialog, and any server
                // message is ignored.
                new MessageDialogBuilder(hostActivity).setMessage("系统忙,请稍后再试!").setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureListener(new RechargeCancelAction(this)).show();
            } else if (response.getResultCode() == 220) {

                // 220 is the only recharge branch that reports status "1", and it always records
                // an empty message.
                if (request.getSent()) {
                    AnalyticsReporter.reportPayResult("recharge_click_recharge", "1", request.getData(), request.getFee(),
                            res.getTransId(), "");
                } else {
                    AnalyticsReporter.reportCardPayResult("pay_click_pay", "1", request.getData(), request.getFee(),
                            res.getTransId(), "");
                }
                // The fallback text is filled in after reporting, so it affects only the dialog.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(hostActivity.getResources().getString(ResourceLookup
                            .getStringId(hostActivity, "com_lenovo_pay_pay_finish_text")));
                }
                // Confirming reaches onPaySuccess through RechargeCloseAction, so 220 ends as a
                // success without a PaymentCallback result.
                new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureListener(new RechargeCloseAction(this)).show();

            } else if (response.getResultCode() == 9) {
                // The fallback is applied before reporting, so analytics and the dialog carry the
                // same text.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(hostActivity.getResources().getString(ResourceLookup
                            .getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text")));
                }
                if (request.getSent()) {
                    AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", request.getData(), request.getFee(),
                            res.getTransId(), response.getErrorMsg());
                } else {
                    AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", request.getData(), request.getFee(),
                            res.getTransId(), response.getErrorMsg());
                }
                // RechargeRetryAction fails the payment on confirm; no request is sent again.
                new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureListener(new RechargeRetryAction(this)).show();
            } else {
                // Unlisted codes split on the server message. With no message, the user sees the
                // no-connection dialog with an icon; with a message, a plain dialog shows that
                // message.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    if (request.getSent()) {
                        // Analytics gets the no-connection text here, not the network failure text
                        // used in the other branches.
                        AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", request.getData(), request.getFee(),
                                res.getTransId(), hostActivity.getResources().getString(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_network_unconnent")));
                    } else {
                        AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", request.getData(), request.getFee(),
                                res.getTransId(), hostActivity.getResources().getString(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_network_unconnent")));
                    }
                    Drawable drawable = hostActivity.getResources().getDrawable(
                            ResourceLookup.getDrawableId(hostActivity,
                                    "com_lenovo_pay_network_error"));

                    // The message is passed as a resource id for the builder to resolve, and
                    // confirming runs an empty handler.
                    new MessageDialogBuilder(hostActivity).setMessageResId(
                            ResourceLookup.getStringId(hostActivity,
                                    "com_lenovo_pay_network_unconnent")).setNotCancelable()
                            .setMessageIcon(drawable).setNotCanceledOnTouchOutside()
                            .setSureListener(new RechargeNetworkDismissAction(this))
                            .show();
                } else {

                    if (request.getSent()) {
                        AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", request.getData(), request.getFee(),
                                res.getTransId(), response.getErrorMsg());
                    } else {
                        AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", request.getData(), request.getFee(),
                                res.getTransId(), response.getErrorMsg());
                    }

                    // RechargeRetryDismissAction is empty, so confirming leaves the payment state
                    // unchanged.
                    new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside()
                            .setSureListener(new RechargeRetryDismissAction(this)).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // As in the goods path, the catch reports other_error_all with the network failure
            // text and shows that text; confirm does nothing.
            AnalyticsReporter.reportEvent("other_error_all", hostActivity.getResources().getString(
                    ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text")));
            new MessageDialogBuilder(hostActivity).setMessage(hostActivity.getResources().getString(
                    ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text"))).setNotCancelable()
                    .setNotCanceledOnTouchOutside().setSureListener(new RechargeErrorDismissAction(this)).show();
        }
    }
}
