/*
 * Builds the recharge channel list page. bindViews filters the cashier's pay items down to five
 * channel types, groups them into rows of three in landscape or two in portrait, and hands the
 * rows to a PayTypeAdapter with this page as its listener. onResult, given a chosen PayChannel,
 * records its fee rate and coin count in shared static fields. It then either shows a blocking
 * error dialog or pushes this page's state and opens the matching charge page. The static discount
 * helpers take a percentage cut from an integer amount.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.mobile.adapter.PayTypeAdapter;
import com.lenovo.pay.mobile.callback.ResultCallback;
import com.lenovo.pay.mobile.layout.PayTypeFrameInflater;
import com.lenovo.pay.mobile.layout.MobileCardFrameInflater;
import com.lenovo.pay.mobile.layout.LandscapeCardFrameInflater;
import com.lenovo.pay.mobile.gamecard.BasePage;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public final class RechargeVCoinPage extends BasePage implements ResultCallback{
	
	/**
	 * This field is static and shared by every instance; onResult overwrites it with the fee rate
	 * of the most recently picked channel.
	 */
	public static float discountPercent = 0;
	
	/**
	 * Also static; it holds the cashier's coin count for the most recently picked channel.
	 */
	public static int feeAmount = 0;
	
	private TextView titleView;
	private ImageView backIcon;
	/**
	 * Holds the channels kept by the filter in bindViews, in the order the cashier listed them.
	 */
	ArrayList payItems = new ArrayList();
	
    
	public RechargeVCoinPage(com.lenovo.pay.mobile.cashier.page.BasePage pageHost) {
		
		
		// The layout is inflated from the host's activity, with no parent view, before the super
		// constructor runs.
		super(pageHost, "充值V币", LayoutInflater.from(pageHost.cashier.activity).inflate(ResourceLookup.getLayoutId(pageHost.cashier.activity, "com_lenovo_pay_charge"), null));
		
	}
	
    @Override
    public final void onComplete() {
    }
	

	@Override
	protected final void bindViews(View view) {
		AnalyticsReporter.reportEvent("show_recharge_view", null);
		this.backIcon=((ImageView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity,"goback_icon")));
		this.titleView=((TextView)view.findViewById(ResourceLookup.getId(this.host.cashier.activity,"title_text")));
		titleView.setText(ResourceLookup.getStringId(this.host.cashier.activity, "com_lenovo_pay_charge_paytype_title_text"));
		this.backIcon.setOnClickListener(new ReturnClickListener(this));
		
		
    	ArrayList list = this.host.cashier.getPayItems();
    	int count = list.size();

    	// 只保留充值方式：银联、支付宝、财付通、手机充值卡、游戏卡
    	for(int j = 0; j < count; j++)
    	{
    		PayChannel channel = (PayChannel)list.get(j);
    		// A channel is kept only if its type is one of 7 through 11; every other type is
    		// dropped.
    		if(channel.getType() == 7 || channel.getType() == 8 || channel.getType() == 10 || channel.getType() == 11 || channel.getType() == 9)
    			payItems.add(channel);
    	}

        List rowsList = new ArrayList();

        
        
        if(payItems!=null&&payItems.size()>0){
        	
        	// 横屏每行3个，竖屏每行2个
        	if(OrientationFlags.landscape){
        		int j;
        		
            	// j runs up to size/3 inclusive, so 6 items give rows for j 0, 1 and 2. The third
            	// row is empty and the size check drops it, while 7 items leave one item in that
            	// third row.
            	for(j=0; j<= payItems.size()/3;j++){
            		List rowItem = new ArrayList();
            		
            		for(int i=0;i<3;i++){
            			if(j*3+i<payItems.size())
            				rowItem.add(payItems.get(j*3+i));
            		}

            		if(rowItem.size()>0){
            			rowsList.add(rowItem);
            		}
            	}
            	
        	} else {
        		
        		int j;
        		
            	// The same grouping works by twos, so 5 items give rows of 2, 2 and 1.
            	for(j=0; j<= payItems.size()/2;j++){
            		List rowItem = new ArrayList();
            		
            		for(int i=0;i<2;i++){
            			if(j*2+i<payItems.size())
            				rowItem.add(payItems.get(j*2+i));
            		}

            		if(rowItem.size()>0){
            			rowsList.add(rowItem);
            		}
            	}
            	
        	}
        	
        }	
    	
    	PayTypeAdapter adapter = new PayTypeAdapter(host.cashier.activity, rowsList);
    	adapter.setListener(this);
    	
    	ListView listview = (ListView) view.findViewById(ResourceLookup.getId(this.host.cashier.activity, "listview"));
    	listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
    	listview.setAdapter(adapter);
    }
    
    public static int subtractDiscount(int value, float percent)
    {
        // For example, value 50 at 1.5 percent subtracts 1, giving 49.
        return value - discountAmount(value, percent);
    }

    /**
     * Returns value times percent over 100, truncated toward zero, so 200 at 10 gives 20, and a
     * percent of 0 always gives 0.
     */
    public static int discountAmount(int value, float percent)
    {
        int result = 0;
        if(percent != 0)
        {
            int i = 0;
            i = (int)(value * percent / 100F);
            result = i;
            // A positive percent never yields less than 1: 50 at 1.5 gives 0.75, which truncates
            // to 0 and is then raised to 1.
            if(i <= 0 && percent > 0)
                result = 1;
        }
        return result;
    }

	@Override
	public final void onResult(PayChannel payType) {
		BasePage newpage = null;
        int payId = payType.getType();
        String payName = payType.getDescription();
        
        discountPercent=payType.getFeeRate();
        // Both statics are set before the rate check, so they change even when the dialog blocks
        // the charge.
        feeAmount=host.cashier.calcCoinCount(payType);

        // A rate of 100 or more shows a dialog that can't be cancelled by back or by an outside
        // touch, and no page opens.
        if(discountPercent>=100f){
        	new MessageDialogBuilder(host.cashier.activity).setNotCancelable().setNotCanceledOnTouchOutside()
        		.setMessageResId(ResourceLookup.getStringId(host.cashier.activity,
        			"com_lenovo_pay_error_charge_exception_text")).show();
        } else {
        	// Saves this page's state so that going back from the page opened returns here.
        	this.host.pageStack.push(this.state);
        	switch(payId){ 
        	case 7:  
        		AnalyticsReporter.reportEvent("recharge_click_cup", null);
        		newpage = new InputChargePage(super.host, payType);
        		newpage.show();
        		// Each case sets a distinct back tag on the new page's state after showing that
        		// page.
        		newpage.state.backTag = "recharge_cup_selectui_back";
            break;
        	case 8:  
        		AnalyticsReporter.reportEvent("recharge_click_alipay", null);
        		Logger.info("Entry alipay charge");
        		newpage = new InputChargePage(super.host, payType);
        		newpage.show();
        		newpage.state.backTag = "recharge_alipay_selectui_back";
    		break;
        	case 9:  
        		AnalyticsReporter.reportEvent("recharge_click_tenpay", null);
        		Logger.info("Entry TenPay charge");
        		newpage = new InputChargePage(super.host, payType);
        		newpage.show();
        		newpage.state.backTag = "recharge_tenpay_selectui_back";
    		break;
        	case 10:
        		AnalyticsReporter.reportEvent("recharge_click_moblecardspay", null);
        		Logger.info("Entry shenzhoufu charge");
        		// Card channels choose their frame by orientation. Landscape uses the landscape card
        		// frame, and portrait uses the mobile card frame here but the plain inflater for type 11.
        		if(OrientationFlags.landscape)
        			newpage = new ShenzhoufuCardChargePage(super.host, payName, LandscapeCardFrameInflater
        					.inflatePayTypeFrame(super.host.cashier.activity));
        		else
        			//竖屏
        			newpage = new ShenzhoufuCardChargePage(super.host, payName, MobileCardFrameInflater
        					.inflatePayTypeFrame(super.host.cashier.activity));
        		
        		newpage.show();
        		newpage.state.backTag = "recharge_moblecardspay_back";
            break;
        	case 11:
        		AnalyticsReporter.reportEvent("recharge_click_gamecardspay", null);
        		Logger.info("Entry yeepay GameCard charge");
        		if(OrientationFlags.landscape)
        			newpage = new GameCardPage(super.host, payName, LandscapeCardFrameInflater
        					.inflatePayTypeFrame(super.host.cashier.activity));
        		else
        			//竖屏
        			newpage = new GameCardPage(super.host, payName, PayTypeFrameInflater
        					.inflatePayTypeFrame(super.host.cashier.activity));
        		newpage.show();
        		newpage.state.backTag = "recharge_gamecardspay_back";
            break;
    		default:break;
            }
        }
        
        // currentPage moves only when a page was built, so the dialog branch and unlisted types
        // leave it unchanged.
        if(newpage != null)
        	this.host.currentPage=newpage.state;
    
	}
}
