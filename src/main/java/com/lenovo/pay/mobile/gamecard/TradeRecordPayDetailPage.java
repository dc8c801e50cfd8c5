/*
 * Shows the details of one pay record, a ChargeReceipt, as a page. Its view tree is a title bar
 * frame above the inflated pay detail layout. bindViews finds each view by resource name, wires
 * the back icon to PayDetailBackListener and fills the text views from tradeInfo, so tradeInfo
 * must be set before bindViews runs. It uses the same title string as the charge detail page but
 * shows fewer fields.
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
import com.lenovo.pay.model.ChargeReceipt;

public final class TradeRecordPayDetailPage extends BasePage {
    /**
     * Read by every setText after the service line in bindViews; if it is still null there, the
     * first getter throws a NullPointerException.
     */
    ChargeReceipt tradeInfo;
    private TextView titleText;
    private ImageView backIcon;
    private TextView tradeTimeText;
    private TextView tradeAmountText;
    private TextView chargeResultText;
    private TextView chargeWayText;
    private TextView orderNumberText;
    private TextView servicePhoneText;

    public TradeRecordPayDetailPage(com.lenovo.pay.mobile.cashier.page.BasePage parent) {
        // The layout comes from a static helper because it is needed as a super constructor
        // argument, before instance members are usable.
        super(parent, "", createLayout(parent));
    }

    // Root view: a title bar frame followed by the inflated pay detail layout.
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
        // Inflating with a null parent ignores the layout file's root layout attributes; the
        // vertical root then gives it full width and wrapped height.
        root.addView(LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(activity, "com_lenovo_pay_traderecord_pay_detail"), null));
        return root;
    }

    @Override
    protected final void bindViews(View view) {
        this.backIcon = (ImageView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "goback_icon"));
        this.titleText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "title_text"));
        // The int is treated as a string resource id, and it is the same detail title resource
        // that TradeRecordDetailPage uses.
        this.titleText.setText(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_traderecord_detail_title_text"));
        this.backIcon.setOnClickListener(new PayDetailBackListener(this));
        this.tradeTimeText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_time_tv"));
        this.tradeAmountText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_amount"));
        this.chargeResultText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_charge_result_tv"));
        this.chargeWayText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "trade_charge_way_tv"));
        this.orderNumberText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "order_number"));
        this.servicePhoneText = (TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "use_custom_service_phonenumber"));
        // The service line is read from the cashier's config store under "service_info", with an
        // empty string as the fallback.
        this.servicePhoneText.setText(this.host.cashier.configStore.getString("service_info", ""));
        this.tradeTimeText.setText(this.tradeInfo.getCreateDate());
        this.tradeAmountText.setText(this.tradeInfo.getAmountText());
        // The result view is filled straight from getCode, not from a status text built with the
        // activity as on the charge detail page.
        this.chargeResultText.setText(this.tradeInfo.getCode());
        // The way view gets a label from a static ChargeReceipt method, which uses no data from
        // this receipt.
        this.chargeWayText.setText(ChargeReceipt.getSuccessLabel());
        this.orderNumberText.setText(this.tradeInfo.getOrderId());
    }

    /**
     * Left empty, so finishing this page does not change the screen orientation.
     */
    @Override
    public final void onComplete() {
    }
}
