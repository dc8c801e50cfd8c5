/*
 * Receives DownloadManager completion broadcasts for the DisplayTrigger that registered it. Each
 * one is handed to a DownloadCompleteTask on the trigger's executor, so the cursor query runs off
 * the thread that calls onReceive.
 */
package com.lenovo.lsf.push.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver extends BroadcastReceiver {
    final DisplayTrigger owner;

    DownloadReceiver(DisplayTrigger displayTrigger) {
        this.owner = displayTrigger;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DisplayTrigger.logDebug(context, "downloadRecevier action=" + action);
        // Other actions are only logged.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            this.owner.executor.execute(new DownloadCompleteTask(this.owner, intent));
        }
    }
}
