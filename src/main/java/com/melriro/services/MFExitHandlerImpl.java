/*
 * Hands exit to the game SDK's quit flow and calls the exit callback once the SDK reports it has
 * finished.
 */
package com.melriro.services;

import android.app.Activity;
import android.util.Log;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

public class MFExitHandlerImpl implements MFExitHandler {
	
	private static final String TAG = "MELRIRO";

	public void exit(Activity activity,
			final MFExitCallback exitCallback) {
		LenovoGameApi.doQuit(activity, new LenovoGameApi.IQuitCallback() {
			@Override
			public void onFinished(String data) {
				Log.i(TAG, "lenovo quit");
				// onExit runs only from the SDK's onFinished.
				exitCallback.onExit();
			}
		});
	}
}
