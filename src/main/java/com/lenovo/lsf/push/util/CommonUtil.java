/*
 * Network and broadcast helpers.
 */
package com.lenovo.lsf.push.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class CommonUtil {
    /** Type of the connected network in lower case ("wifi", "mobile"), "" when offline. */
    public static String getNetType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Lower-casing with Locale.US turns WIFI into wifi whatever the device locale, and an
        // active network that is not connected counts as offline.
        return info == null || !info.isConnected() ? "" : info.getTypeName().toLowerCase(Locale.US);
    }

    public static void sendBroadcast(Context context, Intent intent, int engineCode) {
        context.sendBroadcast(intent);
    }
}
