package com.lenovo.lsf.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.mpay.ifmgr.IPayResultCallback;
import com.lenovo.mpay.ifmgr.SDKApi;
import com.lenovo.mpay.tools.PayRequest;
import com.lenovo.pay.mobile.util.ResourceLookup;

/**
 * The game-facing calls of this channel: init and pay hand on to the cashier (SDKApi), login
 * to the sign-in client (LenovoIDApi), quit shows the quit dialog.
 */
public class LenovoGameApi {
	// The game's open app id, given to doInit; it is the realm the game signs in to.
	private static String realm;

	public interface IAuthResult {
		void onFinished(boolean ok, String token);
	}

	/**
	 * The cashier's result callback under the name the game uses.
	 */
	public interface IPayResult extends IPayResultCallback {
	}

	public interface IQuitCallback {
		void onFinished(String data);
	}

	/**
	 * The cashier's pay request under the name the game uses.
	 */
	public static class GamePayRequest extends PayRequest {
	}

	public static void doInit(Activity activity, String openAppId) {
		realm = openAppId;
		int orientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? SDKApi.LANDSCAPE : SDKApi.PORTRAIT;
		SDKApi.init(activity, orientation, openAppId);
	}

	/**
	 * Quick login; the result comes on the main thread.
	 */
	public static void doAutoLogin(final Activity activity, final IAuthResult result) {
		LenovoIDApi.getStDataByQuickLogin(activity, realm, new LenovoIDApi.OnAuthenListener() {
			@Override
			public void onFinished(final boolean ok, final String token) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						result.onFinished(ok, token);
					}
				});
			}
		}, true, null);
	}

	public static void doPay(Activity activity, String key, GamePayRequest request, IPayResult result) {
		SDKApi.startPay(activity, request.genSignedUrlParamString(key), result);
	}

	/**
	 * Shows the quit dialog; its quit button closes it and answers the callback. Backing out of
	 * the dialog answers nothing.
	 */
	public static void doQuit(Activity activity, final IQuitCallback callback) {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(ResourceLookup.getLayoutId(activity, "com_lenovo_lsf_activity_quit"));
		dialog.findViewById(ResourceLookup.getId(activity, "btn_quit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onFinished(null);
			}
		});
		dialog.show();
	}
}
