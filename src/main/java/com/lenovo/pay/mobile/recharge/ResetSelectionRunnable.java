/*
 * Posted by CardItemClickListener after the denomination grid gets a new adapter. Once the new
 * cells exist, it makes the first cell the highlighted one and sets currentIndex to 0, so later
 * taps and focus changes reset the right cell.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class ResetSelectionRunnable implements Runnable {
   final GameCardPage host;

   ResetSelectionRunnable(GameCardPage host) {
      this.host = host;
   }

   @Override
   public final void run() {
      this.host.currentIndex = 0;
      // currentIndex is set to 0 first, so the reset and the highlight both act on cell 0. The net
      // effect is that cell 0 is highlighted. The grid needs at least one laid-out child here, or
      // the findViewById calls fail.
      View oldbtn = this.host.denoGrid.getChildAt(this.host.currentIndex);
      View oldbtn_frame = oldbtn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "btn"));
      TextView text = (TextView)oldbtn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "text"));
      oldbtn_frame.setBackgroundDrawable(this.host.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(this.host.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
      text.setTextColor(Color.parseColor("#535353"));
      View btn = this.host.denoGrid.getChildAt(0);
      View btn_frame = btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "btn"));
      TextView textView = (TextView)btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "text"));
      btn_frame.setBackgroundColor(this.host.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.host.cashier.activity, "com_lenovo_pay_balance")));
      textView.setTextColor(Color.parseColor("#ffffff"));
      this.host.currentIndex = 0;
   }
}
