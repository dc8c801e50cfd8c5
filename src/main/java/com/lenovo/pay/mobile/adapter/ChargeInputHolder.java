/*
 * Holds one charge amount row's button and label so recycled rows are rebound without repeated
 * lookups.
 */
package com.lenovo.pay.mobile.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 充值面值列表项
 *
 */
final class ChargeInputHolder {

    final ChargeInputAdapter adapter;

    View button;

    TextView label;

    ChargeInputHolder(ChargeInputAdapter adapter) {
        this.adapter = adapter;
    }

}
