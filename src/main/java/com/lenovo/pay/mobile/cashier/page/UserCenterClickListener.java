/*
 * Opens the user info page from the user panel, pushing the current state first and setting the
 * new state's backTag, so goBack reports that tag and restores the pushed state.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.gamecard.UserInfoPage;

final class UserCenterClickListener implements View.OnClickListener {
   final CashierPage page;

   UserCenterClickListener(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View view) {
      AnalyticsReporter.reportEvent("userCenter_click", null);
      this.page.pageStack.push(this.page.currentPage);
      UserInfoPage userInfoPage = new UserInfoPage(this.page);
      userInfoPage.show();
      userInfoPage.state.backTag = "userCenter_back";
      this.page.currentPage = userInfoPage.state;
   }
}
