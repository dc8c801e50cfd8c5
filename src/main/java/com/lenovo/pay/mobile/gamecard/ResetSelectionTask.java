/*
 * Runnable posted after the card type changes and the denomination grid gets a new adapter. Once
 * the new cells are laid out, it sets selectedDeno to 0 and highlights cell 0.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class ResetSelectionTask
  implements Runnable
{
  final GameCardPayPage page;
  
  ResetSelectionTask(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void run()
  {
    this.page.selectedDeno = 0;
    // The first block gives cell 0 the plain frame and text colour, and the second then gives it
    // the selected background, so cell 0 ends highlighted; with no child views both are skipped,
    // but selectedDeno is still 0.
    if ((this.page.denoGrid != null) && (this.page.denoGrid.getChildCount() > 0))
    {
      Object view = this.page.denoGrid.getChildAt(this.page.selectedDeno);
      View button = ((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "btn"));
      view = (TextView)((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "text"));
      button.setBackgroundDrawable(this.page.host.cashier.activity.getResources().getDrawable(ResourceLookup.getDrawableId(this.page.host.cashier.activity, "com_lenovo_pay_gamecard_entry_frame")));
      ((TextView)view).setTextColor(Color.parseColor("#535353"));
    }
    if ((this.page.denoGrid != null) && (this.page.denoGrid.getChildCount() > 0))
    {
      Object view = this.page.denoGrid.getChildAt(0);
      View button = ((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "btn"));
      view = (TextView)((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "text"));
      button.setBackgroundColor(this.page.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.page.host.cashier.activity, "com_lenovo_pay_balance")));
      ((TextView)view).setTextColor(Color.parseColor("#ffffff"));
    }
    this.page.selectedDeno = 0;
  }
}
