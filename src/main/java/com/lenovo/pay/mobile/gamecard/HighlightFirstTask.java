/*
 * Runnable posted by bindViews that gives the first denomination cell the selected background and
 * text colour once the grid has been laid out.
 */
package com.lenovo.pay.mobile.gamecard;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

final class HighlightFirstTask
  implements Runnable
{
  final GameCardPayPage page;
  
  HighlightFirstTask(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void run()
  {
    // With no child views yet, the task does nothing and is not posted again, though selectedDeno
    // still reads 0.
    if ((this.page.denoGrid != null) && (this.page.denoGrid.getChildCount() > 0))
    {
      Object view = this.page.denoGrid.getChildAt(0);
      View button = ((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "btn"));
      view = (TextView)((View)view).findViewById(ResourceLookup.getId(this.page.host.cashier.activity, "text"));
      button.setBackgroundColor(this.page.host.cashier.activity.getResources().getColor(ResourceLookup.getColorId(this.page.host.cashier.activity, "com_lenovo_pay_balance")));
      ((TextView)view).setTextColor(Color.parseColor("#ffffff"));
    }
  }
}
