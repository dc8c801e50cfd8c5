package com.lenovo.pay.mobile.gamecard;

import static org.junit.Assert.assertEquals;

import com.lenovo.pay.mobile.cashier.CashierTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCardPayPageTest extends CashierTestBase {

    @Test
    public void theValueTipNamesTheFirstCardTypeBeforeAnyIsPicked() throws Exception {
        startCashier(false);
        // the grid offers 7, 8, 9, 10, 11 in that order
        clickItem("gridview_paytypelist", 4);
        assertEquals("Junnet card value:", text("gamecard_deno_tip"));
    }
}
