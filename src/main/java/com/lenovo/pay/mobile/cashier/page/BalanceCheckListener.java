/*
 * Reacts to the use-balance checkbox: it stores the new state in CashierPage.useBalance, reports
 * an event only when the box is unchecked, and redraws the payment panel for that state.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.widget.CompoundButton;

import com.lenovo.pay.analytics.AnalyticsReporter;

final class BalanceCheckListener implements CompoundButton.OnCheckedChangeListener {
   final CashierPage page;

   BalanceCheckListener(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.page.useBalance = checked;
      if(!checked) {
         AnalyticsReporter.reportEvent("cashier_click_cancel_checkbox", null);
      }

      this.page.refreshPayView(checked);
   }
}
