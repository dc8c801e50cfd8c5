/*
 * Records why a message was dropped by storing the code under its fbid in the push_feedback
 * preferences, which overwrites any earlier code for that fbid.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;

import com.lenovo.lsf.push.message.NotifyConfig;

public final class FeedBackDataImpl extends AbstractData {
    private final Context context;

    private FeedBackDataImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FeedBackDataImpl getInstance(Context context) {
        // A new instance per call that holds only the application context.
        return new FeedBackDataImpl(context);
    }

    public void displayError(NotifyConfig notifyConfig, String code) {
        this.context.getSharedPreferences("push_feedback", Context.MODE_PRIVATE).edit().putString(notifyConfig.fbid, code).apply();
    }
}
