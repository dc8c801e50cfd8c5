/*
 * Handles a tap on a card type: clears any typed amount, selects the type, and lets the subclass
 * reload denominations through onDenoChanged. It then rebinds the grid with a new adapter and
 * posts ResetSelectionTask so the first denomination is highlighted once the new cells exist.
 */
package com.lenovo.pay.mobile.gamecard;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.lenovo.pay.mobile.adapter.ChargeInputAdapter;

final class IndexItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameCardPayPage page;
  
  IndexItemClickListener(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.page.customAmount = false;
    this.page.denoGrid.requestFocus();
    this.page.denoInput.setText("");
    this.page.selectIndexItem(position);
    this.page.updateDenoLabel();
    this.page.onDenoChanged(this.page.selectedChannel);
    this.page.denoAdapter = new ChargeInputAdapter(this.page.host.cashier, this.page.denominations);
    this.page.denoGrid.setAdapter(this.page.denoAdapter);
    new Handler().post(new ResetSelectionTask(this.page));
    this.page.updateCardHints((String)this.page.denominations.get(0));
  }
}
