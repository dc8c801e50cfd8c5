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

    private ArrayList items = new ArrayList();

    public ChargeIndexAdapter(CashierController paramController,
                              ArrayList paramArrayList) {
        this.host = paramController;
        // Keeps the caller's list itself rather than a copy. Changes to it show after
        // notifyDataSetChanged.
        this.items = paramArrayList;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // The position doubles as the id, so ids shift when the list changes.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView,
                              ViewGroup paramViewGroup) {
        ChargeIndexHolder holder = null;
        if (paramView == null) {
            holder = new ChargeIndexHolder(this);
            Activity localActivity = this.host.activity;
            // The orientation flag is read only when a row is first inflated. A recycled row keeps
            // the layout it was built with, even if the flag has changed since.
            if (OrientationFlags.landscape) {
                paramView = localActivity
                        .getLayoutInflater()
                        .inflate(ResourceLookup
                                        .getLayoutId(localActivity,
                                                "com_lenovo_pay_item_gamecard_charge_entry_input_index_item_land"),
                                null);
            } else {
                paramView = localActivity
                        .getLayoutInflater()
                        .inflate(ResourceLookup
                                        .getLayoutId(localActivity,
                                                "com_lenovo_pay_item_gamecard_charge_entry_input_index_item_portrait"),
                                null);
            }
            holder.item = paramView.findViewById(ResourceLookup.getId(
                    this.host.activity, "item"));
            holder.label = ((TextView) paramView.findViewById(ResourceLookup
                    .getId(this.host.activity, "item_text")));
            paramView.setTag(holder);
        } else {
            // A recycled row always comes with the holder set in its tag when it was inflated.
            holder = (ChargeIndexHolder) paramView.getTag();
        }
        // Every item must be a CharSequence, or this cast throws ClassCastException.
        holder.label.setText((CharSequence) this.items.get(paramInt));
        return paramView;
    }
}
