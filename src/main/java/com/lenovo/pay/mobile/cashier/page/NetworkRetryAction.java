/*
 * Confirm handler for the pay button's offline dialog; it stores nothing and onConfirmed does
 * nothing.
 */
package com.lenovo.pay.mobile.cashier.page;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class NetworkRetryAction extends DialogClickListener {
   NetworkRetryAction(VcoinPayClickListener listener) {
   }

   @Override
   public final void onConfirmed() {
   }
}
