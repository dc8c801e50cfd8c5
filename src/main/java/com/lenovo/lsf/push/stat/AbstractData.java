/*
 * Keeps per-message app download data in the push_app_data preferences, keyed by the fbid plus a
 * field suffix, and reads it back as an AppInstall.
 */
package com.lenovo.lsf.push.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.lsf.push.stat.vo.AppInstall;

public abstract class AbstractData {
    public static void addAppDownload(Context context, String packageName, String targetVersion, String fbid, String detail) {
        // Keys are prefixed by fbid, so fbid 42 writes 42.packageName and 42.targetVersion, and
        // apply saves asynchronously.
        context.getSharedPreferences("push_app_data", Context.MODE_PRIVATE).edit()
                .putString(fbid + ".packageName", packageName)
                .putString(fbid + ".targetVersion", targetVersion)
                .apply();
    }

    public static AppInstall getAppData(Context context, String fbid) {
        SharedPreferences prefs = context.getSharedPreferences("push_app_data", Context.MODE_PRIVATE);
        // The package key marks presence; when it exists, a missing targetVersion reads as an
        // empty string.
        if (!prefs.contains(fbid + ".packageName")) {
            return null;
        }
        AppInstall appInstall = new AppInstall();
        appInstall.fbid = fbid;
        appInstall.packageName = prefs.getString(fbid + ".packageName", "");
        appInstall.targetVersion = prefs.getString(fbid + ".targetVersion", "");
        return appInstall;
    }
}
