/*
 * Runs when focus moves to or from the custom amount field. On gaining focus it marks typed entry
 * as active, shows the coin line for an amount of zero, and returns the highlighted denomination
 * cell to its framed look. The grid then no longer appears to pick an amount. Losing focus does
 * nothing.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class DenomFocusListener implements View.OnFocusChangeListener {
   final GameCardPage host;

   DenomFocusListener(GameCardPage host) {
      this.host = host;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
         this.host.focusFlag = true;
         this.host.updateCoinInfo(0);
         // currentIndex is left as it was. A later grid tap therefore resets this same cell again
         // before highlighting its own.
         if (this.host.currentIndex != -1) {
            View oldbtn = this.host.denoGrid.getChildAt(this.host.currentIndex);
            View oldbtn_frame = oldbtn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "btn"));
            TextView t = (TextView)oldbtn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "text"));
            oldbtn_frame.setBackgroundDrawable(this.host.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(this.host.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
            t.setTextColor(Color.parseColor("#535353"));
         }
      }

   }
}
