package com.lenovo.pay.mobile.recharge;

import android.view.View;

/**
 * Back arrow in the page title. It returns to the previous page through the owning page's host.
 */
final class BackClickListener2 implements View.OnClickListener {
   final GameCardPage host;

   BackClickListener2(GameCardPage host) {
      this.host = host;
   }

   @Override
   public final void onClick(View v) {
      this.host.host.goBack();
   }
}
