/*
 * Turns WebPayDialog events into plugin results: success starts a status query with the dialog's
 * transaction id, answered by WebPayQueryCallback, while error and cancel close the dialog and
 * report 9999 and -99999 directly.
 */
package com.lenovo.pay.plugin.webpay;

import com.lenovo.pay.cashier.PaymentQueryManager;

final class WebPayDialogListener implements WebPayListener {
	
    final WebPayBase webPayBase;
    
    WebPayDialogListener(WebPayBase webPayBase){
    	this.webPayBase = webPayBase;
    }

	@Override
	public final void onSuccess() {
		PaymentQueryManager queryManager = new PaymentQueryManager(
				this.webPayBase.page);
		queryManager.startQuery(this.webPayBase.dialog.getTransId(), null,
				new WebPayQueryCallback(this));
	}
	
	@Override
	public final void onError() {
		this.webPayBase.dialog.dismiss();
		this.webPayBase.onResult(9999, null, null);
	}

	@Override
	public final void onCancel() {
		this.webPayBase.dialog.dismiss();
		this.webPayBase.onResult(-99999, null, null);
	}

}
