/*
 * Switches the page to custom amount entry when the amount field gains focus, removing the
 * highlight from the selected denomination cell and clearing the card hints.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class InputFocusListener
  implements View.OnFocusChangeListener
{
  final GameCardPayPage page;
  
  InputFocusListener(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    // Losing focus changes nothing; customAmount stays true until a grid or card type tap clears
    // it, and selectedDeno keeps its value so a later grid tap restores that cell.
    if (hasFocus)
    {
      this.page.customAmount = true;
      if (this.page.selectedDeno != -1)
      {
        if ((this.page.denoGrid != null) && (this.page.denoGrid.getChildCount() > 0))
        {
          Object view = this.page.denoGrid.getChildAt(this.page.selectedDeno);
          View button = ((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "btn"));
          view = (TextView)((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "text"));
          button.setBackgroundDrawable(this.page.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(this.page.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
          ((TextView)view).setTextColor(Color.parseColor("#535353"));
        }
        this.page.updateCardHints("");
      }
    }
  }
}
