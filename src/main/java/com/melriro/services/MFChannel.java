/*
 * Lifecycle hooks for a channel integration: application init and teardown, plus activity
 * lifecycle, new-intent and activity-result events.
 */
package com.melriro.services;

import android.app.Activity;
import android.content.Intent;

public interface MFChannel {
	
	void applicationInit(Activity activity);

	void applicationDestroy(Activity activity);

	void onCreate(Activity activity);

	void onStop(Activity activity);

	void onNewIntent(Intent intent);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data);

	void onRestart(Activity activity);

	void onDestroy(Activity activity);
}
