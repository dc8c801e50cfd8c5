/*
 * Goes back by calling goBack on the page's host when the back icon is clicked.
 */
package com.lenovo.pay.plugin.cardpay;

import android.view.View;

final class CardBackListener
implements android.view.View.OnClickListener
{
    final CardPaymentView page;

    @Override
	public final void onClick(View view)
    {
        page.host.goBack();
    }

    CardBackListener(CardPaymentView cardpaymentview)
    {
        super();
        page = cardpaymentview;
    }
}
