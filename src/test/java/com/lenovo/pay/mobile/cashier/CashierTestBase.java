package com.lenovo.pay.mobile.cashier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.mpay.ifmgr.PayManagerActivity;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.mpay.tools.PayRequest;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.PayServerTestBase;
import com.lenovo.pay.request.RequestManager;
import com.lenovo.pay.request.UserInfoRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the cashier the way a game does (SDKApi.init, then SDKApi.startPay with a param string
 * built by com.lenovo.mpay.tools.PayRequest) against the pay-server stand-in, which offers pay
 * types 7 to 11 and the card and denomination settings the screens read. Goods 5 costs 300 and the
 * account "st-1" starts with no balance.
 */
public abstract class CashierTestBase extends PayServerTestBase {

    /** The codes the cashier reported to the caller, in order. */
    protected final List<Integer> results = new ArrayList<>();
    /** The signValue and resultInfo of each reported result, as "signValue|resultInfo". */
    protected final List<String> resultTexts = new ArrayList<>();
    /** The started PayManagerActivity. */
    protected Activity cashier;

    @Before
    public void seedCashier() throws Exception {
        server.addChannel(7, "UnionPay", 0, 0, 0, 1);
        server.addChannel(8, "Alipay", 0, 0, 0, 1);
        server.addChannel(9, "Tenpay", 0, 0, 0, 1);
        server.addChannel(10, "MobileCard", 0, 0, 0, 1);
        server.addChannel(11, "GameCard", 0, 0, 0, 1);
        server.setConfig("deno_charge_array", "10:30:50");
        server.setConfig("deno_yinlian_array", "20:100");
        server.setConfig("shenzhoufu_pay_szx", "1000#3000#5000");
        server.setConfig("shenzhoufu_pay_unicom", "2000#3000");
        server.setConfig("shenzhoufu_pay_telecom", "5000");
        server.setConfig("dianka_num", "2");
        server.setConfig("dianka_0", "JCARD#Junnet#5,15");
        server.setConfig("dianka_1", "SCARD#Shanda");
        server.setConfig("service_info", "400-000-0000");
    }

    /** Starts the cashier for goods 5 and waits until its main page shows. */
    protected void startCashier(boolean landscape) throws InterruptedException {
        SDKApi.init(activity, landscape ? SDKApi.LANDSCAPE : SDKApi.PORTRAIT, "app-1");
        idleUntil(() -> CashierSession.getInstance().isInitialized());
        openCashier();
    }

    /** SDKApi.startPay for goods 5 on an initialized SDK; waits until the cashier's main page shows. */
    protected void openCashier() throws InterruptedException {
        PayRequest request = new PayRequest();
        request.addParam("appid", "app-1");
        request.addParam("waresid", 5);
        request.addParam("exorderno", "order-1");
        request.addParam("price", 300);
        request.addParam("cpprivateinfo", "info");
        SDKApi.startPay(activity, request.genSignedUrlParamString("key"),
                (code, signValue, resultInfo) -> {
                    results.add(code);
                    resultTexts.add(signValue + "|" + resultInfo);
                });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        cashier = Robolectric.buildActivity(PayManagerActivity.class, intent).setup().get();
        idleUntil(() -> view("charge_text") != null);
    }

    /** Waits until the status query of the charge transId starts, then lets the charge's money arrive. */
    protected void completeChargeWhenQueried(String transId) throws InterruptedException {
        String waiting = string("com_lenovo_pay_query_waiting_text");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && waiting.equals(String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage())));
        server.completeCharge(transId);
    }

    /** Opens the recharge page from the cashier's charge text and taps a channel cell. */
    protected void openChannel(int row, String cell) throws InterruptedException {
        startCashier(false);
        click("charge_text");
        ListView list = (ListView) view("listview");
        list.getAdapter().getView(row, null, list).findViewById(ResourceLookup.getId(cashier, cell)).performClick();
        idle();
    }

    /**
     * Requests run one at a time: once this balance check has answered, every request sent before it
     * has answered too.
     */
    protected void awaitEarlierRequests() throws InterruptedException {
        UserInfoRequest check = new UserInfoRequest();
        check.setAuthName("st-1");
        call(cb -> RequestManager.getInstance().checkBalance(activity, check, cb));
    }

    /** The view with this id name on the page shown now, or null. */
    protected View view(String idName) {
        return cashier.findViewById(ResourceLookup.getId(cashier, idName));
    }

    protected String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The items of the grid, list or spinner with this id name. */
    protected Adapter items(String idName) {
        return ((AdapterView<?>) view(idName)).getAdapter();
    }

    /** The input box of the card or amount field with this id name. */
    protected EditText box(String idName) {
        return view(idName).findViewById(ResourceLookup.getId(cashier, "et"));
    }

    protected String string(String name) {
        return cashier.getString(ResourceLookup.getStringId(cashier, name));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(String idName) {
        view(idName).performClick();
        idle();
    }

    /** The text of the view with this id name in the dialog shown last, or null. */
    protected String dialogText(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(ResourceLookup.getId(cashier, idName));
        return view == null ? null : view.getText().toString();
    }

    protected String text(Dialog dialog, String idName) {
        return ((TextView) dialog.findViewById(ResourceLookup.getId(cashier, idName))).getText().toString();
    }

    /** Taps the view with this id name in the dialog shown last. */
    protected void clickDialog(String idName) {
        ShadowDialog.getLatestDialog().findViewById(ResourceLookup.getId(cashier, idName)).performClick();
        idle();
    }

    /** Taps the item at position of the grid or list with this id name. */
    protected void clickItem(String idName, int position) {
        AdapterView<?> grid = (AdapterView<?>) view(idName);
        grid.performItemClick(null, position, 0);
        idle();
    }
}
