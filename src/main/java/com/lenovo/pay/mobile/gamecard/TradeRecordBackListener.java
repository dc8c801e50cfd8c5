/*
 * Back-icon handler for the trade record page: a click asks the page's host to go back.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

final class TradeRecordBackListener implements View.OnClickListener {
    final TradeRecordPage owner;

    TradeRecordBackListener(TradeRecordPage page) {
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        this.owner.host.goBack();
    }
}
