/*
 * Wraps one app-private SharedPreferences file for ints: a missing key reads as 0, and putInt
 * saves through apply without waiting for the disk.
 */
package com.lenovo.lsf.push.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return this.prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }
}
