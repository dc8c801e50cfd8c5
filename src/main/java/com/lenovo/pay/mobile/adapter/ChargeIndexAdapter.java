/*
 * Supplies rows for a list of charge-card type labels, one text entry per position, using the
 * view-holder pattern. getView inflates a landscape or portrait row layout according to
 * OrientationFlags.landscape. It caches the row's views in a ChargeIndexHolder stored as the
 * view's tag, and on later calls reuses that holder so only the label text is rebound.
 */
package com.lenovo.pay.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;

import java.util.ArrayList;

/**
 * 支持充值卡的类型列表适配器
 *
 */
public final class ChargeIndexAdapter extends BaseAdapter {

    private CashierController host;

    /**
     * Replaced by the constructor's list, which the adapter keeps by reference rather than
     * copying; entries must be CharSequence values because getView casts them for setText.
     */
    private ArrayList items = new ArrayList();

    public ChargeIndexAdapter(CashierController controller,
                              ArrayList items) {
        this.host = controller;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        ChargeIndexHolder holder = null;
        // Only a fresh row needs inflating and view lookups; a recycled row already carries its
        // holder in the tag and keeps the layout chosen when it was first inflated.
        if (convertView == null) {
            holder = new ChargeIndexHolder(this);
            Activity activity = this.host.activity;
            if (OrientationFlags.landscape) {
                convertView = activity
                        .getLayoutInflater()
                        .inflate(ResourceLookup
                                        .getLayoutId(activity,
                                                "com_lenovo_pay_item_gamecard_charge_entry_input_index_item_land"),
                                null);
            } else {
                convertView = activity
                        .getLayoutInflater()
                        .inflate(ResourceLookup
                                        .getLayoutId(activity,
                                                "com_lenovo_pay_item_gamecard_charge_entry_input_index_item_portrait"),
                                null);
            }
            holder.item = convertView.findViewById(ResourceLookup.getId(
                    this.host.activity, "item"));
            holder.label = ((TextView) convertView.findViewById(ResourceLookup
                    .getId(this.host.activity, "item_text")));
            convertView.setTag(holder);
        } else {
            holder = (ChargeIndexHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so every reused view shows the label for its
        // current position.
        holder.label.setText((CharSequence) this.items.get(position));
        return convertView;
    }
}
