/*
 * Covers paying goods 5 straight from the V-coin balance once channel 0 is offered. One test pays
 * with a balance that covers the price and checks the confirm text, the reported code and texts,
 * the balance the server answers with, and that nothing is written under external storage. The
 * other lowers the balance after init, so the cashier's own check finds it short and the dialog
 * leads to the recharge page and back.
 */
package com.lenovo.pay.mobile.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.settings.ConfigHolder;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VcoinPayTest extends CashierTestBase {

    @Before
    public void offerVcoinPay() throws Exception {
        // Offering channel 0 is what makes the cashier show the layout_vcoin area.
        server.addChannel(0, "VCoin", 0, 0, 100, 1);
    }

    @Test
    public void aCoveringBalancePaysTheGoodsAfterTheConfirmAndReports1001() throws Exception {
        // With storage mounted, a missing folder at the end shows the log was kept elsewhere, not
        // that it could not be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.topUp("st-1", 500);
        startCashier(false);
        assertEquals(View.VISIBLE, view("layout_vcoin").getVisibility());
        click("vcoin_pay_btn");
        // The price 300 shows as 30 V币, the same tenfold scaling that shows a stored 200 as 20.
        assertEquals("Pay 30 V币 from your balance? (1 yuan = 10V币)", dialogText("dlg_tv"));
        clickDialog("dlg_sure");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(SDKApi.PAY_SUCCESS), results);
        // The sign value here is exorderno&code and the result info is appid&waresid&exorderno.
        assertEquals(Arrays.asList("order-1&1001|app-1&5&order-1"), resultTexts);
        // the balance mobile_pay answered with
        assertEquals(200, ConfigHolder.getInstance().balance);
        assertTrue(cashier.isFinishing());
        // the pay log stays out of shared storage
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".lenovo").exists());
    }

    @Test
    public void aBalanceSpentSinceInitIsShortAndGoRechargeOpensTheRechargePage() throws Exception {
        server.topUp("st-1", 300);
        SDKApi.init(activity, SDKApi.PORTRAIT, "app-1");
        idleUntil(() -> CashierSession.getInstance().isInitialized());
        // Spending 100 after init leaves 200, below the 300 price, while the cached balance still
        // reads 300.
        server.topUp("st-1", -100);
        openCashier();
        // the cashier's balance check shows the balance left; the V-coin pay button stays
        idleUntil(() -> text("balance_coin").equals("20"));
        click("vcoin_pay_btn");
        assertEquals(string("com_lenovo_pay_no_sufficient_funds"), dialogText("dlg_tv"));
        assertEquals(string("com_lenovo_pay_gp_text"), dialogText("dlg_sure"));
        clickDialog("dlg_sure");
        assertEquals(string("com_lenovo_pay_charge_paytype_title_text"), text("title_text"));
        assertNotNull(view("listview"));

        // Leaving the recharge page returns to the cashier without reporting a result.
        click("goback_icon");
        assertNotNull(view("charge_text"));
        assertTrue(results.isEmpty());
    }
}
