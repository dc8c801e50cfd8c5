package com.lenovo.lsf.push.ui;

import android.util.SparseArray;

/** The persisted list of messages waiting to be shown, by id. */
interface WaitingStore {
    int add(String body);

    SparseArray<String> load();

    void remove(int id);
}
