/*
 * Polls the server for an order's payment result. The constructor reads the poll interval in
 * seconds and the retry limit from stored preferences. startQuery builds the request and a
 * QueryRequestTask, then posts message 1 to QueryHandler, which sends the query. On each reply,
 * QueryRequestTask decides whether to spend a retry and post message 1 again after delayMillis, so
 * the fields here are state shared by all three classes.
 */
package com.lenovo.pay.cashier;

import android.app.Activity;
import android.os.Handler;

import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.PrefsStore;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.DialogCallback;
import com.lenovo.pay.request.PayResultRequest;

public final class PaymentQueryManager {

	int remainingTimes;
	int maxTimes;
	int delayMillis;
	DialogCallback queryTask;
	PayResultRequest queryRequest;
	boolean finished = false;
	Handler handler = new QueryHandler(this);
	CashierController paymentPage;
	Activity activity;
	private PrefsStore configStore;
	

	public PaymentQueryManager(CashierController paymentPage) {
		this.paymentPage = paymentPage;
		this.activity = paymentPage.activity;
		
		configStore = new PrefsStore(activity);
		int times;
		try {
			// The stored value is in seconds with default "5"; an unparsable value such as "abc"
			// falls back to 3, giving 3000 ms.
			times = Integer.parseInt(configStore.getString("query_pertime_period", "5"));
		} catch (Exception e) {
			Logger.debug("delayMillions" + e.toString());
			times = 3;
		}
		this.delayMillis = times * 1000;
		try {
			// An unparsable retry limit falls back to 3.
			this.maxTimes = Integer.parseInt(configStore.getString("query_max_times", "3"));
		} catch (Exception e) {
			this.maxTimes = 3;
		}
		this.remainingTimes = maxTimes;

	}
	/**
	 * 开始查询
	 * 
	 * @param orderId 订单号
	 * @param queryURL 查询URL
	 * @param callback 查询回调
	 */
	public final void startQuery(String orderId, String queryURL, PaymentCallback callback) {
		//构建request和task
		queryRequest = new PayResultRequest();
		queryRequest.setTransId(orderId);
		queryRequest.setPayResult(queryURL);
		
		queryTask = new QueryRequestTask(this, activity, activity.getResources().getString(
				ResourceLookup.getStringId(activity, "com_lenovo_pay_query_waiting_text")), callback, orderId);
		//发起查询
		handler.sendEmptyMessage(1);
	}
}
