/*
 * Opens the recharge page from the trade record page. It pushes the current page state onto the
 * host's stack, shows a new RechargeVCoinPage, tags its state with a back tag and makes that state
 * current. In landscape mode it restores landscape orientation, which the record page had switched
 * to portrait.
 */
package com.lenovo.pay.mobile.gamecard;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.lenovo.pay.mobile.recharge.RechargeVCoinPage;
import com.lenovo.pay.mobile.util.OrientationFlags;

final class RechargeClickListener implements View.OnClickListener {
    final TradeRecordPage owner;

    RechargeClickListener(TradeRecordPage page) {
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        this.owner.host.pageStack.push(this.owner.host.currentPage);
        RechargeVCoinPage rechargePage = new RechargeVCoinPage(this.owner.host);
        rechargePage.show();
        rechargePage.state.backTag = "recharge_view_back";
        this.owner.host.currentPage = rechargePage.state;
        if(OrientationFlags.landscape) {
            this.owner.host.cashier.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }
}
