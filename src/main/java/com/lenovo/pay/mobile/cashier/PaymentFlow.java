/*
 * Routes a chosen pay channel to its payment path. dispatchPay first stores the channel, coin
 * count, coin total, pay type and current page on the shared CashierController, then switches on
 * the channel type. Type 0 confirms directly, and types 8 and 9 pass a deferred step to
 * checkChargeRate. Type 7 starts UnionPayHandler at once. Types 10 and 11 push the current page
 * and show a card entry page. buildRequest and buildCardRequest fill the same device, token and
 * fee fields into an OrderRequest and a PayRequest.
 */
package com.lenovo.pay.mobile.cashier;

import android.text.TextUtils;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.mobile.cashier.page.BasePage;
import com.lenovo.pay.mobile.layout.PayTypeFrameInflater;
import com.lenovo.pay.mobile.layout.MobileCardFrameInflater;
import com.lenovo.pay.mobile.layout.LandscapeCardFrameInflater;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.plugin.cardpay.CardPaymentView;
import com.lenovo.pay.plugin.gamecard.GameCardPage;
import com.lenovo.settings.ConfigHolder;

public final class PaymentFlow {

	/**
	 * Coin count from calcCoinCount for the latest dispatchPay. It is static, so it is shared by
	 * all pages and holds its value until the next dispatch.
	 */
	public static int lastFee = 0;
	/**
	 * Builds the order request for channels 7, 8 and 9. IMSI and IMEI are set only when non-empty.
	 * The description is "title ware-name", for example "Pack Gold" for title "Pack" and ware
	 * "Gold". Fee and denomination both take payAmount.
	 */
	static OrderRequest buildRequest(BasePage bp,int payAmount, int payType) {
		OrderRequest request = new OrderRequest();
		request.setAppId(bp.cashier.appId);
		request.setAuthName(ConfigHolder.getInstance().stToken);
		request.setTerminalId(DeviceUtil.getDeviceId(bp.cashier.activity));
		request.setOsType("2");
		// IMSI and IMEI are each read twice, once for the check and once for the value. When a
		// value is empty, its request field is left unset rather than set to "".
		if (!TextUtils.isEmpty(DeviceUtil.getImsi(bp.cashier.activity))) {
			request.setImsi(DeviceUtil.getImsi(bp.cashier.activity));
		}
		if (!TextUtils.isEmpty(DeviceUtil.getImei(bp.cashier.activity))) {
			request.setImei(DeviceUtil.getImei(bp.cashier.activity));
		}
		request.setMacId(DeviceUtil.getMacAddress(bp.cashier.activity));
		request.setOrderDesc(bp.cashier.getOrder().getAppName() + " " + bp.cashier.getOrder().findGoodsById(bp.cashier.waresId).getFeeName());
		request.setPayType(payType);
		request.setFee(payAmount);
		request.setDenomination(payAmount);
		request.setFeeId(bp.cashier.waresId);
		request.setFeeId(bp.cashier.waresId);
		request.setCpOrderId(bp.cashier.exOrderNo);
		request.setSent(false);
		return request;
	}

	/**
	 * Copies the field layout of buildRequest into a PayRequest for the card pages. It sets the
	 * fee id once and makes no setSent call.
	 */
	private static PayRequest buildCardRequest(BasePage bp, int payAmount, int payType) {
		PayRequest request = new PayRequest();
		request.setAppId(bp.cashier.appId);
		request.setAuthName(ConfigHolder.getInstance().stToken);
		request.setTerminalId(DeviceUtil.getDeviceId(bp.cashier.activity));
		request.setOsType("2");
		if (!TextUtils.isEmpty(DeviceUtil.getImsi(bp.cashier.activity))) {
			request.setImsi(DeviceUtil.getImsi(bp.cashier.activity));
		}
		if (!TextUtils.isEmpty(DeviceUtil.getImei(bp.cashier.activity))) {
			request.setImei(DeviceUtil.getImei(bp.cashier.activity));
		}
		request.setMacId(DeviceUtil.getMacAddress(bp.cashier.activity));
		request.setOrderDesc(bp.cashier.getOrder().getAppName() + " " + bp.cashier.getOrder().findGoodsById(bp.cashier.waresId).getFeeName());
		request.setPayType(payType);
		request.setFee(payAmount);
		request.setDenomination(payAmount);
		request.setFeeId(bp.cashier.waresId);
		request.setCpOrderId(bp.cashier.exOrderNo);
		return request;
	}

	/**
	 * The cashier state is updated before branching, so handlers and confirmation pages read this
	 * channel, its coin price, pay type and page. Unlisted types only get this state update.
	 */
	public static void dispatchPay(BasePage bp, PayChannel pc, int payAmount ) {
		CashierController cashier = bp.cashier;
		// Count and total come from two separate calls on the same channel. They are stored before
		// the switch so that the handlers and confirmation read them.
		lastFee = cashier.calcCoinCount(pc);
		cashier.chosenChannel = pc;
		cashier.coinPrice = cashier.calcCoinTotal(pc);
		cashier.payType = pc.getType();
		// This page is recorded here, and the success handlers store it again before they show
		// confirmation.
		cashier.paymentView = bp;
		// 0: confirm directly, 7: Yilian, 8: Alipay, 9: Tenpay, 10: mobile card, 11: game card
		switch (pc.getType()) {
		case 0:
			// Type 0 builds no channel request and passes true. The channel handlers pass false
			// after a successful payment.
			cashier.showPayConfirm(true,"");
			break;
		case 8: {
			// Types 8 and 9 go through checkChargeRate with a deferred step, while type 7 below
			// starts its handler right away without that check.
			cashier.checkChargeRate(new AlipayAction(bp, payAmount), pc);
		}
			break;
		case 7:
			AnalyticsReporter.reportEvent("cashier_click_cup", null);
			OrderRequest request = buildRequest(bp, payAmount,
					7);
			// This tag matches the card type that is reported and the one UnionPayHandler passes
			// to showPayConfirm.
			request.setData("pay_yilian");
			AnalyticsReporter.reportCardPayResult("pay_click_pay",
					null, "pay_yilian", payAmount, null, null);
			new UnionPayHandler(cashier, request, payAmount, bp).pay();
			break;
		case 9:
			cashier.checkChargeRate(new TenpayAction(bp, payAmount), pc);
			break;
		case 11: {
			PayRequest cardRequest = buildCardRequest(bp, payAmount, 11);
			AnalyticsReporter.reportEvent("cashier_click_gamecardspay",
					null);
			String title = pc.getName() + "支付";
			// The old page is pushed before the card page is shown, so going back can restore it.
			// currentPage then becomes the new page's state.
			bp.pageStack.push(bp.currentPage);
			GameCardPage cardPayment;
			// Landscape uses the landscape card frame for both card types. Portrait uses the base
			// frame for game cards and the mobile card frame for mobile cards.
			if (OrientationFlags.landscape) {
				cardPayment = new GameCardPage(bp, title, pc, cardRequest,
						LandscapeCardFrameInflater
								.inflatePayTypeFrame(bp.cashier.activity));
			} else {
				cardPayment = new GameCardPage(bp, title, pc, cardRequest,
						PayTypeFrameInflater
								.inflatePayTypeFrame(bp.cashier.activity));
			}
			cardPayment.show();
			cardPayment.state.backTag = "cashier_gamecardspay_back";
			bp.currentPage = cardPayment.state;
		}
			break;
		// Same steps as type 11, but it shows a CardPaymentView, uses the mobile card frame in
		// portrait and sets its own back tag.
		case 10: {
			PayRequest cardRequest = buildCardRequest(bp, payAmount,
					10);
			AnalyticsReporter.reportEvent("cashier_click_moblecardspay",
					null);
			String title = pc.getName() + "支付";
			bp.pageStack.push(bp.currentPage);
			CardPaymentView mobileCardPayment;
			if (OrientationFlags.landscape) {
				mobileCardPayment = new CardPaymentView(bp, title, pc,
						cardRequest, LandscapeCardFrameInflater
								.inflatePayTypeFrame(bp.cashier.activity));
			} else {
				mobileCardPayment = new CardPaymentView(bp, title, pc,
						cardRequest, MobileCardFrameInflater
								.inflatePayTypeFrame(bp.cashier.activity));
			}
			mobileCardPayment.show();
			mobileCardPayment.state.backTag = "cashier_moblecardspay_back";

			bp.currentPage = mobileCardPayment.state;
		}
			break;
		default:
			break;
		}
	}

}
