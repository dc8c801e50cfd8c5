/*
 * Click handler for the promotion banner on the cashier page: it records an analytics event, then
 * reopens the promotion dialog through CashierPage.showActivityDialog.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;

final class ActivityImageClickListener implements View.OnClickListener {
   final CashierPage page;

   ActivityImageClickListener(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View view) {
      AnalyticsReporter.reportEvent("activity_show_image_click", null);
      this.page.showActivityDialog();
   }
}
