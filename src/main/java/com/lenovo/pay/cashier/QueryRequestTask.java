/*
 * Handles each reply to an order-status query while PaymentQueryManager polls. A successful reply
 * with status 1 ends polling: balances are stored and the callback receives the status. Status 0
 * means still pending and, like result codes -1, -2 and -99, spends one retry and reposts message
 * 1 after the manager's delay. When no retries remain, a confirm dialog lets the user choose
 * between querying now and waiting. Code 332 shows the server message; anything else, including a
 * null reply, dismisses the progress dialog and shows a toast.
 */
package com.lenovo.pay.cashier;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lenovo.pay.mobile.ui.ConfirmDialogBuilder;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.DialogCallback;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.OrderStatusResponse;
import com.lenovo.settings.ConfigHolder;

final class QueryRequestTask extends DialogCallback {
	QueryRequestTask(PaymentQueryManager queryManager, Activity activity, String dialogMessage,
			PaymentCallback resultCallback, String orderId) {
		super(activity, dialogMessage);
		this.queryManager = queryManager;
		this.resultCallback = resultCallback;
		this.orderId = orderId;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// A null response skips every branch but the last one, which toasts the network-failed
		// text.
		if ((response != null) && (response.getResultCode() == 0)) {
			OrderStatusResponse orderRespMsg = (OrderStatusResponse) response;
			int status = orderRespMsg.getOrderStatus();
			if (status == 1) {
				dismissDialog();
				// Balance, charge and cash-back go into the shared ConfigHolder before the
				// callback runs, so the callback can read them.
				ConfigHolder.getInstance().setBalance(orderRespMsg.getBalance());
				ConfigHolder.getInstance().setCharge(orderRespMsg.getCharge());
				ConfigHolder.getInstance().setCashBack(orderRespMsg.getCashBack());
				// The callback receives the boxed status integer as its response object, not the
				// response itself.
				resultCallback.onPaymentResult(status, orderId, orderRespMsg.getErrorMsg());
			} else if (status == 0) {
				// 重试次数未用完则延迟后再次查询，否则询问用户
				if (queryManager.remainingTimes > 0) {
					// With maxTimes 3, the first query plus three retries make four queries before
					// the dialog below appears; the progress dialog stays up throughout.
					queryManager.remainingTimes--;
					queryManager.handler.sendEmptyMessageDelayed(1, queryManager.delayMillis);
				} else {
					// The sure button leads to ResumeAction and the cancel button to
					// QueryWaitCancelListener, which only dismisses the progress dialog.
					new ConfirmDialogBuilder(queryManager.activity)
							.setContent(
									queryManager.activity.getResources().getString(
											ResourceLookup.getStringId(queryManager.activity,
													"com_lenovo_pay_query_waiting_to_account_text")))
							.setNotCancelable().setNotCanceledOnTouchOutside()
							.setSureText(
									queryManager.activity.getResources().getString(
											ResourceLookup.getStringId(queryManager.activity, "com_lenovo_pay_query_now_text")),
									new ResumeAction(this))
							.setCancelText(
									queryManager.activity.getResources().getString(
											ResourceLookup.getStringId(queryManager.activity, "com_lenovo_pay_query_wait_text")),
									new QueryWaitCancelListener(this))
							.show();
				}

			} else {
				// 其他结果直接回调
				resultCallback.onPaymentResult(status, orderId, orderRespMsg.getErrorMsg());
				// Here the callback runs before the dialog is dismissed, the reverse of the order
				// used for status 1.
				dismissDialog();
			}
		} else if ((response != null) && (response.getResultCode() == 332)) {
			String msg = response.getErrorMsg();
			// The progress dialog stays up here; CloseAction receives the confirm press.
			new MessageDialogBuilder(queryManager.activity).setMessage(msg).setNotCancelable().setNotCanceledOnTouchOutside()
					.setSureListener(new CloseAction(this)).show();
		}else if ((response != null) && ((response.getResultCode() == -2)||(response.getResultCode() == -1)
				||(response.getResultCode() == -99))) {
            // These result codes draw on the same retry counter as a pending status, so a mix of
            // both shares one budget.
            if (queryManager.remainingTimes > 0) {
                queryManager.remainingTimes--;
                queryManager.handler.sendEmptyMessageDelayed(1, queryManager.delayMillis);
            } else {
                // Same prompt as in the pending case, but wired to RestartAction and
                // DismissAction.
                new ConfirmDialogBuilder(queryManager.activity)
                        .setContent(
                                queryManager.activity.getResources().getString(
                                        ResourceLookup.getStringId(queryManager.activity,
                                                "com_lenovo_pay_query_waiting_to_account_text")))
                        .setNotCancelable().setNotCanceledOnTouchOutside()
                        .setSureText(
                                queryManager.activity.getResources().getString(
                                        ResourceLookup.getStringId(queryManager.activity, "com_lenovo_pay_query_now_text")),
                                new RestartAction(this))
                        .setCancelText(
                                queryManager.activity.getResources().getString(
                                        ResourceLookup.getStringId(queryManager.activity, "com_lenovo_pay_query_wait_text")),
                                new DismissAction(this)).show();
            }
        } else {
            // 直接恢复
            dismissDialog();
            // A server message is preferred; otherwise the local network-failed text is shown.
            if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                Toast.makeText(queryManager.activity, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        queryManager.activity,
                        queryManager.activity.getResources().getString(
                                ResourceLookup.getStringId(queryManager.activity, "com_lenovo_pay_error_network_failed_text")),
                        Toast.LENGTH_SHORT).show();
            }
        }
	}

	/**
	 * Receives the status, the order ID and the server message.
	 */
	final PaymentCallback resultCallback;
	final String orderId;
	final PaymentQueryManager queryManager;
}
