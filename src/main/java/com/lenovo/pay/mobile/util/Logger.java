/*
 * Logging helpers that write each message to logcat and append it, timestamped, to debuginfo.log
 * under a .lenovo folder in the app's files directory. The file step needs CashierSession's shared
 * context; while that is null, messages reach logcat only.
 */
package com.lenovo.pay.mobile.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.pay.mobile.cashier.CashierSession;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger {
    public static void info(String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.i("paysdk", "+++++++" + message);
            writeToFile("paysdk", message);
        }
    }

    /**
     * Unlike info and debug, this logs even empty or null messages.
     */
    public static void error(String message) {
        Log.e("paysdk", "+++++++" + message);
        writeToFile("paysdk", message);
    }

    /**
     * Uses the caller's tag and no plus-sign prefix.
     */
    public static void log(String tag, String text) {
        if (!TextUtils.isEmpty(text)) {
            Log.i(tag, text);
            writeToFile(tag, text);
        }
    }

    public static void debug(String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.i("paysdk", "+++++++" + message);
            writeToFile("paysdk", message);
        }
    }

    // The log is kept in the app's private files, which no other app can read.
    private static void writeToFile(String tag, String message) {
        Context context = CashierSession.getInstance().context;
        try {
            if (context != null) {
                // A formatter is built on each call, so none is shared across threads; lines read
                // timestamp|tag| message and end in CRLF.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String logLine = formatter.format(new Date()) + "|" + tag + "| " + message + "\r\n";
                File logDir = new File(context.getFilesDir().getAbsolutePath()
                        + File.separator + ".lenovo");
                File logFile = new File(context.getFilesDir().getAbsolutePath()
                        + File.separator + ".lenovo" + File.separator + "debuginfo.log");
                // mkdir creates only the .lenovo folder and relies on the files directory already
                // existing.
                if (!logDir.exists()) {
                    logDir.mkdir();
                    logFile.createNewFile();
                } else if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // Append mode keeps earlier lines, and the stream closes even if the write fails;
                // getBytes uses the platform default charset.
                try (FileOutputStream fos = new FileOutputStream(logFile, true)) {
                    byte[] bytes = logLine.getBytes();
                    fos.write(bytes, 0, bytes.length);
                    fos.flush();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
