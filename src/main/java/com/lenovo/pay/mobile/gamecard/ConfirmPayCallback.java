/*
 * Sure-button handler for PayClickListener's fee dialog; on confirm it submits the card data that
 * PayClickListener stored on the page.
 */
package com.lenovo.pay.mobile.gamecard;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class ConfirmPayCallback
  extends DialogClickListener
{
  final PayClickListener payListener;
  
  ConfirmPayCallback(PayClickListener payListener)
  {
    this.payListener = payListener;
  }
  
  @Override
  public final void onConfirmed()
  {
    this.payListener.page.submitPayment(this.payListener.page.cardNum, this.payListener.page.cardPwd, this.payListener.page.selectedChannel, this.payListener.page.amount);
  }
}
