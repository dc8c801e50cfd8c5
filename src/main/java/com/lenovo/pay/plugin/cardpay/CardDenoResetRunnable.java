/*
 * Returns the selection to the first cell after the denomination adapter is rebuilt. It
 * unhighlights the previous cell when that index was neither -1 nor 0, then highlights cell 0 and
 * sets denoIndex to 0.
 */
package com.lenovo.pay.plugin.cardpay;

final class CardDenoResetRunnable
    implements Runnable
{
    final CardPaymentView page;

    @Override
    public final void run()
    {
        if (page.denoIndex != -1 && page.denoIndex != 0){
            CardPaymentView.unhighlightDeno(page, page.denoIndex);
        }
        CardPaymentView.highlightDeno(page, 0);
        page.denoIndex = 0;
    }

    CardDenoResetRunnable(CardPaymentView cardpaymentview)
    {
        super();
        page = cardpaymentview;
    }
}
