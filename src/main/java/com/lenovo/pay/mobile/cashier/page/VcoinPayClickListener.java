/*
 * Handles the single pay button that selectDefaultPayType binds to the preselected channel.
 * Online, it reports an event and passes that channel to PaymentFlow.dispatchPay with amount 0,
 * unlike the grid listener, which passes a computed amount. Offline, it shows the network error
 * dialog with NetworkRetryAction as its confirm handler.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.mobile.cashier.PaymentFlow;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class VcoinPayClickListener implements View.OnClickListener {
   final CashierPage page;
   /**
    * Fixed at construction; a new preselection installs a new listener rather than changing this
    * one.
    */
   final PayChannel payChannel;

   VcoinPayClickListener(CashierPage page, PayChannel payChannel) {
      this.page = page;
      this.payChannel = payChannel;
   }

   @Override
   public final void onClick(View view) {
      if(DeviceUtil.isNetworkAvailable(this.page.cashier.activity)) {
         AnalyticsReporter.reportEvent("cashier_click_vpay", null);
         PaymentFlow.dispatchPay(this.page, this.payChannel, 0);
      } else {
         Drawable errorIcon = this.page.cashier.activity.getResources()
               .getDrawable(ResourceLookup.getDrawableId(this.page.cashier.activity, "com_lenovo_pay_network_error"));
         new MessageDialogBuilder(this.page.cashier.activity)
               .setMessageResId(ResourceLookup.getStringId(this.page.cashier.activity, "com_lenovo_pay_network_unconnent"))
               .setNotCancelable().setMessageIcon(errorIcon).setNotCanceledOnTouchOutside()
               .setSureListener(new NetworkRetryAction(this)).show();
      }

   }
}
