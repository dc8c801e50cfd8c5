/*
 * Implements MFPlugin by forwarding each call to one of five collaborators given at construction:
 * lifecycle events go to the channel, charge and pay to the charge handler, login, logout and the
 * user listener to the user manager, exit to the exit handler and extra data to its handler. The
 * constructor also registers all five in the MFGlobal singleton so other code can reach them.
 * charge, pay, login, logout and exit run their handler call on the activity's UI thread.
 */
package com.melriro.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.math.BigDecimal;

public class MFPluginAchieve implements MFPlugin {
	private MFUserManager userManager;
	private MFChargeHandler chargeHandler;
	private MFChannel channel;
	private MFExitHandler exitHandler;
	private MFExtDataHandler extDataHandler;

	public MFPluginAchieve(MFUserManager userManager, MFChargeHandler chargeHandler, MFChannel channel,
			MFExitHandler exitHandler, MFExtDataHandler extDataHandler) {
		this.userManager = userManager;
		this.chargeHandler = chargeHandler;
		this.channel = channel;
		this.exitHandler = exitHandler;
		this.extDataHandler = extDataHandler;
		// Registration happens on every construction, so the latest instance's collaborators
		// replace earlier ones in MFGlobal.
		MFGlobal.getInstance().setChannel(channel);
		MFGlobal.getInstance().setUserManager(userManager);
		MFGlobal.getInstance().setChargeHandler(chargeHandler);
		MFGlobal.getInstance().setExitHandler(exitHandler);
		MFGlobal.getInstance().setExtDataHandler(extDataHandler);
	}

	@Override
	public void applicationDestroy(Activity context) {
		channel.applicationDestroy(context);
	}

	@Override
	public void applicationInit(Activity context) {
		channel.applicationInit(context);
	}

	/**
	 * The context must be an Activity, since it is cast to reach runOnUiThread; any other Context
	 * throws ClassCastException. The method returns at once and the charge runs later on the UI
	 * thread.
	 */
	@Override
	public void charge(final Context context, final String itemName, final int price, final int count,
			final String callbackInfo, final String callbackUrl,final PayCallBack payCallBack) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				chargeHandler.charge(context, new MFChargeParams(itemName, price, count, callbackInfo, callbackUrl,payCallBack));
			}
		});
	}
	
	@Override
	public void pay(final Context context,final int price,final String itemName,final int count,final String callbackInfo,final String callbackUrl,final PayCallBack payCallBack){
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The int price is read as RMB fen, so 600 means 6 yuan.
				chargeHandler.pay(context, new MFPayParams(MFMoneyInfo.createFromRMBFen(new BigDecimal(price)), itemName, count, callbackInfo, callbackUrl, payCallBack));				
			}
		});
	}

	@Override
	public void login(final Activity context, final Object customObject) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				userManager.login(context, MFGlobal.getInstance().getChannelCode(), customObject);
			}
		});
	}

	@Override
	public void logout(final Activity context, final Object customObject) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				// Unlike login, which passes the channel code from MFGlobal, logout passes an
				// empty string in that argument.
				userManager.logout(context, "", customObject);
			}
		});
	}

	@Override
	public void exit(final Activity context, final MFExitCallback mfExitCallback) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				exitHandler.exit(context, mfExitCallback);
			}
		});
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		channel.onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Activity context) {
		channel.onCreate(context);
	}

	@Override
	public void onDestroy(Activity context) {
		channel.onDestroy(context);
	}

	@Override
	public void onNewIntent(Intent intent) {
		channel.onNewIntent(intent);
	}

	@Override
	public void onPause(Activity context) {
		channel.onPause(context);
	}

	@Override
	public void onRestart(Activity context) {
		channel.onRestart(context);
	}

	@Override
	public void onResume(Activity context) {
		channel.onResume(context);
	}

	@Override
	public void onStop(Activity context) {
		channel.onStop(context);
	}

	@Override
	public void setExtData(Activity context, String data) {
		extDataHandler.setExtData(context, data);
	}

	@Override
	public void setUserListener(Activity context, MFUserListenerStub listener) {
		userManager.setUserListener(context, listener);
	}
}
