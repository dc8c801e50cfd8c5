/*
 * Answers device and network questions through Android system services, one static method per
 * question on a given Context. The telephony and Wi-Fi getters turn both null answers and
 * exceptions into an empty string, and getAndroidId turns null into one. That is what lets
 * getDeviceId test for length zero and fall back to the Android id.
 */
package com.lenovo.pay.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device facts sent with pay requests and analytics. A value the device does not give (no
 * permission, no SIM) comes back empty, and callers skip it.
 */
public final class DeviceUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all give false.
        return info != null && info.isConnected();
    }

    public static String getImei(Context context) {
        try {
            // getDeviceId throws without the phone-state permission; the catch below turns that
            // into "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            // getSubscriberId gives null when there is no SIM, and that becomes "".
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** The terminal id: the IMEI where the device gives it, else the Android id. */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // Example: with no IMEI, getImei gives "", so the length is 0 and the Android id is
        // returned instead.
        return imei.length() > 0 ? imei : getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any failure on the way, such as a missing Wi-Fi service, ends in "".
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
