/*
 * Starts an Alipay payment by sending the order through CashierLauncher. Subclasses supply
 * onResult, which receives the final outcome through the handler and callbacks in this package.
 */
package com.lenovo.pay.plugin.alipay;

import android.os.Handler;

import com.lenovo.pay.cashier.CashierLauncher;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.plugin.PayPlugin;

public abstract class AlipayPayment
implements PayPlugin
{
	CashierController host;
	/**
	 * Built with Handler's no-argument constructor, so it binds to the looper of the thread that
	 * constructs this object. That thread must have a looper.
	 */
	Handler handler = new AlipayHandler(this);
	private OrderRequest order;

	public AlipayPayment(CashierController controller,OrderRequest order){
		host = controller;
		this.order = order;
	}

	@Override
	public final void pay()
	{
		new CashierLauncher().launchRecharge(host, host.activity, order, new AlipayOrderCallback(this));
	}

}
