/*
 * Rebuilds owner.waitingMsgs from waitingStore, keyed by the same row ids the store assigned, so
 * the map keys match the table ids.
 */
package com.lenovo.lsf.push.ui;

import android.util.SparseArray;

import com.lenovo.lsf.push.message.NotifyConfig;

import java.util.ArrayList;

/** Loads the persisted waiting messages into the trigger. */
final class SysMsgLoadTask implements Runnable {
    final DisplayTrigger owner;

    SysMsgLoadTask(DisplayTrigger displayTrigger) {
        this.owner = displayTrigger;
    }

    @Override
    public final void run() {
        SparseArray<String> bodies = this.owner.waitingStore.load();
        for (int i = 0; i < bodies.size(); i++) {
            ArrayList<NotifyConfig> msgs = DisplayTrigger.parseMsgs(bodies.valueAt(i));
            // A null parse result leaves that id out of the map, but the row is not removed here.
            if (msgs != null) {
                this.owner.waitingMsgs.put(bodies.keyAt(i), msgs);
            }
        }
        // The count is the number of rows read, including any that were skipped.
        DisplayTrigger.logDebug(this.owner.appContext, "load waiting msgs, count=" + bodies.size());
    }
}
