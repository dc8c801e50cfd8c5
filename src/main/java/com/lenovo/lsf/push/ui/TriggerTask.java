/*
 * One trigger pass. Running messages are checked against the download store first, then each
 * waiting message is classified by canDo. TO_RUN shows the message and deletes its waiting entry.
 * TO_WAIT may start a pre-download and keeps the entry queued. Any other result is logged,
 * recorded as feedback under the fbid, and deleted.
 */
package com.lenovo.lsf.push.ui;

import android.util.SparseArray;

import com.lenovo.lsf.push.message.NotifyConfig;
import com.lenovo.lsf.push.stat.FeedBackDataImpl;
import com.lenovo.lsf.push.ui.download.DownloadStore;

import java.util.ArrayList;

/** Checks the running messages, then shows each waiting message that can run and drops those that fail. */
final class TriggerTask implements Runnable {
    final DisplayTrigger owner;

    TriggerTask(DisplayTrigger displayTrigger) {
        this.owner = displayTrigger;
    }

    @Override
    public final void run() {
        DownloadStore downloadStore = new DownloadStore(this.owner.appContext);
        this.owner.checkRunningMsgs(downloadStore);
        // The loop walks a clone, so deleting entries during the pass does not shift the indices
        // being walked.
        SparseArray<ArrayList<NotifyConfig>> waitingMsgs = this.owner.waitingMsgs.clone();
        for (int i = 0; i < waitingMsgs.size(); i++) {
            int id = waitingMsgs.keyAt(i);
            for (NotifyConfig notifyConfig : waitingMsgs.valueAt(i)) {
                String result = this.owner.canDo(notifyConfig);
                if ("TO_RUN".equals(result)) {
                    this.owner.showMsg(notifyConfig);
                    // The id is the waitingStore row id shared by every message in this list.
                    this.owner.deleteWaitingMsg(id);
                } else if ("TO_WAIT".equals(result)) {
                    this.owner.preDownloadIfNeed(notifyConfig, downloadStore);
                } else {
                    DisplayTrigger.logDebug(this.owner.appContext, "drop msg " + notifyConfig.fbid + " : " + result);
                    // The canDo result string itself becomes the stored error code.
                    FeedBackDataImpl.getInstance(this.owner.appContext).displayError(notifyConfig, result);
                    this.owner.deleteWaitingMsg(id);
                }
            }
        }
    }
}
