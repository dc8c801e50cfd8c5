/*
 * Supplies rows for a list of charge amount labels and always inflates the landscape input item
 * layout, whatever the orientation. New rows get their button and text views cached in a
 * ChargeInputHolder kept in the view tag. Recycled rows reuse that holder and only rebind the
 * label.
 */
package com.lenovo.pay.mobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.util.ResourceLookup;

import java.util.ArrayList;

/**
 * 充值面值列表适配器
 *
 */
public final class ChargeInputAdapter extends BaseAdapter {

    private CashierController host;

    /**
     * Replaced by the constructor's list and held by reference; each entry is cast to CharSequence
     * when bound.
     */
    private ArrayList items = new ArrayList();

    public ChargeInputAdapter(CashierController controller,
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        ChargeInputHolder holder = null;
        if (convertView == null) {
            holder = new ChargeInputHolder(this);
            Activity activity = this.host.activity;
            convertView = activity.getLayoutInflater().inflate(
                    ResourceLookup.getLayoutId(activity,
                            "com_lenovo_pay_item_gamecard_charge_entry_input_item_land"),
                    null);
            // Views are resolved by the id names "btn" and "text" through the controller's
            // activity, once per inflated row.
            holder.button = convertView.findViewById(ResourceLookup.getId(
                    this.host.activity, "btn"));
            holder.label = ((TextView) convertView.findViewById(ResourceLookup.getId(
                    this.host.activity, "text")));
            convertView.setTag(holder);
        } else {
            holder = (ChargeInputHolder) convertView.getTag();
        }
        // Rebinds on every call so a recycled row shows the text for its new position.
        holder.label.setText((CharSequence) this.items.get(position));
        return convertView;
    }
}
