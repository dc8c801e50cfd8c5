/*
 * Switches the trade record page to its charge tab when that tab's label is clicked. It logs the
 * click and reports an event, then shows either the shared list or the no-charge text depending on
 * chargeTotal. It restyles both tab labels and underlines and attaches the charge adapter to the
 * shared list. It requests data only if the charge tab has not fetched yet.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.Color;
import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class ChargeTabClickListener implements View.OnClickListener {
    final TradeRecordPage owner;

    ChargeTabClickListener(TradeRecordPage page) {
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("traderecord", "click  charge record");
        AnalyticsReporter.reportEvent("trade_record_charge_show", null);
        // chargeTotal stays 0 until a successful charge response with records arrives, so before
        // the first load this shows the empty text.
        if(this.owner.chargeTotal > 0) {
            this.owner.noRecordText.setVisibility(View.GONE);
            this.owner.listView.setVisibility(View.VISIBLE);
        } else {
            this.owner.noRecordText.setVisibility(View.VISIBLE);
            this.owner.noRecordText.setText(this.owner.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.owner.host.cashier.activity, "com_lenovo_pay_traderecord_no_charge_tip_text")));
            this.owner.listView.setVisibility(View.GONE);
        }

        // This must be set before loadData below, since loadData picks the charge or pay query
        // from this flag.
        this.owner.isChargeTab = true;
        // The selected label gets the darker colour (#191919) and the other the grey (#757575),
        // and only the selected underline is visible; PayTabClickListener does the reverse.
        this.owner.chargeTabText.setTextColor(Color.parseColor("#191919"));
        this.owner.payTabText.setTextColor(Color.parseColor("#757575"));
        this.owner.chargeLine.setVisibility(View.VISIBLE);
        this.owner.payLine.setVisibility(View.GONE);
        this.owner.headerImage.setBackgroundResource(ResourceLookup.getDrawableId(this.owner.host.cashier.activity, "com_lenovo_pay_trade_record_time"));
        this.owner.listView.setAdapter(this.owner.chargeAdapter);
        if(!this.owner.chargeFetched) {
            this.owner.loadData(true);
        }

    }
}
