/*
 * Opens the push_download preferences and hands out DownloadItem views of one fbid's keys.
 */
package com.lenovo.lsf.push.ui.download;

import android.content.Context;
import android.content.SharedPreferences;

public final class DownloadStore {
    private final SharedPreferences prefs;

    public DownloadStore(Context context) {
        this.prefs = context.getSharedPreferences("push_download", Context.MODE_PRIVATE);
    }

    public DownloadItem getItem(String fbid) {
        // Returns null until a status has been written for that fbid, whereas newItem returns a
        // view even when nothing is stored, so the first status can be written.
        return this.prefs.contains(fbid + ".status") ? new DownloadItem(this.prefs, fbid) : null;
    }

    DownloadItem newItem(String fbid) {
        return new DownloadItem(this.prefs, fbid);
    }
}
