/*
 * Keeps the card number and password hints in step with the amount typed into a GameCardPayPage's
 * amount field.
 */
package com.lenovo.pay.mobile.gamecard;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AmountTextWatcher
  implements TextWatcher
{
  final GameCardPayPage page;
  
  AmountTextWatcher(GameCardPayPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    try
    {
      // Reads the field itself rather than s; a typed 50 becomes the hint label 50元, while an
      // empty field or any exception clears both hints.
      if (!TextUtils.isEmpty(this.page.denoInput.getText()))
      {
        String amount = this.page.denoInput.getText().toString().trim();
        this.page.updateCardHints(amount + "元");
        return;
      }
      this.page.updateCardHints("");
      return;
    }
    catch (Exception e)
    {
      this.page.updateCardHints("");
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void afterTextChanged(Editable s) {}
}
