/*
 * Wraps the private SharedPreferences file pay_default with one shared editor and commits
 * synchronously after each write. Only the Context constructor sets the fields; the no-argument
 * one leaves them null, so its instances cannot read or write.
 */
package com.lenovo.pay.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class PrefsStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PrefsStore() {
    }

    public PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("pay_default", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    /**
     * Missing keys read as true here and as -1 in getInt.
     */
    public final boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, true);
    }

    public final int getInt(String key) {
        return this.prefs.getInt(key, -1);
    }

    public final void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    /**
     * Every value is cast to String, so a non-String value throws ClassCastException before
     * commit; entries already put stay pending in the shared editor.
     */
    public final void putAll(Map store) {
        for (String key : (Set<String>) store.keySet()) {
            this.editor.putString(key, (String) store.get(key));
        }
        this.editor.commit();
    }

    public final String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public final void clear() {
        this.editor.clear();
        this.editor.commit();
    }
}
