/*
 * Full-screen dialog that loads a payment page in a WebView and keeps the transaction id for the
 * later status query. onCreate builds the view and a spinner ProgressDialog, then hands page
 * events to WebPayViewClient, which watches for URLs starting with homeUrl. The back key walks
 * WebView history and tells listener to cancel when it leaves the flow.
 */
package com.lenovo.pay.plugin.webpay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;

public final class WebPayDialog extends Dialog {
	private Activity activity;
	private WebView webView;
	private String startUrl;
	private String transId;
	/**
	 * Prefix of the return URL that WebPayViewClient treats as the end of the payment flow.
	 */
	String homeUrl = "http://payresult.example";
	WebPayListener listener;
	/**
	 * Created once in onCreate; WebPayViewClient shows it on page start and dismisses it on finish
	 * or error.
	 */
	ProgressDialog progressDialog;

	public final String getTransId() {
		return this.transId;
	}

	public final void setTransId(String transId) {
		this.transId = transId;
	}

	public final void setListener(WebPayListener listener) {
		this.listener = listener;
	}

	public WebPayDialog(final Activity context, String url) {
		super(context, android.R.style.Theme_Light);
		this.activity = context;
		this.startUrl = url;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content is added, so this call precedes
		// addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				-1, -1);

		RelativeLayout webLayout = new RelativeLayout(getContext());
		webLayout.setLayoutParams(layoutParams);

		this.webView = new WebView(this.activity);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.requestFocus();
		this.webView.setFocusable(true);
		this.webView.setFocusableInTouchMode(true);
		this.webView.requestFocus();
		this.webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		// Mode 2 is WebSettings.LOAD_NO_CACHE, so the cache is not used for loads.
		this.webView.getSettings().setCacheMode(2);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);

		webLayout.addView(this.webView);

		addContentView(webLayout, layoutParams);

		this.webView.loadUrl(this.startUrl);

		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this.activity);
			this.progressDialog.setProgressStyle(0);
			this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.progressDialog.setMessage(this.activity.getResources()
					.getString(
							ResourceLookup.getStringId(this.activity,
									"com_lenovo_pay_tenpay_loading_text")));
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
				}

		this.webView.setWebViewClient(new WebPayViewClient(this));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		String url = this.webView.getUrl();
		Logger.debug("onKeyDown curr url:" + url);
		// Key code 4 is KEYCODE_BACK. With exactly one page behind and a URL containing "login.",
		// back cancels instead of returning to that page. Otherwise back walks history and is
		// consumed, and only with no history left is onCancel called; in both cancel cases the key
		// then goes on to the default handling.
		if ((keyCode == 4)) {
			if ((this.webView.canGoBackOrForward(-1))
					&& (!this.webView.canGoBackOrForward(-2)) && (url != null)
					&& (url.contains("login."))) {
				if (this.listener != null) {
					this.listener.onCancel();
				}
			} else {
				if (this.webView.canGoBack()) {
					this.webView.goBack();
					return true;
				}
				if (this.listener != null) {
					this.listener.onCancel();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void dismiss() {
		// The spinner is dismissed together with the dialog so it does not stay on screen.
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		super.dismiss();
	}
}
