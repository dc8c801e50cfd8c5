/*
 * Runs once the card type grid has first laid out its cells. It gives every visible cell the
 * unselected look, marks the first cell as selected, and sets the page's cardType and cardTypeName
 * to the first configured type. If the grid has no children yet, for example when no card types
 * were configured, it changes nothing and the values bindViews chose remain.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class InitCardGridRunnable implements Runnable {
   final GameCardPage host;

   InitCardGridRunnable(GameCardPage host) {
      this.host = host;
   }

   @Override
   public final void run() {
      if (this.host.cardTypeGrid != null && this.host.cardTypeGrid.getChildCount() > 0) {
         // Resetting all cells first means only cell 0 ends up with the white background, dark
         // text and hidden separator.
         for(int i = 0; i < this.host.cardTypeGrid.getChildCount(); ++i) {
            View view = this.host.cardTypeGrid.getChildAt(i);
            View btn_frame = view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item"));
            TextView t = (TextView)view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_text"));
            btn_frame.setBackgroundColor(this.host.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.host.cashier.activity, "com_lenovo_pay_gamecard_item_index_bg")));
            t.setTextColor(this.host.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.host.host.cashier.activity, "com_lenovo_pay_title_text")));
            view.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_seperator")).setVisibility(View.VISIBLE);
         }

         View btn = this.host.cardTypeGrid.getChildAt(0);
         View btn_frame = btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item"));
         TextView textView = (TextView)btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_text"));
         btn_frame.setBackgroundColor(Color.parseColor("#ffffff"));
         textView.setTextColor(Color.parseColor("#000000"));
         btn.findViewById(ResourceLookup.getId(this.host.host.cashier.activity, "item_seperator")).setVisibility(View.INVISIBLE);
         // cardTypeIds and cardTypeNames must be at least as long as the grid's child count, which
         // holds when the adapter was built from cardTypeNames.
         this.host.cardType = (String)this.host.cardTypeIds.get(0);
         this.host.cardTypeName = (String)this.host.cardTypeNames.get(0);
      }
   }
}
