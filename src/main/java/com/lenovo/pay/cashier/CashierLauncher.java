/*
 * Starts the three cashier flows by handing a request to the RequestManager singleton along with a
 * DialogCallback task that will handle the server reply. Each method builds its task from the same
 * localized processing text, the caller's PaymentCallback, the request, the activity and the
 * controller. It also passes this launcher, which the task stores. The methods differ only in the
 * RequestManager call, the request type and the task type.
 */
package com.lenovo.pay.cashier;

import android.app.Activity;

import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.RequestManager;
import com.lenovo.pay.request.ConsumeRequest;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.request.PayRequest;

public final class CashierLauncher {

	/**
	 * Goods purchase path: the ConsumeRequest goes through pay(), and GoodsPayTask.onResponse
	 * interprets the reply.
	 */
	public final void launchGoodsPay(CashierController controller,
			Activity activity, ConsumeRequest request,
			PaymentCallback callback) {

		RequestManager.getInstance().pay(
				activity,
				request,
				new GoodsPayTask(this, activity,
						activity.getResources().getString(
								ResourceLookup.getStringId(
										activity,
										"com_lenovo_pay_pay_processing_text")),
						callback, request,
						activity, controller));
	}

	/**
	 * Recharge path: the OrderRequest goes through charge(), and RechargeTask.onResponse
	 * interprets the reply.
	 */
	public final void launchRecharge(CashierController controller,
			Activity activity, OrderRequest request,
			PaymentCallback callback) {

		RequestManager.getInstance().charge(
				activity,
				request,
				new RechargeTask(this, activity,
						activity.getResources().getString(
								ResourceLookup.getStringId(activity,
										"com_lenovo_pay_pay_processing_text")),
						callback, request,
						activity, controller));
	}

	/**
	 * Card recharge with a PayRequest through chargeCard(), handled by PayRequestTask.
	 */
	public final void launchCardCharge(CashierController controller,
			Activity activity, PayRequest request,
			PaymentCallback callback) {

		RequestManager.getInstance().chargeCard(
				activity,
				request,
				new PayRequestTask(this, activity,
						activity.getResources().getString(
								ResourceLookup.getStringId(activity,
										"com_lenovo_pay_pay_processing_text")),
						callback, request,
						activity, controller));
	}

}
