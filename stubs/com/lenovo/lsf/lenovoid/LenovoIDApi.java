// Stand-in (stubs/): the sign-in service's client, one account held in memory.
package com.lenovo.lsf.lenovoid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the sign-in service's client. It holds one account in memory: a name, its
 * current sign-in token (ST) and whether it is signed in. Quick login signs the account in and hands
 * out its token on the main thread; getStData hands out the token of a signed-in account. Runs and
 * tests set the account with setAccount and change its token with setToken.
 */
public final class LenovoIDApi {

	public enum LOGIN_STATUS { ONLINE, OFFLINE }

	public interface OnAuthenListener {
		void onFinished(boolean ok, String token);
	}

	private static String userName;
	private static String token;
	private static boolean signedIn;

	/** The device's account: its name, its token and whether it is signed in now. */
	public static synchronized void setAccount(String name, String st, boolean online) {
		userName = name;
		token = st;
		signedIn = online;
	}

	/** The service issues the account a new token; the old one is no longer handed out. */
	public static synchronized void setToken(String st) {
		token = st;
	}

	public static void init(Context context, String realm, Object listener) {
	}

	public static synchronized LOGIN_STATUS getStatus(Context context) {
		return signedIn ? LOGIN_STATUS.ONLINE : LOGIN_STATUS.OFFLINE;
	}

	/** Blocking call, made off the UI thread: the signed-in account's token, else null. */
	public static synchronized String getStData(Context context, String realm, boolean renew) {
		return signedIn ? token : null;
	}

	/** Signs the device's account in (fails when there is none) and reports on the main thread. */
	public static void getStDataByQuickLogin(Context context, String realm, final OnAuthenListener listener,
			boolean showUi, Object extra) {
		final String st;
		synchronized (LenovoIDApi.class) {
			signedIn = token != null;
			st = token;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFinished(st != null, st);
			}
		});
	}

	public static synchronized String getUserName(Context context) {
		return signedIn ? userName : null;
	}
}
