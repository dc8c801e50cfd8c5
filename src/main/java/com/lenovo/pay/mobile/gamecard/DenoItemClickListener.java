/*
 * Handles a tap on a preset denomination. It leaves custom amount mode and moves the highlight
 * from the previously selected cell to the tapped one. It then records the position in
 * selectedDeno and shows that denomination in the card hints.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class DenoItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameCardPayPage page;
  
  DenoItemClickListener(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View clickedView, int position, long id)
  {
    // Focus moves to the grid so the amount field loses it; clearing the field fires
    // AmountTextWatcher, which empties the hints until the last line sets them again.
    this.page.customAmount = false;
    this.page.denoGrid.requestFocus();
    this.page.denoInput.setText("");
    // The previous cell gets its plain frame and text colour back only when there was one (-1
    // marks none) and it is not the tapped cell.
    if ((this.page.selectedDeno != -1) && (this.page.selectedDeno != position) && (this.page.denoGrid != null) && (this.page.denoGrid.getChildCount() > 0))
    {
      Object view = this.page.denoGrid.getChildAt(this.page.selectedDeno);
      View button = ((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "btn"));
      view = (TextView)((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "text"));
      button.setBackgroundDrawable(this.page.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(this.page.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
      ((TextView)view).setTextColor(Color.parseColor("#535353"));
    }
    if ((this.page.denoGrid != null) && (this.page.denoGrid.getChildCount() > 0))
    {
      View item = this.page.denoGrid.getChildAt(position);
      View button = item.findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "btn"));
      TextView textView = (TextView)item.findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "text"));
      button.setBackgroundColor(this.page.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.page.host.cashier.activity, "com_lenovo_pay_balance")));
      textView.setTextColor(Color.parseColor("#ffffff"));
    }
    this.page.selectedDeno = position;
    this.page.updateCardHints((String)this.page.denominations.get(this.page.selectedDeno));
  }
}
