/*
 * Holds the user listener and completes a platform login by asking the server for the MF identity:
 * checkLoginSuccess sends the platform user through MFUserInfoGetter, builds an MFUserInfo from
 * the reply and stores it as the logged-in user before telling the listener. setUserListener must
 * be called before a login completes.
 */
package com.melriro.services;

import android.app.Activity;
import android.util.Log;

import java.net.URLDecoder;

public abstract class MFUserCheck implements MFUserManager {
	private MFUserListenerStub listener;

	@Override
	public void setUserListener(Activity context, MFUserListenerStub listener) {
		this.listener = listener;
	}

	public MFUserListenerStub getListener() {
		return listener;
	}

	public void checkLoginSuccess(final Activity context, final MFUserInfo userInfo, final Object customObject) {
		Log.i("MELRIRO", "Platform SDK onLoginSuccess");
		new MFUserInfoGetter(context).fetchDataAndDo(userInfo, new MFServerRequest<MFUserInfoResult>() {
			@Override
			public void onFailed(String msg, Exception exception) {
				Log.e("MELRIRO", msg, exception);
				// The listener gets a fixed message; the server's own message and exception are
				// only logged.
				listener.onLoginFailed("Can not get MF user id from server", customObject);
			}

			@Override
			public void onSuccess(MFUserInfoResult serverUser) {
				Log.d("MELRIRO", "final channelUserId: " + serverUser.getChannelUserId());
				Log.d("MELRIRO", "final token: " + (serverUser.getToken() != null ? "***" : null));
				String username = userInfo.getUsername();
				// A null or empty name becomes an empty string, so the new MFUserInfo never gets a
				// null name.
				if ("".equals(username) || username == null) {
					username = "";
				}
				try {
					// The channel user id arrives URL-encoded and is decoded as UTF-8; if decoding
					// or any later step throws, the stack trace is printed and the listener is not
					// called.
					MFUserInfo user = new MFUserInfo(URLDecoder.decode(serverUser.getChannelUserId(), "utf-8"),
							MFGlobal.getInstance().getChannelCode(), serverUser.getToken(), username, MFGlobal.getInstance().getProductCode());
					user.setUserId(serverUser.getUserId());
					MFUtils.setLoginedUser(user);
					Log.i("MELRIRO", "MF SDK LoginCheck Success");
					Log.i("MELRIRO", "UserID=" + serverUser.getUserId());
					Log.i("MELRIRO", "Channel=" + MFGlobal.getInstance().getChannelCode());
					Log.i("MELRIRO", "Token=" + (serverUser.getToken() != null ? "***" : null));
					Log.i("MELRIRO", "ChannelUserId=" + serverUser.getChannelUserId());
					Log.i("MELRIRO", "UserName=" + userInfo.getUsername());
					Log.i("MELRIRO", "ProductCode=" + MFGlobal.getInstance().getProductCode());
					listener.onLoginSuccess(user, customObject);
					Log.i("MELRIRO", "MF SDK onLoginSuccess End");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
