/*
 * Handles the response to one purchase record page request from TradeRecordPage. On result code 0
 * it appends the returned elements to payRecords, updates the total, last page and loaded count,
 * toggles pull-to-load and refreshes the adapter. Other codes show a non-cancelable message
 * dialog, with a network failure text as fallback. The progress dialog is dismissed first, and
 * onPayRequestFinished runs last on every path, including a null response.
 */
package com.lenovo.pay.mobile.gamecard;

import android.text.TextUtils;

import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.request.ResponseCallback;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.ProductPageResponse;

final class TradeRecordResponseCallback implements ResponseCallback {

	final TradeRecordPage page;

	TradeRecordResponseCallback(TradeRecordPage page) {
		this.page = page;
	}

	@Override
	public void onResponse(BaseResponse response) {
		// A failure to dismiss is caught and printed, so the response is still handled.
		try {
			page.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null == response) {
			// 网络请求出错
		} else if (response.getResultCode() == 0) {
			
			Logger.log("traderecord", "loadPayingData  success");
			page.onPayDataLoaded();
			ProductPageResponse pageResponse = (ProductPageResponse) response;
			// An empty page leaves the totals, the loaded count and the pull-to-load state as they
			// were.
			if (pageResponse.getElements().size() > 0) {
				page.payTotal = pageResponse.getTotalElements();
				page.payLastPage = pageResponse.getLastPageNumber();
				// Elements are inserted at payLoaded, the count received so far. With 20 loaded,
				// the next page goes in starting at index 20.
				page.payRecords.addAll(page.payLoaded,
						pageResponse.getElements());
				// Pull-to-load turns off once the list holds the server's total. For example, a
				// total of 45 with 45 records disables it, while 40 records keeps it on.
				if (page.payTotal == page.payRecords.size()) {
					page.listView.setPullLoadEnable(false);
				} else {
					page.listView.setPullLoadEnable(true);
				}

				page.payLoaded += pageResponse.getElements().size();
				page.payAdapter.notifyDataSetChanged();
			}
		} else if (response.getResultCode() == 9) {

			// Code 9 gets a RetryAction, whose confirm fails the cashier's loading.
			if (TextUtils.isEmpty(response.getErrorMsg())) {
				response.setErrorMsg(page.host.cashier.activity
						.getResources()
						.getString(
								ResourceLookup
										.getStringId(
												page.host.cashier.activity,
												"com_lenovo_pay_error_network_failed_text")));
			}

			new MessageDialogBuilder(page.host.cashier.activity)
					.setMessage(response.getErrorMsg()).setNotCancelable()
					.setNotCanceledOnTouchOutside().setSureListener(new RetryAction(this))
					.show();
		} else {
			// Any other code uses the same fallback text but an EmptyRetryAction listener.
			if (TextUtils.isEmpty(response.getErrorMsg())) {
				response.setErrorMsg(page.host.cashier.activity
						.getResources()
						.getString(
								ResourceLookup
										.getStringId(
												page.host.cashier.activity,
												"com_lenovo_pay_error_network_failed_text")));
			}

			new MessageDialogBuilder(page.host.cashier.activity)
					.setMessage(response.getErrorMsg()).setNotCancelable()
					.setNotCanceledOnTouchOutside().setSureListener(new EmptyRetryAction(this))
					.show();
		}
		
		page.onPayRequestFinished();
	}
}
