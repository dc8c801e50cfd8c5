/*
 * Shows the details of one charge record, a TradeRecord, as a page. The constructor builds the
 * view tree, a title bar frame followed by the inflated detail layout. bindViews then finds each
 * view by resource name, wires the back icon to DetailBackListener and fills the text views from
 * tradeInfo. tradeInfo must therefore be set between construction and bindViews.
 */
package com.lenovo.pay.mobile.gamecard;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.layout.ResourceIds;
import com.lenovo.pay.mobile.layout.TitleBarInflater;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.model.TradeRecord;

public final class TradeRecordDetailPage extends BasePage {
    private ImageView backIcon;
    private TextView titleText;
    private TextView tradeTimeText;
    private TextView tradeAmountText;
    private TextView chargeWayText;
    private TextView chargeResultText;
    private TextView orderNumberText;
    private TextView feeText;
    private TextView accountText;
    private TextView chargeSourceText;
    private TextView servicePhoneText;
    /**
     * Read by every setText after the service line in bindViews; if it is still null there, the
     * first getter call throws a NullPointerException.
     */
    TradeRecord tradeInfo;

    public TradeRecordDetailPage(com.lenovo.pay.mobile.cashier.page.BasePage parent) {
        // The layout comes from a static helper because it is needed as a super constructor
        // argument, where instance members cannot yet be used.
        super(parent, "", createLayout(parent));
    }

    // Root view: a title bar frame followed by the inflated detail layout.
    private static LinearLayout createLayout(com.lenovo.pay.mobile.cashier.page.BasePage parent) {
        Activity activity = parent.cashier.activity;
        LinearLayout root = new LinearLayout(activity);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout titleFrame = new FrameLayout(activity);
        // The outer frame and inner container carry fixed ids from ResourceIds instead of
        // generated ones, so they can be looked up by those ids.
        titleFrame.setId(ResourceIds.idSecondary);
        titleFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(titleFrame);
        LinearLayout titleContainer = new LinearLayout(activity);
        titleContainer.setId(ResourceIds.idPrimary);
        titleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        // The shared title bar is inflated into the inner container; bindViews later finds its
        // goback_icon and title_text views by name.
        titleContainer.addView(TitleBarInflater.inflateTitleBar(activity));
        titleFrame.addView(titleContainer);
        // Inflating with a null parent ignores the layout file's root layout attributes; addView
        // then gives the view the vertical LinearLayout's defaults, full width and wrapped height.
        root.addView(LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_traderecord_detail"), null));
        return root;
    }

    @Override
    protected final void bindViews(View view) {
        // Every view is found by its resource name through ResourceLookup, so these strings must
        // match the ids used in the detail and title bar layouts.
        this.backIcon = (ImageView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "goback_icon"));
        this.titleText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "title_text"));
        // setText with an int treats it as a string resource id and shows that string.
        this.titleText.setText(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_traderecord_detail_title_text"));
        this.backIcon.setOnClickListener(new DetailBackListener(this));
        this.tradeTimeText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_time_tv"));
        this.tradeAmountText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_amount"));
        this.chargeWayText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_charge_way_tv"));
        this.chargeResultText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_charge_result_tv"));
        this.orderNumberText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "order_number"));
        this.feeText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_fee_tv"));
        this.accountText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_account_tv"));
        this.chargeSourceText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_charge_source_tv"));
        this.servicePhoneText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "use_custom_service_phonenumber"));
        // The service line is read from the cashier's config store under "service_info" and falls
        // back to an empty string when the key is missing.
        this.servicePhoneText.setText(this.host.cashier.configStore.getString("service_info", ""));
        this.tradeTimeText.setText(this.tradeInfo.getCreateDate());
        this.tradeAmountText.setText(this.tradeInfo.getRmbText());
        // Unlike the plain getters around it, the pay type name and the status text are built with
        // the activity passed in.
        this.chargeWayText.setText(this.tradeInfo.getPayTypeName(this.host.cashier.activity));
        this.chargeResultText.setText(this.tradeInfo.getStatusText(this.host.cashier.activity));
        this.orderNumberText.setText(this.tradeInfo.getOrderId());
        this.feeText.setText(this.tradeInfo.getOrderFeeText());
        this.accountText.setText(this.tradeInfo.getSuccessText());
        this.chargeSourceText.setText(this.tradeInfo.getChargeFromName());
    }

    /**
     * Left empty: unlike TradeRecordPage, finishing this page leaves the screen orientation as it
     * is.
     */
    @Override
    public final void onComplete() {
    }
}
