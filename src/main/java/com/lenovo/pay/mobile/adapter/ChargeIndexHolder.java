/*
 * Caches one charge-card type row's item container and label so recycled rows skip repeated view
 * lookups.
 */
package com.lenovo.pay.mobile.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 充值卡类型列表项
 *
 */
final class ChargeIndexHolder {

    final ChargeIndexAdapter adapter;

    View item;

    TextView label;

    ChargeIndexHolder(ChargeIndexAdapter adapter) {
        this.adapter = adapter;
    }
}
