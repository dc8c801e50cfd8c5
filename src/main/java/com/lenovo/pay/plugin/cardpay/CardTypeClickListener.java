/*
 * Switches the card type on a tap. selectTypeItem recolours the cells and refills denoLabels with
 * the new type's prices, and updateDenoTip redraws the tip. resetDenoGrid then rebuilds the
 * denomination grid and posts a reset to the first cell. Finally the hints are set from the first
 * new label.
 */
package com.lenovo.pay.plugin.cardpay;

import android.view.View;
import android.widget.AdapterView;

final class CardTypeClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final CardPaymentView page;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        CardPaymentView.selectTypeItem(page, position);
        page.updateDenoTip(position);
        CardPaymentView.resetDenoGrid(page);
        page.updateHints(0);
    }

    CardTypeClickListener(CardPaymentView cardpaymentview)
    {
        super();
        page = cardpaymentview;
    }
}
