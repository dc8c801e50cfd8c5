/*
 * Receives the order-creation result from the cashier launcher and, on a zero result code, hands
 * the returned order data to the plugin loading activity. It first stores the transaction id on
 * the owning handler's broadcast receiver so the later payment query can use it. It then strips
 * two status fields from the JSON and starts the activity with the broadcast action that receiver
 * listens for. A JSON parse failure reports -1 through the owner.
 */
package com.lenovo.pay.plugin.yilian;

import android.content.Intent;
import android.util.Log;

import com.lenovo.pay.cashier.PaymentCallback;
import com.lenovo.pay.response.PayResponse;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class PluginResultCallback implements PaymentCallback {

	final YilianHandler owner;
	PluginResultCallback(YilianHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onPaymentResult(Object result, String orderId, String message) {
		// The cast expects the launcher to deliver a PayResponse; any other type throws
		// ClassCastException here.
		PayResponse response = (PayResponse)result;
		if(response.getResultCode() == 0) {
			String data = response.getPayInfo();
			// The owner's receiver field is set to null once a broadcast has been handled, so this
			// guard skips storing the id after that.
			if(owner.receiver != null) {
				owner.receiver.setOrderId(response.getTransId());
			}
			
			try {
				JSONObject jData = new JSONObject(data);
				//从orderResp剔除多余字段
				jData.remove("RetCode");
				jData.remove("RetMsg");
				data = jData.toString();
				
				Intent i = new Intent(owner.payContext.activity, PayecoPluginLoadingActivity.class);
				i.putExtra("upPay.Req", data);
				// This action must match the one registered in the owner's constructor, or the
				// result broadcast will not reach the receiver.
				i.putExtra("Broadcast", "com.lenovo.pay.plugin.yilian.broadcast");
				i.putExtra("Environment", "01");
				owner.payContext.activity.startActivity(i);
			} catch (JSONException e) {
				Log.e("test", "解析处理失败！", e);
				e.printStackTrace();
				// -1 is the same code the receiver reports when a result cannot be parsed.
				owner.onResult(-1, null, null);
			}
		}
	}

}
