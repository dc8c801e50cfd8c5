/*
 * Posted from bindViews so that, once the denomination grid has its cells, the first cell gets the
 * highlighted background and white text. Unlike ResetSelectionRunnable, it resets no other cell
 * and leaves currentIndex alone.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class SelectFirstDenomRunnable implements Runnable {
   final GameCardPage host;

   SelectFirstDenomRunnable(GameCardPage page) {
      this.host = page;
   }

   @Override
   public final void run() {
      View view = this.host.denoGrid.getChildAt(0);
      View btn = view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "btn"));
      TextView text = (TextView)view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "text"));
      btn.setBackgroundColor(this.host.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.host.cashier.activity, "com_lenovo_pay_balance")));
      text.setTextColor(Color.parseColor("#ffffff"));
   }
}
