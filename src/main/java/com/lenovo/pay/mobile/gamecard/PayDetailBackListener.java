/*
 * Back-icon handler for the pay detail page: a click asks the page's host to go back.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

final class PayDetailBackListener implements View.OnClickListener {
    final TradeRecordPayDetailPage owner;

    PayDetailBackListener(TradeRecordPayDetailPage page) {
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        this.owner.host.goBack();
    }
}
