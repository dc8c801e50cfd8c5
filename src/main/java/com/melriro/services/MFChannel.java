package com.melriro.services;

import android.app.Activity;
import android.content.Intent;

public interface MFChannel {
	
	void applicationInit(Activity paramActivity);

	void applicationDestroy(Activity paramActivity);

	void onCreate(Activity paramActivity);

	void onStop(Activity paramActivity);

	void onNewIntent(Intent paramIntent);

	void onResume(Activity paramActivity);

	void onPause(Activity paramActivity);

	void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2,
			Intent paramIntent);

	void onRestart(Activity paramActivity);

	void onDestroy(Activity paramActivity);
}
