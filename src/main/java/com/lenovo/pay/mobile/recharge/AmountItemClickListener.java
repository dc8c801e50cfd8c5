/*
 * Handles a tap on a cell of the denomination grid. It clears the typed amount and moves focus to
 * the grid, returns the previously highlighted cell to its framed look, and highlights the tapped
 * one. It then recomputes the coin line and the card input hints from the chosen entry. The page's
 * currentIndex records which cell is highlighted, and DenomFocusListener and
 * ResetSelectionRunnable read or reset that same field.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class AmountItemClickListener implements AdapterView.OnItemClickListener {
   final GameCardPage host;

   AmountItemClickListener(GameCardPage host) {
      this.host = host;
   }

   @Override
   public void onItemClick(AdapterView parent, View v, int position, long id) {
      // Emptying denoInput fires GameCardAmountWatcher, which shows zero coins and blank hints.
      // The last two calls of this method then overwrite both.
      this.host.focusFlag = false;
      this.host.denoGrid.requestFocus();
      this.host.denoInput.setText("");
      // A value of -1 is treated as no highlighted cell. Tapping the cell that is already
      // highlighted skips the reset, so it simply stays highlighted.
      if (this.host.currentIndex != -1 && this.host.currentIndex != position) {
         View oldbtn = this.host.denoGrid.getChildAt(this.host.currentIndex);
         View oldbtn_frame = oldbtn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "btn"));
         TextView t = (TextView)oldbtn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "text"));
         oldbtn_frame.setBackgroundDrawable(this.host.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(this.host.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
         t.setTextColor(Color.parseColor("#535353"));
      }

      View btn = this.host.denoGrid.getChildAt(position);
      View btn_frame = btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "btn"));
      TextView textView = (TextView)btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "text"));
      btn_frame.setBackgroundColor(this.host.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.host.cashier.activity, "com_lenovo_pay_balance")));
      textView.setTextColor(Color.parseColor("#ffffff"));
      // currentIndex must be set before the next two calls, because both read denoInList at that
      // index.
      this.host.currentIndex = position;
      this.host.applyDenomination(this.host.currentIndex);
      this.host.updateHints((String)this.host.denoInList.get(this.host.currentIndex));
   }
}
