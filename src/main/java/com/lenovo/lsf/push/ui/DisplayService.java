/*
 * Hands the body extra of each start intent to the DisplayTrigger instance. START_NOT_STICKY keeps
 * the system from restarting the service with a null intent after it is killed.
 */
package com.lenovo.lsf.push.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Receives push messages (action com.lenovo.lsf.intent.action.SYSTEM_MSG, extra "body") for display. */
public class DisplayService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DisplayTrigger.getInstance(this).dispatchAction(intent.getStringExtra("body"));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
