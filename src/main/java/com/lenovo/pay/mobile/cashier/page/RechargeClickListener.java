/*
 * Same steps as RechargeClickAction, triggered by the charge text: the current state is pushed
 * before it is replaced, so BasePage.goBack can restore it and report the recharge back tag.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.recharge.RechargeVCoinPage;

final class RechargeClickListener implements View.OnClickListener {
   final CashierPage page;

   RechargeClickListener(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View view) {
      AnalyticsReporter.reportEvent("cashier_click_recharge", null);
      this.page.pageStack.push(this.page.currentPage);
      RechargeVCoinPage rechargePage = new RechargeVCoinPage(this.page);
      rechargePage.show();
      rechargePage.state.backTag = "recharge_view_back";
      this.page.currentPage = rechargePage.state;
   }
}
