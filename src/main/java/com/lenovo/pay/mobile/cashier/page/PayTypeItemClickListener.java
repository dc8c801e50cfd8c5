/*
 * Starts a payment for the channel tapped in the cashier grid. When the network is up, it takes
 * the total from the fee item, lowers it to what the balance lacks if useBalance is on, and passes
 * channel and amount to PaymentFlow.dispatchPay. Offline, it shows a non-cancelable error dialog
 * instead.
 */
package com.lenovo.pay.mobile.cashier.page;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.mobile.adapter.PayTypeListAdapter;
import com.lenovo.pay.mobile.cashier.PaymentFlow;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.settings.ConfigHolder;

final class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
   final CashierPage page;

   PayTypeItemClickListener(CashierPage page) {
      this.page = page;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      if(DeviceUtil.isNetworkAvailable(this.page.cashier.activity)) {
         PayTypeListAdapter adapter = this.page.payTypeAdapter;
         // Positions index the filtered list the adapter was built with in bindViews, not
         // payMethods.
         PayChannel channel = (PayChannel)adapter.getItems().get(position);
         int price;
         // Fee type 1 orders use the price × quantity total stored in coinPrice.
         if(this.page.cashier.feeItem.getFeeType() == 1) {
            price = this.page.cashier.coinPrice;
         } else {
            price = this.page.cashier.feeItem.getPrice();
         }

         if(this.page.useBalance) {
            // With balance on, what the balance lacks is passed, or the whole price when the
            // balance covers it. Example: balance 300, price 500 gives 200; balance 700 gives 500.
            int amount = ConfigHolder.getInstance().balance < price ? price - ConfigHolder.getInstance().balance : price;
            PaymentFlow.dispatchPay(this.page, channel, amount);
         } else {
            // With balance off the full price is passed, e.g. 500.
            PaymentFlow.dispatchPay(this.page, channel, price);
         }
      } else {
         // The message and icon are looked up by resource name at click time; confirming runs
         // NetworkErrorAction.
         Drawable errorIcon = this.page.cashier.activity.getResources()
               .getDrawable(ResourceLookup.getDrawableId(this.page.cashier.activity, "com_lenovo_pay_network_error"));
         new MessageDialogBuilder(this.page.cashier.activity)
               .setMessageResId(ResourceLookup.getStringId(this.page.cashier.activity, "com_lenovo_pay_network_unconnent"))
               .setNotCancelable().setMessageIcon(errorIcon).setNotCanceledOnTouchOutside()
               .setSureListener(new NetworkErrorAction(this)).show();
      }

   }
}
