/*
 * Handles the pay button. It checks the amount, then network connectivity, then the channel
 * minimum, then builds an order through InputChargePage.buildRequest and starts the handler
 * matching payType. The amount sent is page.selectedAmount in fen, set either by a tile click or
 * by validateAmount on the typed text. With no network it shows a blocking dialog instead.
 */
package com.lenovo.pay.mobile.recharge;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.OrderRequest;

final class ChargeSubmitListener implements View.OnClickListener {
	final InputChargePage page;

	ChargeSubmitListener(InputChargePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View v) {

		// amountEditing only becomes true through the amount box's focus listener, so amountInput
		// exists whenever the emptiness test runs.
		if (page.amountEditing && TextUtils.isEmpty(page.amountInput.getText())) {
			Toast.makeText(
					page.host.cashier.activity,
					ResourceLookup
							.getStringId(
									page.host.cashier.activity,
									"com_lenovo_pay_input_amount_null_error1"),
					Toast.LENGTH_SHORT).show();
		} else if ((page.selectedIndex == -1 ? page
				.validateAmount(page.amountInput) : true)
				|| (page.selectedIndex != -1)) {// 检查充值面额

			// Reached when a tile is selected, or when selectedIndex is -1 and validateAmount
			// accepted the text and stored it in selectedAmount. A rejected value has already
			// shown its own toast.
			if (DeviceUtil.isNetworkAvailable(page.host.cashier.activity)) {// 连接网络

				Logger.info("final Amount(fei):" + page.selectedAmount);
				// minAmount is in fen, and 0 or less means no minimum. Example: minAmount 1000
				// with selectedAmount 800 clears the box and toasts 1000/100 = 10; integer
				// division drops any remainder.
				if (page.minAmount > 0){
					if (page.selectedAmount < page.minAmount) {//此处是验证手动输入的充值金额比可笑充值金额低，则toast
						page.amountInput.setText("");
						Toast.makeText(page.host.cashier.activity,
								"\u5145\u503c\u91d1\u989d\u4e0d\u80fd\u4f4e\u4e8e" + page.minAmount/100 + "\u5143", Toast.LENGTH_SHORT)
								.show();
					}else{//此时是有最起付金额的充值，但是这次充值的金额大于最低金额，所以向服务端提交充值请求
						// Each branch reports a click with a null result, builds the order for its
						// type and tags it with the channel name through setData. It then calls
						// pay() on a new handler, whose onResult reports the outcome. A payType
						// other than 8, 9 or 7 submits nothing.
						if (page.payType == 8) {// alipay
							AnalyticsReporter.reportPayResult("recharge_click_recharge",
									null, "alipay",
									page.selectedAmount, null, null);
							OrderRequest request = page.buildRequest(8);
							request.setData("alipay");
							new AlipayPayHandler(page, page.host.cashier,
									request).pay();
						} else if (page.payType == 9) {// tenpay
							AnalyticsReporter.reportPayResult("recharge_click_recharge",
									null, "tenpay", page.selectedAmount,
									null, null);
							OrderRequest request = page.buildRequest(9);
							request.setData("tenpay");
							new TenpayPayHandler(page, page.host.cashier,
									request).pay();
						} else if (page.payType == 7) {// cup
							AnalyticsReporter.reportPayResult("recharge_click_recharge",
									null, "cup", page.selectedAmount,
									null, null);
							OrderRequest request = page.buildRequest(7);
							request.setData("cup");
							new CupPayHandler(page, page.host.cashier, request)
									.pay();

						}
					}
				} else{//直接向服务端提交充值请求

					// Same dispatch as above, used when the channel sets no minimum.
					if (page.payType == 8) {// alipay
						AnalyticsReporter.reportPayResult("recharge_click_recharge",
								null, "alipay", page.selectedAmount,
								null, null);
						OrderRequest request = page.buildRequest(8);
						request.setData("alipay");
						new AlipayPayHandler(page, page.host.cashier, request)
								.pay();
					} else if (page.payType == 9) {// tenpay
						AnalyticsReporter.reportPayResult("recharge_click_recharge",
								null, "tenpay", page.selectedAmount,
								null, null);
						OrderRequest request = page.buildRequest(9);
						request.setData("tenpay");
						new TenpayPayHandler(page, page.host.cashier, request)
								.pay();
					} else if (page.payType == 7) {// cup
						AnalyticsReporter.reportPayResult("recharge_click_recharge",
								null, "cup", page.selectedAmount,
								null, null);
						OrderRequest request = page.buildRequest(7);
						request.setData("cup");
						new CupPayHandler(page, page.host.cashier, request)
								.pay();

					}
				}

			} else {// 没有连接网络弹框提示
				// Skipped while the activity is finishing, since the dialog would have no live
				// window to attach to.
				if (!page.host.cashier.activity.isFinishing()) {
					Drawable icon = page.host.cashier.activity
							.getResources()
							.getDrawable(
									ResourceLookup
											.getDrawableId(
													page.host.cashier.activity,
													"com_lenovo_pay_network_error"));
					// Neither back nor an outside touch dismisses it, which leaves
					// NetworkErrorCallback on the confirm button as its handler.
					new MessageDialogBuilder(page.host.cashier.activity)
							.setMessageResId(
									ResourceLookup.getStringId(
											page.host.cashier.activity,
											"com_lenovo_pay_network_unconnent"))
							.setNotCancelable()
							.setMessageIcon(icon)
							.setNotCanceledOnTouchOutside()
							.setSureListener(new NetworkErrorCallback(this))
							.show();

				}

			}

		}

	}

}
