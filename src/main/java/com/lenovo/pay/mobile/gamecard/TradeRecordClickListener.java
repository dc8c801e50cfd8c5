/*
 * Opens the trade record list from the user info page. It logs and reports the click, saves the
 * host's current state on its back stack, shows a new TradeRecordPage in the host container and
 * makes that page's state current with a back tag.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.util.Logger;

final class TradeRecordClickListener implements View.OnClickListener {

	final UserInfoPage page;

	TradeRecordClickListener(UserInfoPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Logger.log("UserInfoHandler", "start trade record ui");
		AnalyticsReporter.reportEvent(
				"userCenter_click_TransactionRecords", null);
		// The user info state must be pushed before currentPage is replaced, or it would be lost.
		page.host.pageStack.push(page.host.currentPage);
		TradeRecordPage recordPage = new TradeRecordPage(page.host);
		recordPage.show();
		// Set after show, which is what creates recordPage.state.
		recordPage.state.backTag = "traderecord_back";
		page.host.currentPage = recordPage.state;
	}
}
