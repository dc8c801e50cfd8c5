/*
 * Sends the order query held by PaymentQueryManager on each message 1; because it is built in the
 * manager's field initializer, it uses the constructing thread's looper.
 */
package com.lenovo.pay.cashier;

import android.os.Handler;
import android.os.Message;

import com.lenovo.pay.request.RequestManager;

final class QueryHandler extends Handler {

	QueryHandler(PaymentQueryManager queryManager) {
		this.queryManager = queryManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// When finished is set, queued or delayed retries send nothing.
			if (!queryManager.finished) {
				RequestManager.getInstance().queryOrder(queryManager.activity, queryManager.queryRequest, queryManager.queryTask);
			}
			break;
		default:
			break;
		}
	}

	final PaymentQueryManager queryManager;

}
