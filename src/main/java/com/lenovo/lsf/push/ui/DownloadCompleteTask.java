/*
 * Handles one DownloadManager completion broadcast on the trigger's executor thread. It reads the
 * finished download's description and status. A description ending in "_res" marks a message
 * resource, and after the first attempt a pending-message check is queued so waiting messages are
 * evaluated again. Any other description is used as a DownloadStore key, and that item is marked
 * succeeded or failed.
 */
package com.lenovo.lsf.push.ui;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;

import com.lenovo.lsf.push.log.LogHelper;
import com.lenovo.lsf.push.ui.download.DownloadItem;
import com.lenovo.lsf.push.ui.download.DownloadStore;

final class DownloadCompleteTask implements Runnable {
    private final Intent intent;
    final DisplayTrigger owner;

    DownloadCompleteTask(DisplayTrigger displayTrigger, Intent intent) {
        this.owner = displayTrigger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            // A missing extra yields -1, and nothing further happens.
            long downloadId = this.intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DisplayTrigger.logDebug(this.owner.appContext, "onReceive ACTION_DOWNLOAD_COMPLETE>>> id=" + downloadId);
            if (downloadId != -1) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = this.owner.downloadManager.query(query);
                String description = "";
                int status = 0;
                if (cursor.moveToFirst()) {
                    description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
                cursor.close();
                if (description != null && description.endsWith("_res")) {
                    // The fbid is recovered by deleting "_res"; for example, "123_res" gives
                    // "123".
                    String fbid = description.replace("_res", "");
                    // Only the first attempt queues a check from here; retries, with counts 2 to
                    // 5, do not.
                    if (this.owner.getResDownloadTimes(fbid) == 1) {
                        this.owner.checkPendingMsgs();
                    }
                } else if (description != null) {
                    DownloadItem item = new DownloadStore(this.owner.appContext).getItem(description);
                    if (item != null) {
                        // Every status other than successful, including the 0 left when no row was
                        // found, is stored as "STATUS_FAILED"; checkRunningMsgs acts only on
                        // "STATUS_SUCCESSFUL".
                        item.setStatus(status == DownloadManager.STATUS_SUCCESSFUL ? "STATUS_SUCCESSFUL" : "STATUS_FAILED");
                    }
                }
            }
        } catch (RuntimeException e) {
            LogHelper.error(this.owner.appContext, "DisplayTrigger", "resourceDownloadTrigger error : " + e);
        }
    }
}
