package com.melriro.services;

import android.app.Activity;

/**
 * User manager used to login and logout channel SDK 
 * User listener used to send the result of user operation  
 */
public interface MFUserManager {
	/**
	 * In the shown implementation, param is the channel id and customObject is handed back to the
	 * listener.
	 */
	public void login(Activity activity, String param,Object customObject);
	public void logout(Activity activity, String param,Object customObject);
	public void setUserListener(Activity activity, MFUserListenerStub userListener);
}
