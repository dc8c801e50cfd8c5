package com.lenovo.pay.plugin.cardpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;
import android.widget.AdapterView;

import com.lenovo.pay.mobile.cashier.CashierTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentViewTest extends CashierTestBase {

    @Test
    public void phoneCardPayOpensFromThePayTypeGridWithTheCardTypesAndValues() throws Exception {
        startCashier(false);
        clickItem("gridview_paytypelist", 3);
        assertEquals(string("com_lenovo_pay_chargecard_pay_title_text"), text("title_text"));
        Adapter types = ((AdapterView<?>) view("gamecard_denomination_index")).getAdapter();
        assertEquals("China Telecom", types.getItem(2));
        Adapter denos = ((AdapterView<?>) view("deno_grid")).getAdapter();
        assertEquals(3, denos.getCount());
        assertEquals("30元", denos.getItem(1));
        assertTrue(text("pay_tip"), text("pay_tip").contains("3"));
    }
}
