/*
 * Ties WebView page events to WebPayDialog: the spinner is shown on page start and hidden on
 * finish or error, and a URL starting with homeUrl ends the flow.
 */
package com.lenovo.pay.plugin.webpay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.pay.mobile.util.Logger;

final class WebPayViewClient extends WebViewClient {
	
	final WebPayDialog dialog;
	
	WebPayViewClient(WebPayDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (this.dialog.progressDialog != null) {
			this.dialog.progressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (this.dialog.progressDialog != null) {
			this.dialog.progressDialog.show();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("url " + url);
		// A URL containing "pay_result=0" means success, and any other return URL counts as
		// cancel; in both cases the dialog closes before the listener runs.
		if (url.startsWith(this.dialog.homeUrl)) {
			if (url.contains("pay_result=0")) {
				this.dialog.dismiss();
				this.dialog.listener.onSuccess();
			} else {
				this.dialog.dismiss();
				this.dialog.listener.onCancel();
			}

			view.stopLoading();
			
			if (this.dialog.progressDialog != null) {
				// Dropping the reference makes later page callbacks skip the spinner, and
				// returning true keeps the WebView from loading the return URL.
				this.dialog.progressDialog = null;
			}
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (this.dialog.progressDialog != null) {
			this.dialog.progressDialog.dismiss();
		}

		super.onReceivedError(view, errorCode, description, failingUrl);
		// A load error closes the spinner and reports onError; with the listener set by
		// WebPayChargeCallback, this ends in result 9999.
		if (this.dialog.listener != null)
			this.dialog.listener.onError();
	}
}
