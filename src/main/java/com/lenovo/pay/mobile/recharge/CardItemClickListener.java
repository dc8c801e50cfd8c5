/*
 * Handles a tap on a card type cell. Every visible cell gets the unselected look, then the tapped
 * one is marked, and cardType and cardTypeName are recorded for the later charge request. The
 * denomination grid is then rebuilt for that type and its first entry is selected. This rebuild
 * (loadDenomOptions, a new adapter, a posted highlight) follows the same steps
 * GameCardPage.bindViews takes when the page is first shown.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lenovo.pay.mobile.adapter.ChargeInputAdapter;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
   final GameCardPage host;

   CardItemClickListener(GameCardPage host) {
      this.host = host;
   }

   @Override
   public void onItemClick(AdapterView parent, View itemView, int position, long id) {
      this.host.focusFlag = false;
      this.host.denoGrid.requestFocus();
      this.host.denoInput.setText("");
      // The restyling is skipped when the grid has no laid-out children, and in that case
      // cardType keeps its old value.
      if (this.host.cardTypeGrid != null && this.host.cardTypeGrid.getChildCount() > 0) {
         // Every visible cell is first given the unselected background, the unselected text colour
         // and a visible separator, so only the tapped cell ends up marked.
         for(int idx = 0; idx < this.host.cardTypeGrid.getChildCount(); ++idx) {
            View view = this.host.cardTypeGrid.getChildAt(idx);
            View btn_frame = view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item"));
            TextView t = (TextView)view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_text"));
            btn_frame.setBackgroundColor(this.host.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.host.cashier.activity, "com_lenovo_pay_gamecard_item_index_bg")));
            t.setTextColor(this.host.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.host.cashier.activity, "com_lenovo_pay_title_text")));
            view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_seperator")).setVisibility(View.VISIBLE);
         }

         View btn = this.host.cardTypeGrid.getChildAt(position);
         View btn_frame = btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item"));
         TextView textView = (TextView)btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_text"));
         btn_frame.setBackgroundColor(Color.parseColor("#ffffff"));
         textView.setTextColor(Color.parseColor("#000000"));
         // INVISIBLE hides the separator beside the selected cell but keeps its space, so the row
         // does not shift.
         btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_seperator")).setVisibility(View.INVISIBLE);
         // cardType must be set before loadDenomOptions, which chooses the list by it.
         this.host.cardType = (String)this.host.cardTypeIds.get(position);
         this.host.cardTypeName = (String)this.host.cardTypeNames.get(position);
      }

      // The tip uses the tapped position even when the restyle block above was skipped.
      this.host.updateDenoTip(position);
      this.host.loadDenomOptions();
      this.host.applyDenomination(0);
      // loadDenomOptions refilled denoInList in place, and the new adapter is built over that
      // list.
      this.host.denoAdapter = new ChargeInputAdapter(this.host.host.cashier, this.host.denoInList);
      this.host.denoGrid.setAdapter(this.host.denoAdapter);
      (new Handler()).post(new ResetSelectionRunnable(this.host));
      this.host.applyDenomination(0);
      // The hints take entry 0, which matches the cell the posted runnable highlights. denoInList
      // must not be empty here, or get(0) throws.
      this.host.updateHints((String)this.host.denoInList.get(0));
   }
}
