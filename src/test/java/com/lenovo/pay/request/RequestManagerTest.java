package com.lenovo.pay.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.model.ChargeReceipt;
import com.lenovo.pay.model.TradeRecord;
import com.lenovo.pay.request2.OrderQueryRequest;
import com.lenovo.pay.request2.PayResultRequest;
import com.lenovo.pay.request2.TransactionQueryRequest;
import com.lenovo.pay.request2.UserInfoRequest;
import com.lenovo.pay.response.BalanceResponse;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.OrderStatusResponse;
import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.response.ProductPageResponse;
import com.lenovo.pay.response.RecordPageResponse;
import com.lenovo.pay.response.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest extends PayServerTestBase {

    private final RequestManager manager = RequestManager.getInstance();

    private BaseResponse checkBalance(String token) throws InterruptedException {
        UserInfoRequest request = new UserInfoRequest();
        request.setAuthName(token);
        return call(cb -> manager.checkBalance(activity, request, cb));
    }

    private PayResponse charge(int amount) throws InterruptedException {
        return (PayResponse) call(cb -> manager.charge(activity, chargeOrder(amount), cb));
    }

    private OrderStatusResponse query(String transId) throws InterruptedException {
        PayResultRequest request = new PayResultRequest();
        request.setTransId(transId);
        return (OrderStatusResponse) call(cb -> manager.queryOrder(activity, request, cb));
    }

    @Test
    public void checkBalanceReadsTheAccount() throws Exception {
        server.topUp("st-1", 250);
        UserInfo info = (UserInfo) checkBalance("st-1");
        assertEquals(0, info.getResultCode());
        assertEquals(250, info.getBalance());
        assertEquals("user-1", info.getUserId());
    }

    @Test
    public void createOrderIsAcceptedForAKnownApp() throws Exception {
        OrderQueryRequest request = new OrderQueryRequest();
        request.setCpOrderId("cp-1");
        request.setAppId("app-1");
        assertEquals(0, call(cb -> manager.createOrder(activity, request, cb)).getResultCode());
    }

    @Test
    public void payTakesTheBalanceAndIsRefusedWhenShort() throws Exception {
        BalanceResponse refused = (BalanceResponse) call(cb -> manager.pay(activity, goodsPay("cp-1"), cb));
        assertEquals(331, refused.getResultCode());

        server.topUp("st-1", 500);
        BalanceResponse paid = (BalanceResponse) call(cb -> manager.pay(activity, goodsPay("cp-1"), cb));
        assertEquals(0, paid.getResultCode());
        assertEquals(200, paid.getBalance());
        assertTrue(paid.getTransId().length() > 0);
    }

    @Test
    public void aChargeStaysPendingUntilTheMoneyArrives() throws Exception {
        PayResponse order = charge(1000);
        assertEquals(0, order.getResultCode());
        assertTrue(order.getPayInfo().contains(order.getTransId()));
        assertEquals(0, query(order.getTransId()).getOrderStatus());

        server.completeCharge(order.getTransId());
        OrderStatusResponse done = query(order.getTransId());
        assertEquals(1, done.getOrderStatus());
        assertEquals(1000, done.getBalance());
        assertEquals(1000, done.getCharge());
    }

    @Test
    public void tradeRecordsComeInPagesFromBothLists() throws Exception {
        charge(500);
        server.completeCharge(charge(1000).getTransId());
        call(cb -> manager.pay(activity, goodsPay("cp-1"), cb));
        TransactionQueryRequest request = new TransactionQueryRequest();
        request.setAuthName("st-1");
        request.resetPayType();
        request.setCurPage(1);
        request.setPageSize(1);

        RecordPageResponse charges = (RecordPageResponse) call(cb -> manager.fetchRecordList(activity, request, cb));
        assertEquals(2, charges.getTotalElements());
        assertEquals(2, charges.getLastPageNumber());
        assertEquals(1, charges.getElements().size());
        assertEquals("10元(100V币)", ((TradeRecord) charges.getElements().get(0)).getSuccessText());

        ProductPageResponse pays = (ProductPageResponse) call(cb -> manager.fetchRecordList2(activity, request, cb));
        assertEquals(1, pays.getTotalElements());
        assertEquals("Gold", ((ChargeReceipt) pays.getElements().get(0)).getCode());
    }

    @Test
    public void resultCode2FetchesANewTokenAndRetriesOnce() throws Exception {
        server.renewToken("st-1", "st-2");
        LenovoIDApi.setToken("st-2");
        assertEquals("user-1", ((UserInfo) checkBalance("st-1")).getUserId());

        LenovoIDApi.setToken("st-3");
        assertEquals(2, checkBalance("st-2-expired").getResultCode());
    }

    @Test
    public void noNetworkGivesMinus2() throws Exception {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-2, checkBalance("st-1").getResultCode());
    }
}
