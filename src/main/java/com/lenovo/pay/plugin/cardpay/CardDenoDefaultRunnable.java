/*
 * Once posted, highlights the first denomination cell. It leaves denoIndex as it is; bindViews has
 * already set it to 0.
 */
package com.lenovo.pay.plugin.cardpay;

final class CardDenoDefaultRunnable
    implements Runnable
{
    final CardPaymentView page;
    
    @Override
    public final void run()
    {
        CardPaymentView.highlightDeno(page, 0);
    }
    
    CardDenoDefaultRunnable(CardPaymentView cardpaymentview)
    {
        super();
        page = cardpaymentview;
    }
}
