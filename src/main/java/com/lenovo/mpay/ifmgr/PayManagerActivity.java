/*
 * Hosts the payment screen. onCreate passes this activity, plus the order string and callback that
 * SDKApi.startPay stored in static fields, to PaySdkEntry.pay. Later lifecycle, result and key
 * events go to the same PaySdkEntry. The activity must be launched through SDKApi.startPay,
 * because onCreate reads SDKApi.mParamUrl and SDKApi.m_iAppCallbackListener directly. On pause,
 * stop, save and destroy the SDK is told before super runs; on start, restart and resume it is
 * told after super.
 */
package com.lenovo.mpay.ifmgr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.lenovo.pay.mobile.cashier.PaySdkEntry;

/**
 * SDK拉起页面
 */
public class PayManagerActivity extends Activity {
	/**
	 * Package-private so ActivityHandler can reach it and call onIdle.
	 */
	PaySdkEntry sdkCore = new PaySdkEntry();
	private Handler handler = new ActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onCreate: ");
		sdkCore.pay(this, SDKApi.mParamUrl, SDKApi.m_iAppCallbackListener);

		SDKApi.e2cp("#######调用startpay成功");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the notification is passed on; requestCode, resultCode and data are not given to
		// the SDK.
		if (sdkCore != null)
			sdkCore.onActivityResult();
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onActivityResult: " + resultCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (sdkCore != null) {
			// A true result means the SDK consumed the key, so the default Activity key handling
			// does not run.
			if (sdkCore.onKeyDown(keyCode, event))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (sdkCore != null)
			sdkCore.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onResume: ");
		if (sdkCore != null)
			sdkCore.onResume();
	}

	@Override
	protected void onPause() {
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onPause: ");
		if (sdkCore != null)
			sdkCore.onPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onRestart: ");
		if (sdkCore != null)
			sdkCore.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onSaveInstanceState: ");
		if (sdkCore != null)
			sdkCore.onSaveInstanceState();
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onStart: ");
		if (sdkCore != null)
			sdkCore.onStart();
	}

	@Override
	protected void onStop() {
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onStop: ");
		if (sdkCore != null)
			sdkCore.onStop();
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKApi.e2cp("!!!!!!!!!!!!!!!!!!!onConfigurationChanged: " + newConfig.toString());
		if (sdkCore != null)
			sdkCore.onConfigurationChanged();
	}

}
