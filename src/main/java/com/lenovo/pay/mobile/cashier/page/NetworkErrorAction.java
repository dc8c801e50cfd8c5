/*
 * Confirm handler for the pay grid's offline dialog; it stores nothing and onConfirmed does
 * nothing.
 */
package com.lenovo.pay.mobile.cashier.page;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class NetworkErrorAction extends DialogClickListener {
   NetworkErrorAction(PayTypeItemClickListener listener) {
   }

   @Override
   public final void onConfirmed() {
   }
}
