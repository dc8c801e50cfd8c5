/*
 * Tapping the back icon asks the owning page manager to go back, which closes the game card page.
 */
package com.lenovo.pay.mobile.recharge;

import android.view.View;

final class GameCardBackListener implements View.OnClickListener {
   final GameCardPage host;

   GameCardBackListener(GameCardPage host) {
      this.host = host;
   }

   @Override
   public final void onClick(View v) {
      this.host.host.goBack();
   }
}
