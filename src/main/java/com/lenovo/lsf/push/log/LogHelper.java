/*
 * Thin wrappers over android.util.Log at debug, verbose, info and error level. The context
 * argument is ignored, and each call logs the message under the given tag.
 */
package com.lenovo.lsf.push.log;

import android.content.Context;
import android.util.Log;

public final class LogHelper {
    public static void debug(Context context, String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(Context context, String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(Context context, String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(Context context, String tag, String msg) {
        Log.e(tag, msg);
    }
}
