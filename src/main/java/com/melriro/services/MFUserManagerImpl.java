/*
 * Logs in through the Lenovo game SDK's auto-login and logs out locally. Each outcome goes to the
 * listener from MFUserCheck. A successful login builds an MFUserInfo from the access token and
 * passes it to checkLoginSuccess. A failed login calls onLoginFailed instead.
 */
package com.melriro.services;

import android.app.Activity;
import android.util.Log;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

public class MFUserManagerImpl  extends MFUserCheck {
	private static final String TAG = "MELRIRO";
	
	private Activity activity;
	private String channelId;
	private Object customParams;
	
	@Override
	public void login(final Activity activity, String channelId, final Object customObj) {
		this.activity = activity;
		this.channelId = channelId;

		customParams = customObj;
		LenovoGameApi.doAutoLogin(activity, new LenovoGameApi.IAuthResult() {

			@Override
			public void onFinished(boolean result, String accesstoken) {
				if (result) {
					Log.i(TAG, "lenovo login success");
					// Token is the SDK's access token. Channel code and product code come from
					// MFGlobal, and channelUserId and username are empty strings.
					MFUserInfo user = new MFUserInfo("", MFGlobal
							.getInstance().getChannelCode(), accesstoken, "",
							MFGlobal.getInstance().getProductCode());
					checkLoginSuccess(activity, user, customObj);
				} else {
					Log.i(TAG, "lenovo login fail");
					MFUserManagerImpl.this.getListener().onLoginFailed(
							"login fail", customObj);
				}
			}

		});
	}

	@Override
	public void logout(Activity activity, String channelId, Object customObj) {
		// The stored user is cleared before onLogout runs. No SDK call is made here.
		MFUtils.setLoginedUser(null);	
		customParams = customObj;
		this.getListener().onLogout(customParams);
	}
}
