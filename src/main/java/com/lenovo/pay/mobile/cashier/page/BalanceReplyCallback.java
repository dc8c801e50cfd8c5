/*
 * Handles the reply to the balance request sent from CashierPage.showCurrentView; a changed
 * balance is written to the shared ConfigHolder and the balance and price panels are redrawn.
 */
package com.lenovo.pay.mobile.cashier.page;

import com.lenovo.pay.request.ResponseCallback;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.UserInfo;
import com.lenovo.settings.ConfigHolder;

final class BalanceReplyCallback implements ResponseCallback {
   final CashierPage page;

   BalanceReplyCallback(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onResponse(BaseResponse baseresponse) {
      // Result codes 0 and 106 are both read as user info; any other code leaves the balance and
      // the screen unchanged.
      if(baseresponse.getResultCode() == 0 || baseresponse.getResultCode() == 106) {
         UserInfo userinfo = (UserInfo)baseresponse;
         // take over the balance from the server when it differs from the cached one
         if(userinfo.getBalance() >= 0 && userinfo.getBalance() != ConfigHolder.getInstance().balance) {
            ConfigHolder.getInstance().setBalance(userinfo.getBalance());
            this.page.refreshBalance();
            this.page.refreshPriceInfo();
         }
      }

   }
}
