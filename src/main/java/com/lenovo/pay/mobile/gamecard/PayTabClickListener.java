/*
 * Switches the trade record page to its pay tab when that tab's label is clicked, mirroring the
 * charge tab listener. It logs and reports the click, then shows the list or the no-pay text based
 * on payTotal. It makes the pay label and underline the selected ones and swaps the pay adapter
 * onto the shared list. It loads the first pay page only while payFetched is false.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.Color;
import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class PayTabClickListener implements View.OnClickListener {
    final TradeRecordPage owner;

    PayTabClickListener(TradeRecordPage page) {
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("traderecord", "click  pay record");
        AnalyticsReporter.reportEvent("trade_record_buy_show", null);
        if(this.owner.payTotal > 0) {
            this.owner.noRecordText.setVisibility(View.GONE);
            this.owner.listView.setVisibility(View.VISIBLE);
        } else {
            this.owner.noRecordText.setVisibility(View.VISIBLE);
            this.owner.noRecordText.setText(this.owner.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.owner.host.cashier.activity, "com_lenovo_pay_traderecord_no_pay_tip_text")));
            this.owner.listView.setVisibility(View.GONE);
        }

        // Cleared before loadData below, so loadData sends the pay query through
        // fetchPayRecordList rather than the charge query.
        this.owner.isChargeTab = false;
        this.owner.chargeTabText.setTextColor(Color.parseColor("#757575"));
        this.owner.payTabText.setTextColor(Color.parseColor("#191919"));
        this.owner.chargeLine.setVisibility(View.GONE);
        this.owner.payLine.setVisibility(View.VISIBLE);
        this.owner.headerImage.setBackgroundResource(ResourceLookup.getDrawableId(this.owner.host.cashier.activity, "com_lenovo_pay_trade_record_cash"));
        this.owner.listView.setAdapter(this.owner.payAdapter);
        if(!this.owner.payFetched) {
            this.owner.loadData(true);
        }

    }
}
