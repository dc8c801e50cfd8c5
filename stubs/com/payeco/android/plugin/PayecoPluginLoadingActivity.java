// Stand-in (stubs/): the Payeco (Yilian) pay plug-in's entry activity; answers "cancelled" unless a test sets the user to pay.
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Payeco (Yilian) pay plug-in's entry activity. Started with the order in the
 * extra "upPay.Req" and a broadcast action in "Broadcast", it answers once by sending that
 * broadcast with a JSON reply in "upPay.Rsp", then finishes. Unless a test's own call to
 * setUserPays says the user pays, the user cancels: respCode "0001". A paid order answers "0000".
 */
public class PayecoPluginLoadingActivity extends Activity {

	private static volatile boolean userPays;

	/** Whether the user pays the orders shown from now on (false: the user cancels). */
	public static void setUserPays(boolean pays) {
		userPays = pays;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		JSONObject reply = new JSONObject();
		try {
			reply.put("respCode", userPays ? "0000" : "0001");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Intent answer = new Intent(request.getStringExtra("Broadcast"));
		answer.putExtra("upPay.Rsp", reply.toString());
		sendBroadcast(answer);
		finish();
	}
}
