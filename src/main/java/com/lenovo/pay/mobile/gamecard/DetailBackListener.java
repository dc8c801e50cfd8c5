/*
 * Back-icon handler for the charge detail page: a click asks the page's host to go back.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.View;

final class DetailBackListener implements View.OnClickListener {
    final TradeRecordDetailPage owner;

    DetailBackListener(TradeRecordDetailPage page) {
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        this.owner.host.goBack();
    }
}
