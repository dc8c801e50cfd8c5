/*
 * Runnable that fetches the ST token with LenovoIDApi.getStData and posts it, under the "name"
 * key, to the session's loginHelper handler. The Message and Bundle are built in the constructor
 * and filled on run.
 */
package com.lenovo.pay.request;

import android.os.Bundle;
import android.os.Message;

import com.lenovo.lsf.lenovoid.LenovoIDApi;

final class StTokenTask implements Runnable {

	final PayController session;
	Message message;
	Bundle bundle;
	boolean testMode;

	StTokenTask(PayController session) {
		this.session = session;

		message = new Message();
		bundle = new Bundle();
		testMode = false;

	}

	@Override
	public final void run() {
		String stToken = LenovoIDApi.getStData(session.context,
				"cashier.example", testMode);

		bundle.putString("name", stToken);
		message.setData(bundle);
		session.loginHelper.sendMessage(message);
	}
}
