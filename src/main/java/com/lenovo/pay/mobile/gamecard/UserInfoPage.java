/*
 * Shows the user center inside the host: the account id, the formatted balance with its pay unit,
 * and a trade record entry. The constructor builds the view tree in code, and BasePage.show later
 * installs it and calls bindViews. bindViews finds the widgets by resource name, fills them from
 * ConfigHolder and wires the back and trade record clicks. The landscape flag picks the content
 * layout, and on completion it locks the activity to landscape.
 */
package com.lenovo.pay.mobile.gamecard;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.settings.ConfigHolder;
import com.lenovo.pay.mobile.layout.ResourceIds;
import com.lenovo.pay.mobile.layout.TitleBarInflater;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;

public final class UserInfoPage extends BasePage {

	private ImageView backIcon;
	private TextView titleText;

	/** 显示用户名 */
	private TextView accountNameText;

	/** 显示余额 */
	private TextView balanceText;
	
	private TextView balanceUnitText;
	/** 交易记录item */
	private RelativeLayout tradeRecordLayout;

	/**
	 * 构造函数
	 * 
	 * @param host
	 *            父页面对象
	 */
	public UserInfoPage(com.lenovo.pay.mobile.cashier.page.BasePage host) {
		// The page title is empty, and the title bar text is set in bindViews instead.
		super(host, "", buildLayout(host));
	}

	/**
	 * This method must be static because it runs before super returns, so it can use only the host
	 * argument and no fields.
	 */
	private static LinearLayout buildLayout(com.lenovo.pay.mobile.cashier.page.BasePage host) {
		Activity activity = host.cashier.activity;
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(0xffffffff);

		// The title bar sits inside two frame layouts, which carry the secondary and primary ids,
		// above the content layout.
		FrameLayout secondLayout = new FrameLayout(activity);
		secondLayout.setId(ResourceIds.idSecondary);
		secondLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.addView(secondLayout);

		FrameLayout firstLayout = new FrameLayout(activity);
		firstLayout.setId(ResourceIds.idPrimary);
		firstLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		firstLayout.addView(TitleBarInflater.inflateTitleBar(activity));
		secondLayout.addView(firstLayout);

		// The flag is read at construction, so the content layout matches the orientation at that
		// moment.
		if (OrientationFlags.landscape) {
			mainLayout
					.addView(LayoutInflater.from(activity)
							.inflate(
									ResourceLookup
											.getLayoutId(
													activity,
													"com_lenovo_pay_userinfo_land"),
									null));
		} else {
			mainLayout.addView(LayoutInflater.from(activity).inflate(
					ResourceLookup.getLayoutId(activity,
							"com_lenovo_pay_userinfo"), null));
		}

		return mainLayout;
	}

	@Override
	public void onComplete() {
		// Only landscape is forced. In portrait, the requested orientation is left unchanged.
		if (OrientationFlags.landscape) {
			host.cashier.activity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	@Override
	protected void bindViews(View view) {
		backIcon = (ImageView) view.findViewById(ResourceLookup
				.getId(host.cashier.activity, "goback_icon"));
		titleText = (TextView) view.findViewById(ResourceLookup
				.getId(host.cashier.activity, "title_text"));
		accountNameText = (TextView) view.findViewById(ResourceLookup
				.getId(host.cashier.activity, "accountname_text"));

		balanceText = (TextView) view.findViewById(ResourceLookup
				.getId(host.cashier.activity, "balance_coin"));

		balanceUnitText = (TextView) view.findViewById(ResourceLookup
				.getId(host.cashier.activity, "balance_coin_unit"));

		tradeRecordLayout = (RelativeLayout) view.findViewById(ResourceLookup
				.getId(host.cashier.activity, "layout_trade_record"));
		// Each lookup above must find its name in the layout from buildLayout, or these setText
		// calls throw NullPointerException.
		accountNameText.setText(ConfigHolder.getInstance().userId);
		// The raw balance from ConfigHolder is formatted by the cashier and shown next to the
		// cashier's pay unit.
		String balance = host.cashier
				.formatBalance(ConfigHolder.getInstance().balance);
		balanceText.setText(balance);
		
		

		balanceUnitText.setText(host.cashier.getPayUnit());
		// Passing an int to setText resolves it as a string resource id.
		titleText.setText(ResourceLookup.getStringId(host.cashier.activity,
				"com_lenovo_pay_userinfo_title_text"));

		// Both listeners keep this page so they can reach its host.
		backIcon.setOnClickListener(new BackClickListener(this));
		tradeRecordLayout.setOnClickListener(new TradeRecordClickListener(this));
	}
}
