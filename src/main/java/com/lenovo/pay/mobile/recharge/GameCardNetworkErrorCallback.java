/*
 * Confirm handler for the no-network dialog built in GameCardPage.startCharge. Confirming does
 * nothing further, so the user stays on the page.
 */
package com.lenovo.pay.mobile.recharge;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class GameCardNetworkErrorCallback extends DialogClickListener {
   final GameCardPage host;

   GameCardNetworkErrorCallback(GameCardPage page) {
      this.host = page;
   }

   @Override
   public final void onConfirmed() {
   }
}
