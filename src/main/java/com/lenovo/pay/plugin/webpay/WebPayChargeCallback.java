/*
 * Opens the web payment page once a recharge is created: on result code 0 the pay info becomes the
 * dialog's start URL, and the transaction id and the shared listener are set on it; any other code
 * does nothing here.
 */
package com.lenovo.pay.plugin.webpay;

import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.cashier.PaymentCallback;

/**
 * 充值回调
 *
 */
final class WebPayChargeCallback implements PaymentCallback {

	final WebPayBase webPayBase;
	
	WebPayChargeCallback(WebPayBase webPayBase){
		this.webPayBase = webPayBase;
	}

	@Override
	public final void onPaymentResult(Object payResponse, String tradeId, String errorCode) {
		PayResponse response = (PayResponse) payResponse;

		if (response.getResultCode() == 0) {
			String startUrl = response.getPayInfo();
			final String transId = response.getTransId();
			this.webPayBase.dialog = new WebPayDialog(this.webPayBase.page.activity,startUrl);
			this.webPayBase.dialog.setTransId(transId);
			this.webPayBase.dialog.setListener(this.webPayBase.listener);
			try {
				// The dialog is shown only on a live activity; an exception while showing it
				// dismisses the dialog.
				if((this.webPayBase.page.activity != null) && (!this.webPayBase.page.activity.isFinishing()))
				{
					this.webPayBase.dialog.show();
				}
			} catch (Exception e) {
				if(this.webPayBase.dialog != null)
				{
					this.webPayBase.dialog.dismiss();
				}
			}
		}
	}
}
