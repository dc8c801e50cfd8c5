/*
 * Handles a click on a recycled trade record row. It reads the row index from the view's tag and
 * reports an analytics event. It pushes the host's current page state onto its stack, then shows a
 * charge or purchase detail page for that record and makes that page's state current.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.model.ChargeReceipt;
import com.lenovo.pay.model.TradeRecord;

final class RecordClickListener implements View.OnClickListener {
	
	final TradeRecordAdapter adapter;

	RecordClickListener(TradeRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position that TradeRecordAdapter.getView sets on each bind. A
		// missing tag makes the unboxing throw.
		int selectedIndex = (Integer) v.getTag();
		if(adapter.chargeMode){
			AnalyticsReporter.reportEvent("trade_record_charge_detail_show", null);
			TradeRecord record = adapter.page.chargeRecords.get(selectedIndex);
			adapter.page.host.pageStack.push(adapter.page.host.currentPage);
			TradeRecordDetailPage detail = new TradeRecordDetailPage(adapter.page.host);
			detail.tradeInfo = record;
			detail.show();
			// backTag can only be set after show, because show is what creates detail.state.
			detail.state.backTag = "trade_record_charge_detail_back";
			adapter.page.host.currentPage = detail.state;
		}else{
			AnalyticsReporter.reportEvent("trade_record_buy_detail_show", null);
			ChargeReceipt receipt = adapter.page.payRecords.get(selectedIndex);
			adapter.page.host.pageStack.push(adapter.page.host.currentPage);
			TradeRecordPayDetailPage detail = new TradeRecordPayDetailPage(adapter.page.host);
			detail.tradeInfo = receipt;
			detail.show();
			detail.state.backTag = "trade_record_buy_detail_back";
			adapter.page.host.currentPage = detail.state;
		}
	}
}
