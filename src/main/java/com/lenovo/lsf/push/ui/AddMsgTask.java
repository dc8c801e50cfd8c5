/*
 * Each remaining message is persisted alone in waitingStore and keyed in waitingMsgs by the row id
 * that add returns, so the in-memory map and the table share ids. checkPendingMsgs runs even when
 * nothing was queued.
 */
package com.lenovo.lsf.push.ui;

import com.lenovo.lsf.push.message.NotifyConfig;

import java.util.ArrayList;

/** Adds the messages of a body to the waiting list (those not passed to another app), then triggers. */
final class AddMsgTask implements Runnable {
    final DisplayTrigger owner;
    private final String body;

    AddMsgTask(DisplayTrigger displayTrigger, String body) {
        this.owner = displayTrigger;
        this.body = body;
    }

    @Override
    public final void run() {
        ArrayList<NotifyConfig> msgs = DisplayTrigger.parseMsgs(this.body);
        this.owner.validateSystemMsgs(msgs);
        // A null result queues nothing.
        msgs = this.owner.passToAppIfNeeded(msgs);
        if (msgs != null) {
            for (NotifyConfig notifyConfig : msgs) {
                // Each list holds one element, because each stored body holds a single message.
                ArrayList<NotifyConfig> waiting = new ArrayList<>();
                waiting.add(notifyConfig);
                this.owner.waitingMsgs.put(this.owner.waitingStore.add(notifyConfig.body), waiting);
            }
        }
        this.owner.checkPendingMsgs();
    }
}
