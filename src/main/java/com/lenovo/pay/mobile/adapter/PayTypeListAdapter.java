/*
 * Shows one payment channel per row as a text label with its icon drawn above it, using the
 * view-holder pattern. A new row is inflated, given a white background, and has its TextView
 * cached in a PayTypeListHolder tag. Recycled rows reuse that holder and are rebound with the name
 * and icon for their position. getItems exposes the same list the adapter renders.
 */
package com.lenovo.pay.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.mobile.util.ResourceLookup;

import java.util.ArrayList;

/**
 * 支持的支付通道列表适配器
 *
 */
public final class PayTypeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor; each entry is read as a PayChannel, and null entries
     * are tolerated by getView.
     */
    private ArrayList items;

    public PayTypeListAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is returned as the id, so an entry's id changes if entries move.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        PayTypeListHolder holder = null;
        if (convertView == null) {
            holder = new PayTypeListHolder(this);
            convertView = LinearLayout.inflate(this.context, ResourceLookup.getLayoutId(context, "com_lenovo_pay_paytype_list_item"), null);
            holder.text = ((TextView) convertView.findViewById(ResourceLookup.getId(this.context, "tv_paytype_list_item")));

            // The background is set only on newly inflated rows; recycled rows keep it from their
            // first inflation.
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            convertView.setTag(holder);
        } else {
            holder = (PayTypeListHolder) convertView.getTag();
        }
        PayChannel payType = (PayChannel) this.items
                .get(position);
        // A null entry skips name and icon binding entirely.
        if (payType != null) {
            holder.text.setText(payType.getName());
            TextView tv = holder.text;
            // The icon goes in the top slot, above the text, sized to its intrinsic bounds.
            // Unknown types show no icon.
            if (payType.getType() == 7) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(ResourceLookup.getDrawableId(context, "com_lenovo_pay_bankcard")), null, null);
            } else if (payType.getType() == 8) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(ResourceLookup.getDrawableId(context, "com_lenovo_pay_zhifubao")), null, null);
            } else if (payType.getType() == 9) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(ResourceLookup.getDrawableId(context, "com_lenovo_pay_caifutong")), null, null);
            } else if (payType.getType() == 11) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(ResourceLookup.getDrawableId(context, "com_lenovo_pay_gamecard")), null, null);
            } else if (payType.getType() == 10) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(ResourceLookup.getDrawableId(context, "com_lenovo_pay_chargecard")), null, null);
            } else {
                // Clearing is needed because the TextView may be recycled from a row whose channel
                // had an icon.
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // Runs on every bind, null entries included; the 10 is in pixels, which is what the method
        // takes.
        holder.text.setCompoundDrawablePadding(10);
        return convertView;

    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it affect the
     * rows once the adapter is notified.
     */
    public final ArrayList getItems() {
        return this.items;
    }

}
