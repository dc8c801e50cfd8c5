/*
 * Reads the supported prices for a card type from a preferences store and returns them as a list
 * of strings. getInstance builds a new instance on every call and replaces the stored one, so each
 * caller gets a store bound to the context it passes.
 */
package com.lenovo.pay.plugin;

import android.content.Context;

import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.PrefsStore;

import java.util.ArrayList;

public final class CardConfig
{
	
    private static CardConfig instance = null;
    private PrefsStore prefs;
    
    public static synchronized CardConfig getInstance(Context context)
    {
        instance = null;
        instance = new CardConfig(context);
        return instance;
    }
    
    private CardConfig()
    {
    }
    
    private CardConfig(Context context)
    {
        prefs = new PrefsStore(context);
    }
    
    /**
     * Returns null, not an empty list, when the key is missing or its value is empty. Otherwise
     * the value is split on '#', so "1000#3000#5000" gives ["1000", "3000", "5000"]. String.split
     * drops trailing empty pieces, so "1000#" gives ["1000"].
     */
    public final ArrayList getPrices(String cardType)
    {
        ArrayList arrayList = null;
        String price = prefs.getString(cardType, "");
        Logger.info((new StringBuilder("shenzhoufu support card type = ")).append(cardType).append(" spport price ").append(price).toString());
        if (price != null && !"".equals(price))
        {
            arrayList = new ArrayList();
            String as[] = price.split("#");
            int i = as.length;
            for (int j = 0; j < i; j++)
            {
                String str = as[j];
                arrayList.add(str);
            }
        }
        return arrayList;
    }
}
