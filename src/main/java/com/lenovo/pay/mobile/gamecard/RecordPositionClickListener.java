/*
 * Handles a click on a freshly inflated trade record row. It reports an analytics event, saves the
 * host's current state on its stack and shows the charge or purchase detail page for the clicked
 * record.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.model.ChargeReceipt;
import com.lenovo.pay.model.TradeRecord;
import com.lenovo.pay.mobile.util.Logger;

final class RecordPositionClickListener implements View.OnClickListener {
	
	final TradeRecordAdapter adapter;
	
	/**
	 * This is the row position captured when the row was inflated. A recycled row has this
	 * listener replaced by RecordClickListener, so while this listener is attached the position
	 * matches the row.
	 */
	final int position;

	RecordPositionClickListener(TradeRecordAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		int selectedIndex = -1;
		if(adapter.chargeMode){
			AnalyticsReporter.reportEvent("trade_record_charge_detail_show", null);
			// Charge rows take the index from the tag, which getView rewrites on every bind.
			selectedIndex = (Integer) v.getTag();
			TradeRecord record = adapter.page.chargeRecords.get(selectedIndex);
			adapter.page.host.pageStack.push(adapter.page.host.currentPage);
			TradeRecordDetailPage detail = new TradeRecordDetailPage(adapter.page.host);
			detail.tradeInfo = record;
			// backTag is set after show, because show is what creates detail.state.
			detail.show();
			detail.state.backTag = "trade_record_charge_detail_back";
			adapter.page.host.currentPage = detail.state;
		}else{
			AnalyticsReporter.reportEvent("trade_record_buy_detail_show", null);
			Logger.log("traderecord","charge recordsize ="+adapter.page.payRecords.size());
			Logger.log("traderecord", "charge record pos ="+position);
			// Purchase rows use the captured position instead. The log lines above print the list
			// size and that position.
			ChargeReceipt receipt = adapter.page.payRecords.get(position);
			adapter.page.host.pageStack.push(adapter.page.host.currentPage);
			TradeRecordPayDetailPage detail = new TradeRecordPayDetailPage(adapter.page.host);
			detail.tradeInfo = receipt;
			detail.show();
			detail.state.backTag = "trade_record_buy_detail_back";
			adapter.page.host.currentPage = detail.state;
		}
	}
}
