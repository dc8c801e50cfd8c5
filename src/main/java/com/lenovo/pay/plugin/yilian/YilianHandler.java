/*
 * Base for a payment plugin that creates an order through the cashier, launches a plugin activity
 * and waits for its result by broadcast. The constructor registers a receiver for the plugin's
 * action and makes the handler itself that receiver's callback. pay() then starts order creation
 * with a PluginResultCallback. When the broadcast arrives, the receiver unregisters itself and
 * either starts a payment query with the stored order id or reports a failure code through
 * onResult.
 */
package com.lenovo.pay.plugin.yilian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lenovo.pay.cashier.CashierLauncher;
import com.lenovo.pay.cashier.PaymentQueryManager;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.plugin.PayPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class YilianHandler implements PayPlugin {
	CashierController payContext;
	private OrderRequest payData;
	/**
	 * Shared with PluginResultCallback, which writes the order id into it; set to null after a
	 * broadcast is handled, marking the receiver as unregistered.
	 */
	PayecoBroadcastReceiver receiver = null;
	
	public YilianHandler(CashierController ctx, OrderRequest data) {
		payContext = ctx;
		payData = data;
		
		receiver = new PayecoBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();       
        filter.addAction("com.lenovo.pay.plugin.yilian.broadcast");
        filter.addCategory("android.intent.category.DEFAULT");
        // Registering here, before pay() can run, puts the receiver in place before the plugin
        // activity can send its result.
        ctx.activity.registerReceiver(receiver, filter);
        
        receiver.setCallback(this);
	}
	
	@Override
	public final void pay() {
		CashierLauncher launcher = new CashierLauncher();
		launcher.launchRecharge(payContext, payContext.activity, payData, new PluginResultCallback(this));
	}
	
	public static class PayecoBroadcastReceiver extends BroadcastReceiver {
		final YilianHandler owner;
		/**
		 * Set from the transaction id by PluginResultCallback; still null if the broadcast arrives
		 * before order creation succeeded.
		 */
		private String orderId;
		PayPlugin callback;
		public PayecoBroadcastReceiver(YilianHandler owner) {
			this.owner = owner;
		}
		public final void setCallback(PayPlugin callback) {
			this.callback = callback;
		}
			
		public final void setOrderId(String orderId) {
			this.orderId = orderId;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.lenovo.pay.plugin.yilian.broadcast".equals(intent.getAction())){
				// Unregisters on the first matching broadcast, so each handler waits for only one
				// result.
				if (owner.receiver != null) {
					owner.payContext.activity.unregisterReceiver(owner.receiver);
					owner.receiver = null;
				}
				
				Bundle bResult=intent.getExtras();
				if (bResult != null) {
					String message = bResult.getString("upPay.Rsp");
					try {
						Logger.log("YilianHandler", message);
						JSONObject jresult = new JSONObject(message);
						// A respCode of "0000" starts a payment query whose outcome reaches the
						// callback through ReceiverResultCallback; any other respCode reports
						// -99999.
						if(jresult.has("respCode")) {
							if("0000".equals(jresult.getString("respCode"))) {
								PaymentQueryManager query = new PaymentQueryManager(owner.payContext);
								query.startQuery(orderId, message, new ReceiverResultCallback(this));
								return;
							} else {
								callback.onResult(-99999, null, null);
								return;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				
				// Reached when the extras are missing, the JSON has no respCode, or parsing fails.
				callback.onResult(-1, null, null);
				}
		}
	}
	
}
