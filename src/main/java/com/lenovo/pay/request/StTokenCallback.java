/*
 * Handles a LenovoIDApi authentication result the same way StTokenHandler handles a posted token.
 */
package com.lenovo.pay.request;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.settings.ConfigHolder;

/**
 * Receives the ST token, stores it through setStToken, then continues with config loading.
 */
final class StTokenCallback implements LenovoIDApi.OnAuthenListener {

	final PayController session;

	StTokenCallback(PayController session) {
		this.session = session;
	}

	@Override
	public final void onFinished(boolean succeed, String token) {

		if (succeed) {
			Logger.log("StartTask", "getLenovoSt success");
			ConfigHolder.getInstance().setStToken(token);
		} else {
			Logger.log("StartTask", "getLenovoSt failed");
			// A failed authentication clears any stored token rather than keeping an old one.
			ConfigHolder.getInstance().setStToken(null);
		}

		// loadConfig runs on both outcomes, so config loading also proceeds without a token.
		session.loadConfig();
	}
}
