/*
 * Moves the denomination highlight to the tapped cell and refreshes the input hints with that
 * cell's label. The previous cell is unhighlighted only when one was selected (denoIndex is not
 * -1) and it differs from the tapped position.
 */
package com.lenovo.pay.plugin.cardpay;

import android.view.View;
import android.widget.AdapterView;

final class CardDenoClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final CardPaymentView page;
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (page.denoIndex != -1 && page.denoIndex != position){
            CardPaymentView.unhighlightDeno(page, page.denoIndex);
        }
        CardPaymentView.highlightDeno(page, position);
        page.denoIndex = position;
        page.updateHints(page.denoIndex);
    }
    
    CardDenoClickListener(CardPaymentView cardpaymentview)
    {
        super();
        page = cardpaymentview;
    }
}
