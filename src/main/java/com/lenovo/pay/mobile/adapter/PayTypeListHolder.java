/*
 * Caches a channel row's label TextView so recycled rows skip the id lookup.
 */
package com.lenovo.pay.mobile.adapter;

import android.widget.TextView;

final class PayTypeListHolder {

    final PayTypeListAdapter adapter;

    TextView text;

    PayTypeListHolder(PayTypeListAdapter adapter) {
        this.adapter = adapter;
    }
}
