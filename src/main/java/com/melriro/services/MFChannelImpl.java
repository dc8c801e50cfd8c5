package com.melriro.services;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

public class MFChannelImpl implements MFChannel {
	private static final String TAG = "MELRIRO";

	@Override
	public void applicationInit(Activity paramActivity) {
		String appId = MFUtils.getMFConfig(paramActivity,"lenovoopenid");
		Log.i(TAG, "lenovo lenovoopenid:" + appId);
		LenovoGameApi.doInit(paramActivity, appId);
	}

	public void applicationDestroy(Activity paramActivity) {

	}

	public void onCreate(Activity paramActivity) {

	}

	public void onStop(Activity paramActivity) {

	}

	public void onNewIntent(Intent paramIntent) {

	}

	public void onResume(Activity paramActivity) {

	}

	public void onPause(Activity paramActivity) {

	}

	public void onActivityResult(Activity paramActivity, int paramInt1,
			int paramInt2, Intent paramIntent) {

	}

	public void onRestart(Activity paramActivity) {

	}

	public void onDestroy(Activity paramActivity) {

	}
	
	public void showFloatButton(Activity paramActivity) {
		
	}
}
