package com.melriro.services;

/**
 * Hears the outcome of login and logout. customObject is the object the game passed to the call.
 */
public interface MFUserListenerStub {
	void onLoginSuccess(MFUserInfo userInfo, Object customObject);

	void onLoginFailed(String msg, Object customObject);

	void onLogout(Object customObject);
}
