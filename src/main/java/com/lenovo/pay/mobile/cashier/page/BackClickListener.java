/*
 * Back-icon click handler; instead of popping the page stack, it asks the controller to show its
 * exit confirmation.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final CashierPage page;

   BackClickListener(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View view) {
      this.page.cashier.showExitConfirm();
   }
}
