/*
 * Picks the card type to show first and applies it through selectTypeItem. It uses the index of
 * the first name in typeNames that equals selectedType. When selectedType is empty, the list is
 * empty or no name matches, it uses index 0.
 */
package com.lenovo.pay.plugin.cardpay;

import android.text.TextUtils;

import java.util.ArrayList;

final class CardTypeSelector
implements Runnable
{
    final CardPaymentView page;

    @Override
	public final void run()
    {
        int selectedIndex = 0;
        ArrayList operatorNames = page.typeNames;
        if (!TextUtils.isEmpty(page.selectedType) && !operatorNames.isEmpty())
        {
            for (int i = 0; i < operatorNames.size(); i++)
            {
                String name = (String)operatorNames.get(i);
                if (page.selectedType.equals(name))
                {
                    selectedIndex = i;
                    break;
                }
            }
        }
        CardPaymentView.selectTypeItem(page, selectedIndex);
    }

    CardTypeSelector(CardPaymentView cardpaymentview)
    {
        super();
        page = cardpaymentview;
    }
}
