/*
 * Confirm action of the promotion dialog: it pushes the cashier state, shows the recharge page and
 * makes that page's state current with its backTag set, so goBack reports that tag and returns to
 * the pushed state.
 */
package com.lenovo.pay.mobile.cashier.page;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.recharge.RechargeVCoinPage;
import com.lenovo.pay.mobile.ui.DialogClickListener;

public final class RechargeClickAction extends DialogClickListener {
   final CashierPage page;

   public RechargeClickAction(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onConfirmed() {
      AnalyticsReporter.reportEvent("cashier_click_recharge", null);
      this.page.pageStack.push(this.page.currentPage);
      RechargeVCoinPage rechargePage = new RechargeVCoinPage(this.page);
      rechargePage.show();
      rechargePage.state.backTag = "recharge_view_back";
      this.page.currentPage = rechargePage.state;
   }
}
