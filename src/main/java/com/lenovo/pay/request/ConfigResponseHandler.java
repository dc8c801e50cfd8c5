/*
 * Handles the config reply for PayController. On failure it reports -1 to the CodeCallback. On
 * success it publishes the ConfigResponse as PayController.config, caches the user's balance and
 * id, and hands off to saveConfig.
 */
package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.ConfigResponse;
import com.lenovo.settings.ConfigHolder;

final class ConfigResponseHandler implements ResponseCallback {

	final PayController owner;
	final CodeCallback callback;

	ConfigResponseHandler(PayController payController,
			CodeCallback callback) {
		owner = payController;
		this.callback = callback;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// Clearing first means a failed reply leaves config null rather than holding an older
		// value.
		PayController.config = null;
		if ((response == null) || (response.getResultCode() != 0)) {

			// A null reply and every non-zero code collapse to -1, and the server's own code is
			// dropped.
			BaseResponse failed = new FailedResponse(this);
			failed.setResultCode(-1);

			callback.onCode(failed.getResultCode());
		} else {
			ConfigResponse conf = (ConfigResponse) response;
			PayController.config = conf;
			// Negative balances are not stored, so ConfigHolder keeps its previous value.
			if (conf.getUserInfo().getBalance() >= 0) {
				ConfigHolder.getInstance().setBalance(
						conf.getUserInfo().getBalance());
			}
			ConfigHolder.getInstance().setUserId(
					conf.getUserInfo().getUserId());
			// The config and ConfigHolder are both updated before saveConfig runs.
			PayController.saveConfig(owner, conf, callback);
		}
	}

}
