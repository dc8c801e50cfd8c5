/*
 * Handler tied to PayManagerActivity; on each message it calls onIdle on the activity's sdkCore,
 * if present, then does the default handling.
 */
package com.lenovo.mpay.ifmgr;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

	final PayManagerActivity activity;

	ActivityHandler(PayManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.sdkCore != null)
			activity.sdkCore.onIdle();
		super.handleMessage(message);
	}
}
