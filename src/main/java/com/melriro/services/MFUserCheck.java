package com.melriro.services;

import android.app.Activity;
import android.util.Log;

import java.net.URLDecoder;

/**
 * Base for channel user managers. After the platform login, it checks the user with the server and
 * reports the outcome through the listener.
 */
public abstract class MFUserCheck implements MFUserManager {
	private MFUserListenerStub listener;

	@Override
	public void setUserListener(Activity context, MFUserListenerStub listener) {
		this.listener = listener;
	}

	public MFUserListenerStub getListener() {
		return listener;
	}

	/**
	 * setUserListener must be called first, or the callbacks throw NullPointerException on a null
	 * listener.
	 */
	public void checkLoginSuccess(final Activity context, final MFUserInfo userInfo, final Object objcet) {
		Log.i("MELRIRO", "Platform SDK onLoginSuccess");
		new MFUserInfoGetter(context).fetchDataAndDo(userInfo, new MFServerRequest<MFUserInfoResult>() {
			@Override
			public void onFailed(String msg, Exception exception) {
				Log.e("MELRIRO", msg, exception);
				// The server message and exception are logged, and the listener receives a fixed
				// text instead.
				listener.onLoginFailed("Can not get MF user id from server", objcet);
			}

			@Override
			public void onSuccess(MFUserInfoResult user2) {
				Log.d("MELRIRO", "final channelUserId: " + user2.getChannelUserId());
				// The token is masked in the logs; only its presence is shown.
				Log.d("MELRIRO", "final token: " + (user2.getToken() != null ? "***" : null));
				String username = userInfo.getUsername();
				// A null or empty username becomes "".
				if ("".equals(username) || username == null) {
					username = "";
				}
				try {
					// The channel user id is URL-decoded as UTF-8. Any exception here or in the
					// listener is only printed, so onLoginFailed is not called.
					MFUserInfo luser = new MFUserInfo(URLDecoder.decode(user2.getChannelUserId(), "utf-8"),
							MFGlobal.getInstance().getChannelCode(), user2.getToken(), username, MFGlobal.getInstance().getProductCode());
					luser.setUserId(user2.getUserId());
					MFUtils.setLoginedUser(luser);
					Log.i("MELRIRO", "MF SDK LoginCheck Success");
					Log.i("MELRIRO", "UserID=" + user2.getUserId());
					Log.i("MELRIRO", "Channel=" + MFGlobal.getInstance().getChannelCode());
					Log.i("MELRIRO", "Token=" + (user2.getToken() != null ? "***" : null));
					Log.i("MELRIRO", "ChannelUserId=" + user2.getChannelUserId());
					Log.i("MELRIRO", "UserName=" + userInfo.getUsername());
					Log.i("MELRIRO", "ProductCode=" + MFGlobal.getInstance().getProductCode());
					listener.onLoginSuccess(luser, objcet);
					Log.i("MELRIRO", "MF SDK onLoginSuccess End");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
