/*
 * Receives a message carrying the ST token under the "name" key, stores it in ConfigHolder and
 * starts config loading on the session.
 */
package com.lenovo.pay.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.settings.ConfigHolder;

final class StTokenHandler extends Handler {

	final PayController session;

	StTokenHandler(PayController session) {
		super();
		this.session = session;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Logs the arrival time at error level, tagged as the end of the ST step.
		Log.e("--------------ST end:------------------",
				"" + System.currentTimeMillis());

		String stToken = msg.getData().getString("name");
		// A null token clears the stored value, and loadConfig runs either way.
		if (stToken == null) {
			Logger.log("StartTask", "getLenovoSt failed");
			ConfigHolder.getInstance().setStToken(null);
		} else {
			Logger.log("StartTask", "getLenovoSt success");
			ConfigHolder.getInstance().setStToken(stToken);
		}

		session.loadConfig();
	}

}
