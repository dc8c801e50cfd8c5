/*
 * Builds and drives the recharge amount page for one pay channel. bindViews parses the configured
 * denominations into the grid, sets up the optional typed-amount box and attaches listeners. Those
 * listeners share this object's package-visible state: selectedIndex, selectedAmount and
 * amountEditing. They call updateTip to refresh the tip, and the submit listener calls
 * validateAmount and buildRequest before handing the order to a pay handler. Amounts are shown in
 * yuan but stored and sent in fen.
 */
package com.lenovo.pay.mobile.recharge;

import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.pay.mobile.gamecard.BasePage;
import com.lenovo.pay.mobile.ui.MyGridView;
import com.lenovo.pay.mobile.util.AmountFormatter;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.mobile.adapter.ChargeInputAdapter;
import com.lenovo.settings.ConfigHolder;

import java.util.ArrayList;

public final class InputChargePage extends BasePage {

	MyGridView denoGrid;
	private TextView titleText;
	private ImageView backIcon;
	/**
	 * Stays null when payType is 3, since bindViews then never looks it up.
	 */
	EditText amountInput;
	private TextView payChargeTip;
	private Button payButton;
	private View denoView;

	/**
	 * Amount to charge in fen. It is written by tile clicks, by validateAmount, and in bindViews
	 * from the first denomination.
	 */
	int selectedAmount = 0;
	/**
	 * Highlighted tile position, or -1 in typed-amount mode or when there are no denominations. It
	 * starts at 0 to match the tile that InitSelectionRunnable highlights.
	 */
	int selectedIndex = 0;

	private ChargeInputAdapter denoAdapter;
	/**
	 * 面额显示内容，显示的面额以元为单位，传给服务器以分为单位
	 */
	private ArrayList denoLabels = new ArrayList();
	/**
	 * Parsed denominations in yuan. A grid click reads this list by position; an entry that is no
	 * integer gets neither a value nor a label, so index i matches grid item i.
	 */
	ArrayList denoValues = new ArrayList();

	/**
	 * True from when the amount box gains focus until a tile is clicked; the submit listener uses
	 * it to reject an empty box.
	 */
	boolean amountEditing = false;
	private int coinCount = 0;
	int payType;
	int minAmount;//单位为分
	private PayChannel order;

	/**
	 * Inflates the landscape or portrait layout according to OrientationFlags.landscape and passes
	 * it to the base page with the channel description. The type and minimum fee read here drive
	 * every later branch.
	 */
	public InputChargePage(com.lenovo.pay.mobile.cashier.page.BasePage parent, PayChannel payChannel) {
		super(parent, payChannel.getDescription(), OrientationFlags.landscape ? LayoutInflater
				.from(parent.cashier.activity).inflate(
						ResourceLookup.getLayoutId(parent.cashier.activity,
								"com_lenovo_pay_item_inputcharge_charge_land"),
						null) : LayoutInflater.from(parent.cashier.activity)
				.inflate(
						ResourceLookup.getLayoutId(parent.cashier.activity,
								"com_lenovo_pay_item_inputcharge_charge_portrait"),
						null));
		order = payChannel;
		payType = payChannel.getType();
		minAmount = payChannel.getMinFee();
	}

	@Override
	public final void onComplete() {

	}

	@Override
	protected final void bindViews(View rootView) {

		backIcon = (ImageView) rootView.findViewById(ResourceLookup.getId(
				host.cashier.activity, "goback_icon"));
		titleText = (TextView) rootView.findViewById(ResourceLookup.getId(
				host.cashier.activity, "title_text"));
		if (8 == payType) {
			titleText
					.setText(ResourceLookup
							.getStringId(host.cashier.activity,
									"com_lenovo_pay_zhifubao_title_text"));
		} else if (9 == payType) {
			titleText.setText(ResourceLookup.getStringId(
					host.cashier.activity, "com_lenovo_pay_caifutong_title_text"));
		} else {
			titleText
					.setText(ResourceLookup
							.getStringId(host.cashier.activity,
									"com_lenovo_pay_bankpay_title_text"));
		}
		backIcon.setOnClickListener(new BackClickListener(this));

		payChargeTip = (TextView) rootView.findViewById(ResourceLookup.getId(
				host.cashier.activity, "pay_charge_tip"));
		TextView tv_warn = (TextView) rootView.findViewById(ResourceLookup
				.getId(host.cashier.activity, "warn"));
		tv_warn.setText(host.cashier.activity.getResources().getString(
				ResourceLookup.getStringId(host.cashier.activity,
						"com_lenovo_pay_charge_input_tip")));

		denoView = rootView.findViewById(ResourceLookup.getId(
				host.cashier.activity, "deno"));
		TextView denoTitle = (TextView) denoView.findViewById(ResourceLookup
				.getId(host.cashier.activity, "tv"));
		denoGrid = (MyGridView) rootView.findViewById(ResourceLookup.getId(
				host.cashier.activity, "grid"));
		// Denominations come from the cashier's config as a colon-separated list of whole yuan,
		// e.g. "10:50:100"; type 7 reads its own key. An empty value leaves both lists empty.
		String denomination = host.cashier.configStore.getString("deno_charge_array",
				"");
		if (payType == 7){//银联的面额单独取
			denomination = host.cashier.configStore.getString("deno_yinlian_array", "");
		}
		if (!TextUtils.isEmpty(denomination)) {
			String[] denos = denomination.split(":");
			// Type 5 drops entries below the minimum. With minAmount 2000, "10" (1000 fen) is
			// skipped and "50" (5000) is kept. Integer.valueOf throws on non-integers, which the
			// catch logs and skips.
			if (payType == 5){//过滤掉低于最低充值金额的面额（面额为元，最低金额为分）
				for (String deno:denos){
					try{
						if (Integer.valueOf(deno) * 100 >= minAmount){
							denoValues.add(Integer.parseInt(deno));
							denoLabels.add(deno + "\u5143");
						}
					} catch (Exception e) {
						Logger.debug("input charge deno " + e.toString());
					}
				}
			}else{
				for (String deno:denos){
					try{
						denoValues.add(Integer.parseInt(deno));
						denoLabels.add(deno + "\u5143");
					} catch (Exception e) {
						Logger.debug("input charge deno " + e.toString());
					}
				}
			}
		}
		// With no usable denominations, selectedIndex becomes -1 so that submit goes through
		// validateAmount, and a toast states the minimum as minAmount/100.
		if ((denoLabels != null) && (denoLabels.size() > 0)) {
			denoAdapter = new ChargeInputAdapter(host.cashier, denoLabels);
			denoGrid.setAdapter(denoAdapter);

			new Handler().post(new InitSelectionRunnable(this));
		}else{
			selectedIndex = -1;
			//toast
			Toast.makeText(host.cashier.activity, "\u5f53\u524d\u8d77\u4ed8\u91d1\u989d\u4e3a\uff1a" + minAmount/100 + "\u6682\u65e0\u53ef\u9009\u91d1\u989d!",
				Toast.LENGTH_SHORT).show();
		}
		denoGrid.setOnItemClickListener(new DenoItemClickListener(this));

		// Type 3 gets no typed-amount box. Every other type gets one limited to 5 characters,
		// accepting unsigned digits with a decimal point, with a watcher that refreshes the tip.
		if (payType != 3) {
			amountInput = (EditText) rootView.findViewById(ResourceLookup.getId(
					host.cashier.activity, "deno")).findViewById(ResourceLookup.getId(host.cashier.activity, "et"));
			// The hint shows the minimum in whole yuan by integer division, e.g. 1550 fen shows
			// 15.
			if (payType == 5 && minAmount > 0){
				amountInput.setHint("\u6700\u4f4e\u5145\u503c\u91d1\u989d" + minAmount/100 + "\u5143");
			}
			amountInput.setOnFocusChangeListener(new AmountFocusListener(this));
			amountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5)});//输入长度不能超过5位
			amountInput.setSingleLine(true);
			amountInput.setKeyListener(DigitsKeyListener.getInstance(false, true));
			amountInput.addTextChangedListener(new AmountTextWatcher(this));
		}
		denoTitle.setText(ResourceLookup.getStringId(host.cashier.activity,
				"com_lenovo_pay_other_deno"));

		payButton = (Button) rootView.findViewById(ResourceLookup.getId(
				host.cashier.activity, "pay_charge_btn"));

		// The default selection is the first denomination, e.g. 50 becomes 5000 fen. With an empty
		// list, selectedAmount stays 0.
		if ((denoValues != null) && (denoValues.size() > 0)) {
			selectedAmount = ((Integer) denoValues.get(0)).intValue() * 100;// 选中的面额
			updateTip(selectedAmount);
		}

		payButton.setOnClickListener(new ChargeSubmitListener(this));

	}

	/**
	 * Assembles the order for the given type from the cashier's app, ware and external order ids,
	 * the stored token and device identifiers. Fee and denomination both take selectedAmount, so
	 * the caller must settle the amount first, as the submit listener does.
	 */
	OrderRequest buildRequest(int payType) {
		OrderRequest request = new OrderRequest();
		request.setAppId(host.cashier.appId);
		request.setAuthName(ConfigHolder.getInstance().stToken);
		request.setTerminalId(DeviceUtil.getDeviceId(host.cashier.activity));
		request.setOsType("2");
		// IMSI and IMEI are set only when the device returns a non-empty value; the MAC address is
		// always set.
		if (!TextUtils.isEmpty(DeviceUtil.getImsi(host.cashier.activity))) {
			request.setImsi(DeviceUtil.getImsi(host.cashier.activity));
		}
		if (!TextUtils.isEmpty(DeviceUtil.getImei(host.cashier.activity))) {
			request.setImei(DeviceUtil.getImei(host.cashier.activity));
		}
		request.setMacId(DeviceUtil.getMacAddress(host.cashier.activity));
		request.setOrderDesc("\u5145\u503c"
				+ host.cashier.activity.getResources().getString(
						ResourceLookup.getStringId(host.cashier.activity,
								"com_lenovo_pay_v_name")));
		request.setPayType(payType);
		request.setFee(selectedAmount);
		request.setDenomination(selectedAmount);
		request.setFeeId(host.cashier.waresId);
		request.setCpOrderId(host.cashier.exOrderNo);
		request.setSent(true);
		return request;
	}

	/**
	 * Renders the tip as HTML for an amount in fen. Zero shows a literal 0. Otherwise the coin
	 * count and discount come from RechargeVCoinPage helpers, using its static discountPercent as
	 * read at call time. The fee note is appended only when both the amount and the percent are
	 * positive.
	 */
	void updateTip(int amount) {
		String tipString = "";
		int discountAmount = 0;

		if (amount == 0) {
			tipString = host.cashier.activity.getResources().getString(
					ResourceLookup.getStringId(host.cashier.activity,
							"com_lenovo_pay_gamecard_pay_back_aibeibi_text"))
					+ "<Font color=\"#ff6600\">"
					+ amount
					+ "</Font>"
					+ "\u4e2a"
					+ host.cashier.getPayUnit();
		} else {
			coinCount = RechargeVCoinPage.subtractDiscount(amount,
					RechargeVCoinPage.discountPercent);
			discountAmount = RechargeVCoinPage.discountAmount(amount,
					RechargeVCoinPage.discountPercent);

			String show = host.cashier.formatBalance(coinCount);
			tipString = host.cashier.activity.getResources().getString(
					ResourceLookup.getStringId(host.cashier.activity,
							"com_lenovo_pay_gamecard_pay_back_aibeibi_text"))
					+ "<Font color=\"#ff6600\">" + show + "</Font>" + "\u4e2a"
					+ host.cashier.getPayUnit();
		}
		if (amount > 0 && RechargeVCoinPage.discountPercent > 0.0f) {
			tipString = tipString
					+ ","
					+ String
							.format(host.cashier.activity
									.getResources()
									.getString(
											ResourceLookup
													.getStringId(host.cashier.activity,
															"com_lenovo_pay_fee_rate_4_charge")),
									"<Font color=\"#ff6600\">"
											+ AmountFormatter.formatAmount(
													discountAmount, "")
											+ "</Font>");
		}
		payChargeTip.setText(Html.fromHtml(tipString));
	}

	/**
	 * Checks the typed amount; on success it stores it in selectedAmount as fen and returns true.
	 * An empty box gets a toast and is left as is. Zero-valued or unparsable text is cleared, and
	 * an error toast is shown.
	 */
	boolean validateAmount(EditText amountInputBox) {
		String amountText = amountInputBox.getText().toString();
		String errorInfo = "";
		try {
			if (TextUtils.isEmpty(amountText)) {
				Toast.makeText(
						host.cashier.activity,
						ResourceLookup
								.getStringId(
										host.cashier.activity,
										"com_lenovo_pay_input_amount_null_error1"),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// Example: "0.005" becomes 0.5, then 0 after the int cast, so it is rejected as too
			// small. "12.34" becomes about 1234, truncated rather than rounded.
			float tmp = Float.parseFloat(amountText);
			if (TextUtils.isEmpty(amountText)) {
				errorInfo = host.cashier.activity
						.getResources()
						.getString(
								ResourceLookup
										.getStringId(host.cashier.activity,
												"com_lenovo_pay_input_amount_null_error"));
			} else if ((int) (tmp * 100f) > 0) {
				selectedAmount = (int) (Float.parseFloat(amountText) * 100f);// 如果是自定义金额，则使用填写的金额
				return true;
			} else {
				errorInfo = host.cashier.activity
						.getResources()
						.getString(
								ResourceLookup
										.getStringId(host.cashier.activity,
												"com_lenovo_pay_input_amount_small_error"));
			}
		} catch (Exception e) {
			// Text that parseFloat rejects, such as ".", lands here.
			errorInfo = host.cashier.activity
					.getResources()
					.getString(
							ResourceLookup
									.getStringId(
											host.cashier.activity,
											"com_lenovo_pay_input_amount_format_error"));
		}
		amountInputBox.setText("");
		Toast.makeText(host.cashier.activity, errorInfo, Toast.LENGTH_SHORT)
				.show();
		return false;
	}

}
