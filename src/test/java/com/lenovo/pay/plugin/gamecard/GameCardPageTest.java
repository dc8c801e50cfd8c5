package com.lenovo.pay.plugin.gamecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;
import android.widget.AdapterView;

import com.lenovo.pay.mobile.cashier.CashierTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCardPageTest extends CashierTestBase {

    @Test
    public void gameCardPayOpensFromThePayTypeGridWithTheCardsAndTheOrderAmount() throws Exception {
        startCashier(false);
        // the grid offers 7, 8, 9, 10, 11 in that order
        clickItem("gridview_paytypelist", 4);
        assertEquals(string("com_lenovo_pay_gamecard_pay_title_text"), text("title_text"));
        Adapter types = ((AdapterView<?>) view("gamecard_denomination_index")).getAdapter();
        assertEquals(2, types.getCount());
        assertEquals("Junnet", types.getItem(0));
        Adapter denos = ((AdapterView<?>) view("gamecard_denomination_grid")).getAdapter();
        assertEquals("15", denos.getItem(1));
        // the order costs 3 yuan
        assertTrue(text("gamecard_pay_amount"), text("gamecard_pay_amount").contains("3"));
    }
}
