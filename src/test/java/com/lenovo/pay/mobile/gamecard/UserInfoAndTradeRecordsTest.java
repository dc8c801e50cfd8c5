/*
 * Walks the user-info page and the trade-record pages reached from it, using records the test
 * makes through RequestManager before the cashier opens. seedRecords makes one completed charge
 * and one goods purchase and returns their ids. records() unwraps the HeaderViewListAdapter, so
 * counts leave out the list's footer, and openRecord taps a row's detail area and idles. Tests
 * check titles, ids, both tabs, empty-tab texts, and paging through the footer.
 */
package com.lenovo.pay.mobile.gamecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lenovo.pay.mobile.cashier.CashierTestBase;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.model.TradeRecord;
import com.lenovo.pay.request.RequestManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAndTradeRecordsTest extends CashierTestBase {

    /** A paid 10 yuan Alipay charge and a 300 purchase of goods 5, made as earlier sessions would. */
    private String[] seedRecords() throws Exception {
        // The charge is completed before the pay is sent, so it lists as a finished charge.
        String chargeId = call(cb -> RequestManager.getInstance().charge(activity, chargeOrder(1000), cb)).getTransId();
        server.completeCharge(chargeId);
        String payId = call(cb -> RequestManager.getInstance().pay(activity, goodsPay("cp-1"), cb)).getTransId();
        return new String[] {chargeId, payId};
    }

    private Adapter records() {
        return ((HeaderViewListAdapter) ((ListView) view("xListView")).getAdapter()).getWrappedAdapter();
    }

    private void openRecord(int position) {
        ListView list = (ListView) view("xListView");
        // The detail target is found inside a row view the adapter builds for that position.
        records().getView(position, null, list).findViewById(ResourceLookup.getId(cashier, "layout_record_detail")).performClick();
        idle();
    }

    @Test
    public void userInfoShowsTheAccountAndItsBalance() throws Exception {
        server.topUp("st-1", 120);
        startCashier(false);
        click("layout_userinfo");
        assertEquals(string("com_lenovo_pay_userinfo_title_text"), text("title_text"));
        assertEquals("user-1", text("accountname_text"));
        // A stored 120 shows as 12.
        assertEquals("12", text("balance_coin"));
        assertEquals("V币", text("balance_coin_unit"));
    }

    @Test
    public void chargeRecordsListAndOpenTheirDetailsThenBackReturnsToTheList() throws Exception {
        String chargeId = seedRecords()[0];
        startCashier(false);
        click("layout_userinfo");
        click("layout_trade_record");
        assertEquals(string("com_lenovo_pay_traderecord_title_text"), text("title_text"));
        // Only the charge lists on the default tab, hence one row.
        idleUntil(() -> records().getCount() == 1);

        openRecord(0);
        assertEquals(string("com_lenovo_pay_traderecord_detail_title_text"), text("title_text"));
        assertEquals(chargeId, text("order_number"));
        // The detail shows the charge id and the app name registered for app-1.
        assertEquals("Star Game", text("trade_charge_source_tv"));

        click("goback_icon");
        assertEquals(string("com_lenovo_pay_traderecord_title_text"), text("title_text"));
    }

    @Test
    public void payRecordsListOnTheirTabAndOpenTheirDetails() throws Exception {
        String payId = seedRecords()[1];
        startCashier(false);
        click("layout_userinfo");
        click("layout_trade_record");
        // The buy tab lists the purchase instead of the charge.
        click("buy_record_tv");
        idleUntil(() -> records().getCount() == 1);

        openRecord(0);
        assertEquals(payId, text("order_number"));
        assertEquals("Gold", text("trade_charge_result_tv"));
    }

    @Test
    public void loadMoreBringsTheSecondPageOfChargesOnceThoughTappedTwice() throws Exception {
        // 21 charges: the first page shows 10, a load-more brings the next 10, and one charge
        // stays unloaded.
        for (int i = 0; i < 21; i++) {
            // Amounts 100 to 2100 are 1 to 21 yuan at 100 per yuan, as chargeOrder(1000) is the 10
            // yuan charge.
            int amount = 100 * (i + 1);
            call(cb -> RequestManager.getInstance().charge(activity, chargeOrder(amount), cb));
        }
        startCashier(false);
        click("layout_userinfo");
        click("layout_trade_record");
        idleUntil(() -> records().getCount() == 10);

        ListView list = (ListView) view("xListView");
        // The footer is the last item of the outer adapter, past the 10 wrapped rows.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        // a second tap while the first load runs
        footer.performClick();
        // Advancing the clock two seconds lets a delayed load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> records().getCount() == 20);
        // Once every earlier request has answered, a count of 20 rather than 21 shows the second
        // tap added no page.
        awaitEarlierRequests();
        idle();
        assertEquals(20, records().getCount());
        // newest first: the second oldest charge, 2 yuan, ends page 2
        assertEquals("2\u5143(20V\u5e01)", ((TradeRecord) records().getItem(19)).getRmbText());
    }

    @Test
    public void emptyTabsSayThereAreNoRecords() throws Exception {
        startCashier(false);
        click("layout_userinfo");
        click("layout_trade_record");
        idleUntil(() -> text("no_traderecord_tv").equals(string("com_lenovo_pay_traderecord_no_charge_tip_text")));
        // With no records the list is hidden and the tip shows the tab's own empty message.
        assertEquals(View.GONE, view("xListView").getVisibility());

        click("buy_record_tv");
        idleUntil(() -> text("no_traderecord_tv").equals(string("com_lenovo_pay_traderecord_no_pay_tip_text")));
        assertEquals(View.GONE, view("xListView").getVisibility());
    }
}
