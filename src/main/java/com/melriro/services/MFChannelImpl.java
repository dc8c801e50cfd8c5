/*
 * Channel implementation that acts only in applicationInit, where it reads the channel app id from
 * config and initializes the game SDK with it. Every other lifecycle hook, and showFloatButton,
 * does nothing.
 */
package com.melriro.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

public class MFChannelImpl implements MFChannel {
	private static final String TAG = "MELRIRO";

	@Override
	public void applicationInit(Activity activity) {
		// The same config key supplies the appid for pay requests in MFChargeHandlerImpl.
		String appId = MFUtils.getMFConfig(activity,"lenovoopenid");
		Log.i(TAG, "lenovo lenovoopenid:" + appId);
		LenovoGameApi.doInit(activity, appId);
	}

	public void applicationDestroy(Activity activity) {

	}

	public void onCreate(Activity activity) {

	}

	public void onStop(Activity activity) {

	}

	public void onNewIntent(Intent intent) {

	}

	public void onResume(Activity activity) {

	}

	public void onPause(Activity activity) {

	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	public void onRestart(Activity activity) {

	}

	public void onDestroy(Activity activity) {

	}
	
	public void showFloatButton(Activity activity) {
		
	}
}
