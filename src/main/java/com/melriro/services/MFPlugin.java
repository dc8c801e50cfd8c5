/*
 * Declares the entry points a game calls on the plugin: application and activity lifecycle
 * forwarding, charge and pay requests, login, logout, exit, extra data and a user listener.
 * MFPluginAchieve implements it by delegating each call to a handler.
 */
package com.melriro.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface MFPlugin {
	void applicationDestroy(Activity context);

	void applicationInit(Activity context);

	void charge(Context context, String itemName, int price, int count, String callbackInfo, String callbackUrl,
			PayCallBack payCallBack);
	
	/**
	 * Takes the same values as charge but with the price before the item name.
	 */
	void pay(Context context,int price,String itemName,int count,String callbackInfo,String callbackUrl,PayCallBack payCallBack);

	void login(Activity context, Object customObject);

	void logout(Activity context, Object customObject);

	void exit(Activity context, MFExitCallback mfExitCallback);

	void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

	void onCreate(Activity context);

	void onDestroy(Activity context);

	void onNewIntent(Intent intent);

	void onPause(Activity context);

	void onRestart(Activity context);

	void onResume(Activity context);

	void onStop(Activity context);

	void setExtData(Activity context, String data);

	void setUserListener(Activity context, MFUserListenerStub listener);
}
