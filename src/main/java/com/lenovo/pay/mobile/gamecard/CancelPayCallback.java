package com.lenovo.pay.mobile.gamecard;

import com.lenovo.pay.mobile.ui.DialogClickListener;

/**
 * Sure listener for the network error dialog in PayClickListener.
 */
final class CancelPayCallback
  extends DialogClickListener
{
  final PayClickListener payListener;
  
  CancelPayCallback(PayClickListener payListener)
  {
    this.payListener = payListener;
  }
  
  // Confirming the network error dialog only closes it
  @Override
  public final void onConfirmed() {}
}
