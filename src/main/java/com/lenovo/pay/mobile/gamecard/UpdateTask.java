/*
 * Runnable whose run only calls the trade record page's onLoad.
 */
package com.lenovo.pay.mobile.gamecard;

final class UpdateTask implements Runnable {

	final TradeRecordPage page;

	UpdateTask(TradeRecordPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.onLoad();
	}

}
