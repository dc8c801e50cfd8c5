/*
 * Handles the server reply to a pay request by first dismissing the superclass dialog and then
 * branching on the result code. Code 0 goes straight to the result callback. Code 220, code 9 and
 * all other codes are reported to analytics and shown in a dialog that cannot be cancelled, so the
 * only way out is the confirm button, and its listener decides what happens next. The order's
 * auto-confirm flag chooses between the recharge event and the card-pay analytics event. Any
 * exception while handling the reply, such as a null response or one that is not a PayResponse,
 * ends in a generic failure dialog instead.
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
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.PayResponse;

final class PayRequestTask extends DialogCallback {
    
    /**
     * Only activity and dialogMessage go to the superclass; hostActivity is the one used below for
     * result dialogs and resource lookups.
     */
    PayRequestTask(CashierLauncher controller, Activity activity, String dialogMessage, PaymentCallback resultCallback,
            PayRequest orderInfo, Activity hostActivity, CashierController paymentPage) {
        super(activity, dialogMessage);
        this.controller = controller;
        this.resultCallback = resultCallback;
        this.orderInfo = orderInfo;
        this.hostActivity = hostActivity;
        this.paymentPage = paymentPage;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        // Dismissed before branching so the progress dialog is gone before the callback runs or
        // any result dialog appears.
        dismissDialog();
        try {
            // The cast comes before any check: a reply of another type throws ClassCastException,
            // and a null reply fails on getResultCode, and both land in the catch block below.
            PayResponse respMsg = (PayResponse) response;
            // Success passes the whole response, its transaction ID and its message to the
            // callback, with no analytics report and no dialog.
            if (response.getResultCode() == 0) {
                resultCallback.onPaymentResult(respMsg, respMsg.getTransId(), respMsg.getErrorMsg());
            } else if(response.getResultCode() == 220) {
            	// Code 220 is reported with flag "1"; every failure branch below reports "0" under
            	// the same two event names.
            	if(orderInfo.getAutoConfirm()){
            		AnalyticsReporter.reportPayResult("recharge_click_recharge", "1", 
            				orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(), response.getErrorMsg());
            	}else{
            		AnalyticsReporter.reportCardPayResult("pay_click_pay", "1", 
                    		orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(), response.getErrorMsg());
            	}
                // An empty server message is replaced by the local pay-finished text so the dialog
                // always has something to show.
                if(TextUtils.isEmpty(response.getErrorMsg())) {
                	response.setErrorMsg(hostActivity.getResources().getString(
    						ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_pay_finish_text")));
                }
                // PayDoneListener is the only route from here to the payment page's success
                // handler, so the dialog is locked open until confirmed.
                new MessageDialogBuilder(hostActivity).setMessage(response.getErrorMsg())
                .setNotCancelable()
                .setNotCanceledOnTouchOutside()
                .setSureListener(new PayDoneListener(this))
                .show();
            } else if(response.getResultCode() == 9) {
            	if(orderInfo.getAutoConfirm()){
            		AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", 
            				orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(), response.getErrorMsg());
            	}else{
            		AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", 
            				orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(), response.getErrorMsg());
            	}
				// Code 9 falls back to the network-failed text when the server sends no message.
				if (TextUtils.isEmpty(response.getErrorMsg())) {
					response.setErrorMsg(hostActivity.getResources().getString(
							ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text")));
				}
				// Confirming hands off to RechargeRetryListener, which calls the payment page's
				// dismissLoadingAndFail.
				new MessageDialogBuilder(hostActivity)
		        .setMessage(response.getErrorMsg())
		        .setNotCancelable()
		        .setNotCanceledOnTouchOutside()
		        .setSureListener(new RechargeRetryListener(this))
		        .show();
        	} else if(TextUtils.isEmpty(response.getErrorMsg())) {
        		// Any other code with an empty message is reported with the network-unconnected
        		// text as its message, because the server gave none.
        		if(orderInfo.getAutoConfirm()){
        			AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", 
        					orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(),
        					hostActivity.getResources().getString(
                            		ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_network_unconnent")));
        		}else{
        			AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", 
        					orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(),
                    		hostActivity.getResources().getString(
                    		ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_network_unconnent")));
        		}
        		Drawable drawable = hostActivity.getResources().getDrawable(
        				ResourceLookup.getDrawableId(hostActivity, "com_lenovo_pay_network_error"));
        		// This dialog takes its message by resource ID and adds the network-error icon,
        		// unlike the other branches, which pass text.
        		new MessageDialogBuilder(hostActivity)
                .setMessageResId(ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_network_unconnent"))
                .setNotCancelable()
                .setMessageIcon(drawable)
                .setNotCanceledOnTouchOutside()
                .setSureListener(new NetworkErrorListener(this))
                .show();
        	}else {
        		// Any other code that carries a message reports that message and shows it as-is.
        		if(orderInfo.getAutoConfirm()){
        			AnalyticsReporter.reportPayResult("recharge_click_recharge", "0", 
        					orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(), response.getErrorMsg());
        		}else{
        			AnalyticsReporter.reportCardPayResult("pay_click_pay", "0", 
        					orderInfo.getCardSerialNo(), orderInfo.getDenomination(), respMsg.getTransId(), response.getErrorMsg());
        		}
                // PaymentRetryListener only dismisses this task's dialog.
                new MessageDialogBuilder(hostActivity)
                        .setMessage(response.getErrorMsg())
                        .setNotCancelable()
                        .setNotCanceledOnTouchOutside()
                        .setSureListener(new PaymentRetryListener(this))
                        .show();
            }
        } catch (Exception e) {
        	// The result callback is never invoked from here; the user only sees the generic
        	// failure dialog.
        	e.printStackTrace();
            AnalyticsReporter.reportEvent("other_error_all", hostActivity.getResources().getString(
                    ResourceLookup.getStringId(hostActivity, "com_lenovo_pay_error_network_failed_text")));
            new MessageDialogBuilder(
                            hostActivity)
                    .setMessage(
                    hostActivity.getResources().getString(
                                            ResourceLookup.getStringId(hostActivity,
                                                    "com_lenovo_pay_error_network_failed_text")))
                    .setNotCancelable()
                    .setNotCanceledOnTouchOutside()
                    .setSureListener(new ErrorDismissListener(this))
                    .show();
        }
    }

    final CashierLauncher controller;
    final PaymentCallback resultCallback;
    /**
     * Order being paid; its auto-confirm flag picks the analytics event, and its card serial
     * number and denomination are sent with each reported outcome.
     */
    final PayRequest orderInfo;
    /**
     * Activity used for every result dialog and resource lookup in onResponse.
     */
    final Activity hostActivity;
    /**
     * Payment page that PayDoneListener and RechargeRetryListener act on after confirm.
     */
    final CashierController paymentPage;
}
