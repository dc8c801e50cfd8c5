/*
 * A message's download record in shared preferences under fbid.status and fbid.detail. The
 * constructor reads both keys, and setStatus updates the field and writes it back with apply.
 */
package com.lenovo.lsf.push.ui.download;

import android.content.SharedPreferences;

public final class DownloadItem {
    public String status;
    public String detail;
    private final String fbid;
    private final SharedPreferences prefs;

    DownloadItem(SharedPreferences prefs, String fbid) {
        this.prefs = prefs;
        this.fbid = fbid;
        // A null status means no record exists, and detail defaults to an empty string.
        this.status = prefs.getString(fbid + ".status", null);
        this.detail = prefs.getString(fbid + ".detail", "");
    }

    public void setStatus(String status) {
        this.status = status;
        this.prefs.edit().putString(this.fbid + ".status", status).apply();
    }
}
