/*
 * Shows the user's trade records in two tabs, charge and pay, that share one XListView; the tab
 * listeners swap its adapter and toggle isChargeTab. bindViews creates both lists and adapters,
 * fills the balance and service text, and wires the tab, back and recharge listeners. It then
 * loads the first charge page. loadData sends a query for whichever tab isChargeTab selects.
 * TradeDataCallback handles charge responses and TradeRecordResponseCallback handles pay
 * responses, and both write back into this page's package-private counters, lists and empty-state
 * views. The list's refresh and load-more gestures are answered by tasks posted two seconds later
 * on the page's handler.
 */
package com.lenovo.pay.mobile.gamecard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.layout.ResourceIds;
import com.lenovo.pay.mobile.layout.TitleBarInflater;
import com.lenovo.pay.mobile.ui.XListView;
import com.lenovo.pay.mobile.ui.XListViewListener;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.model.ChargeReceipt;
import com.lenovo.pay.model.TradeRecord;
import com.lenovo.pay.request.RequestManager;
import com.lenovo.pay.request.TransactionQueryRequest;
import com.lenovo.settings.ConfigHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing XListViewListener lets the list call onRefresh and onLoadMore; bindViews registers
 * this page as that listener.
 */
public final class TradeRecordPage extends BasePage implements XListViewListener {
    Context context;
    /**
     * Decides which query loadData sends; it starts true because bindViews loads the charge tab
     * first.
     */
    boolean isChargeTab = true;
    XListView listView;
    TradeRecordAdapter chargeAdapter;
    TradeRecordAdapter payAdapter;
    private ImageView backIcon;
    private TextView titleText;
    private TextView servicePhoneText;
    private TextView balanceCoinText;
    private TextView balanceUnitText;
    ImageView headerImage;
    View chargeLine;
    TextView chargeTabText;
    View payLine;
    TextView payTabText;
    TextView noRecordText;
    private Button rechargeButton;
    List<TradeRecord> chargeRecords;
    List<ChargeReceipt> payRecords;
    /**
     * Number of charge or pay records appended so far; TradeDataCallback inserts the next charge
     * page at this index and then adds the page's size.
     */
    int chargeLoaded = 0;
    int payLoaded = 0;
    /**
     * Page numbers sent as curPage in each request, starting at 1.
     */
    int chargePage = 1;
    int payPage = 1;
    /**
     * Each request asks for 10 records per page.
     */
    private int chargePageSize = 10;
    private int payPageSize = 10;
    /**
     * Set once a successful response arrives, so that clicking the tab again does not send a new
     * request.
     */
    boolean chargeFetched = false;
    boolean payFetched = false;
    /**
     * Totals reported by the server; a value above 0 shows the list, and 0 shows the no-record
     * text.
     */
    int chargeTotal = 0;
    int payTotal = 0;
    /**
     * Last page number reported by the server for each tab.
     */
    int chargeLastPage = 0;
    int payLastPage = 0;
    /**
     * Created in bindViews with no looper argument, so posted tasks run on the thread that ran
     * bindViews.
     */
    private Handler handler;
    /**
     * Replaced on every loadData call, and the response callbacks dismiss whichever dialog is
     * current.
     */
    ProgressDialog progressDialog;

    public TradeRecordPage(com.lenovo.pay.mobile.cashier.page.BasePage parent) {
        super(parent, "", createLayout(parent));
        this.context = parent.cashier.activity;
    }

    // Root view: a title bar frame followed by the inflated record list layout.
    private static LinearLayout createLayout(com.lenovo.pay.mobile.cashier.page.BasePage parent) {
        Activity activity = parent.cashier.activity;
        LinearLayout root = new LinearLayout(activity);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout titleFrame = new FrameLayout(activity);
        titleFrame.setId(ResourceIds.idSecondary);
        titleFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(titleFrame);
        LinearLayout titleContainer = new LinearLayout(activity);
        titleContainer.setId(ResourceIds.idPrimary);
        titleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.addView(TitleBarInflater.inflateTitleBar(activity));
        titleFrame.addView(titleContainer);
        root.addView(LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_traderecord_main"), null));
        return root;
    }

    @Override
    protected final void bindViews(View view) {
        // The lists are created before anything is loaded, because TradeDataCallback appends into
        // chargeRecords when the first response arrives.
        this.chargeRecords = new ArrayList();
        this.payRecords = new ArrayList();
        this.listView = (XListView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "xListView"));
        this.chargeAdapter = new TradeRecordAdapter(this, true);
        this.payAdapter = new TradeRecordAdapter(this, false);
        // The charge adapter starts attached, matching the initial isChargeTab value of true.
        this.listView.setAdapter(this.chargeAdapter);
        // Both gestures start off; TradeDataCallback turns load-more on while fewer records are
        // held than the reported total.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
        this.listView.setXListViewListener(this);
        this.handler = new Handler();
        this.noRecordText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "no_traderecord_tv"));
        this.headerImage = (ImageView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "header_iv"));
        this.backIcon = (ImageView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "goback_icon"));
        this.titleText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "title_text"));
        this.balanceCoinText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "balance_coin"));
        this.balanceUnitText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "balance_coin_unit"));
        // The balance comes from the global ConfigHolder and is formatted by the cashier, with the
        // unit text beside it.
        String balance = this.host.cashier.formatBalance(ConfigHolder.getInstance().balance);
        this.balanceCoinText.setText(balance);
        this.balanceUnitText.setText(this.host.cashier.getPayUnit());
        this.titleText.setText(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_traderecord_title_text"));
        this.backIcon.setOnClickListener(new TradeRecordBackListener(this));
        this.servicePhoneText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "use_custom_service_phonenumber"));
        this.servicePhoneText.setText(this.host.cashier.configStore.getString("service_info", ""));
        this.chargeLine = view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "charge_record__line"));
        this.payLine = view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "buy_record__line"));
        this.chargeTabText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "charge_record_tv"));
        this.payTabText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "buy_record_tv"));
        this.chargeTabText.setOnClickListener(new ChargeTabClickListener(this));
        this.payTabText.setOnClickListener(new PayTabClickListener(this));
        this.rechargeButton = (Button)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "charge_btn"));
        this.rechargeButton.setOnClickListener(new RechargeClickListener(this));
        // In landscape mode this page forces portrait. RechargeClickListener switches back to
        // landscape when it leaves.
        if(OrientationFlags.landscape) {
            this.host.cashier.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The first charge page loads with the progress dialog shown, and the charge-show event is
        // reported just as the charge tab listener reports it.
        this.loadData(true);
        AnalyticsReporter.reportEvent("trade_record_charge_show", null);
    }

    /**
     * Builds a fresh progress dialog and a TransactionQueryRequest for the current tab, with empty
     * begin and end dates and that tab's page size and page, and sends it through RequestManager.
     * needShowProgress only controls whether the dialog is shown; the dialog is created either
     * way, so the callback always has one to dismiss.
     */
    void loadData(boolean needShowProgress) {
        if(this.isChargeTab) {
            Logger.log("traderecord", "loadChargingData  start");
            this.progressDialog = new ProgressDialog(this.host.cashier.activity);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // requestWindowFeature has to come before the dialog is first shown, so it is called
            // here before show().
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setMessage("数据加载中，请稍后...");
            this.progressDialog.setIndeterminate(false);
            // The dialog cannot be closed with back or an outside touch, so only the response
            // callback ends the wait.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            if(needShowProgress) {
                this.progressDialog.show();
            }

            TransactionQueryRequest request = new TransactionQueryRequest();
            // The stToken value from ConfigHolder is used as the auth name for the query.
            request.setAuthName(ConfigHolder.getInstance().stToken);
            request.setBeginDate("");
            request.setEndDate("");
            request.setPageSize(this.chargePageSize);
            request.setCurPage(this.chargePage);
            request.resetPayType();
            RequestManager.getInstance().fetchRecordList(this.host.cashier.activity, request, new TradeDataCallback(this));
        } else {
            Logger.log("traderecord", "loadPayingData  start");
            this.progressDialog = new ProgressDialog(this.host.cashier.activity);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setMessage("数据加载中，请稍后...");
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            if(needShowProgress) {
                this.progressDialog.show();
            }

            TransactionQueryRequest request = new TransactionQueryRequest();
            request.setAuthName(ConfigHolder.getInstance().stToken);
            request.setBeginDate("");
            request.setEndDate("");
            request.setPageSize(this.payPageSize);
            request.setCurPage(this.payPage);
            request.resetPayType();
            // Pay records use fetchPayRecordList with a separate callback, so each tab's response
            // updates only that tab's state.
            RequestManager.getInstance().fetchPayRecordList(this.host.cashier.activity, request, new TradeRecordResponseCallback(this));
        }
    }

    /**
     * The pay tab's counterpart of chargeFetched = true in TradeDataCallback.
     */
    void onPayDataLoaded() {
        this.payFetched = true;
    }

    /**
     * Runs after every pay response: the pay tab's counterpart of the empty-state block at the end
     * of TradeDataCallback.
     */
    void onPayRequestFinished() {
        if(this.payTotal > 0) {
            this.noRecordText.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        } else {
            this.noRecordText.setVisibility(View.VISIBLE);
            this.noRecordText.setText(this.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_traderecord_no_pay_tip_text")));
            this.listView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the list's refresh or load-more state once the posted task has run.
     */
    void onLoad() {
        // Both stop calls are made, so either the refresh or the load-more indicator is cleared,
        // whichever one is running.
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    @Override
    public final void onComplete() {
        // On completion in landscape mode the page asks for portrait again, the same as bindViews
        // does.
        if(OrientationFlags.landscape) {
            this.host.cashier.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public final void onRefresh() {
        // A refresh gesture is answered by an UpdateTask that runs on the handler after 2000 ms.
        this.handler.postDelayed(new UpdateTask(this), 2000L);
    }

    @Override
    public final void onLoadMore() {
        // A load-more gesture is likewise answered by a PageTickTask posted with the same 2000 ms
        // delay.
        this.handler.postDelayed(new PageTickTask(this), 2000L);
    }
}
