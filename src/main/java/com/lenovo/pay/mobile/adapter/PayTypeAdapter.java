/*
 * Lays out payment channels as a grid built from list rows, where each item in the list is itself
 * a List of PayChannel forming one row. getView inflates a fresh row on every call and paints it
 * white. It shows two or three channel cells depending on OrientationFlags.landscape and the row
 * size, fills each cell's name and icon, and attaches one click listener per cell. The listeners
 * forward the chosen channel to the ResultCallback set through setListener, and use the context
 * for toasts.
 */
package com.lenovo.pay.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.mobile.callback.ResultCallback;
import com.lenovo.pay.mobile.util.OrientationFlags;
import com.lenovo.pay.mobile.util.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付通道网格列表适配器
 */
public final class PayTypeAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater inflater = null;

    /**
     * Each element is one row: a List of PayChannel. getView reads up to three entries in
     * landscape and up to two in portrait, and needs at least one in either; the list is kept by
     * reference from the constructor.
     */
    List items = new ArrayList();

    /**
     * Receives the tapped channel from the cell listeners; stays null until setListener is called,
     * so taps before that dereference null.
     */
    ResultCallback listener;

    /**
     * Supplies the inflater, the resource lookups for layouts, ids and drawables, and the toast
     * shown for unknown channel types.
     */
    Context context;

    public PayTypeAdapter(Context context, List list) {

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = list;
    }

    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused: every call inflates a new row with the parent's layout
        // params but without attaching it, so no state from an earlier row can carry over.
        convertView = inflater.inflate(ResourceLookup.getLayoutId(context, "com_lenovo_pay_paytype_item"), parent, false);

        // White is applied to the root and, below, to every container and cell, whatever
        // backgrounds the layout itself sets.
        convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        LinearLayout ll_gridview_main = (LinearLayout) convertView.findViewById(ResourceLookup
                .getId(context, "ll_gridview_main"));

        LinearLayout ll_gridview_item = (LinearLayout) convertView.findViewById(ResourceLookup
                .getId(context, "ll_gridview_item"));
        LinearLayout ll_gridview_item2 = (LinearLayout) convertView.findViewById(ResourceLookup
                .getId(context, "ll_gridview_item2"));
        LinearLayout ll_gridview_item3 = (LinearLayout) convertView.findViewById(ResourceLookup
                .getId(context, "ll_gridview_item3"));
        RelativeLayout rl_gridview_item = (RelativeLayout) convertView.findViewById(ResourceLookup
                .getId(context, "rl_gridview_item"));
        ImageView iv_gridview_item = (ImageView) convertView.findViewById(ResourceLookup
                .getId(context, "iv_gridview_item"));
        TextView tv_gridview_item = (TextView) convertView.findViewById(ResourceLookup
                .getId(context, "tv_gridview_item"));
        RelativeLayout rl_gridview_item2 = (RelativeLayout) convertView.findViewById(ResourceLookup
                .getId(context, "rl_gridview_item2"));
        ImageView iv_gridview_item2 = (ImageView) convertView.findViewById(ResourceLookup
                .getId(context, "iv_gridview_item2"));
        TextView tv_gridview_item2 = (TextView) convertView.findViewById(ResourceLookup
                .getId(context, "tv_gridview_item2"));
        RelativeLayout rl_gridview_item3 = (RelativeLayout) convertView.findViewById(ResourceLookup
                .getId(context, "rl_gridview_item3"));
        ImageView iv_gridview_item3 = (ImageView) convertView.findViewById(ResourceLookup
                .getId(context, "iv_gridview_item3"));
        TextView tv_gridview_item3 = (TextView) convertView.findViewById(ResourceLookup
                .getId(context, "tv_gridview_item3"));
        View listview_divder_line = convertView.findViewById(ResourceLookup
                .getId(context, "listview_divder_line"));

        ll_gridview_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ll_gridview_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ll_gridview_item2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ll_gridview_item3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_gridview_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_gridview_item2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_gridview_item3.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Only the last row hides its bottom divider; since rows are freshly inflated, other rows
        // never need it reset to visible.
        if (position == items.size() - 1) {
            listview_divder_line.setVisibility(View.GONE);
        }

        // The cast assumes each item is a List; an empty row would make data.get(0) throw in every
        // branch below.
        List data = (List) items.get(position);
        if (OrientationFlags.landscape) {

            // Landscape has three cell slots. Example: a two-channel row takes the next branch,
            // showing cells one and two and making the third INVISIBLE so it still reserves its
            // width and the cells line up with full rows.
            if (data.size() == 3) {
                rl_gridview_item3.setVisibility(View.VISIBLE);
                rl_gridview_item2.setVisibility(View.VISIBLE);
                rl_gridview_item.setVisibility(View.VISIBLE);

                PayChannel payType = (PayChannel) data.get(0);
                PayChannel payType2 = (PayChannel) data.get(1);
                PayChannel payType3 = (PayChannel) data.get(2);

                tv_gridview_item.setText(payType.getName());
                tv_gridview_item2.setText(payType2.getName());
                tv_gridview_item3.setText(payType3.getName());

                setPayTypeIcon(payType, iv_gridview_item);
                setPayTypeIcon(payType2, iv_gridview_item2);
                setPayTypeIcon(payType3, iv_gridview_item3);

            } else if (data.size() == 2) {
                rl_gridview_item3.setVisibility(View.INVISIBLE);
                rl_gridview_item2.setVisibility(View.VISIBLE);
                rl_gridview_item.setVisibility(View.VISIBLE);

                PayChannel payType = (PayChannel) data.get(0);
                PayChannel payType2 = (PayChannel) data.get(1);

                tv_gridview_item.setText(payType.getName());
                tv_gridview_item2.setText(payType2.getName());

                setPayTypeIcon(payType, iv_gridview_item);
                setPayTypeIcon(payType2, iv_gridview_item2);
            } else {
                // Any size other than two or three, including more than three, shows only the
                // first channel.
                rl_gridview_item3.setVisibility(View.INVISIBLE);
                rl_gridview_item2.setVisibility(View.INVISIBLE);
                rl_gridview_item.setVisibility(View.VISIBLE);
                PayChannel payType = (PayChannel) data.get(0);
                tv_gridview_item.setText(payType.getName());
                setPayTypeIcon(payType, iv_gridview_item);
            }
        } else {
            // Portrait drops the third slot with GONE, so it takes no space and the row has two
            // columns.
            rl_gridview_item3.setVisibility(View.GONE);
            if (data.size() == 2) {
                rl_gridview_item2.setVisibility(View.VISIBLE);
                rl_gridview_item.setVisibility(View.VISIBLE);

                PayChannel payType = (PayChannel) data.get(0);
                PayChannel payType2 = (PayChannel) data.get(1);

                tv_gridview_item.setText(payType.getName());
                tv_gridview_item2.setText(payType2.getName());

                setPayTypeIcon(payType, iv_gridview_item);
                setPayTypeIcon(payType2, iv_gridview_item2);

            } else {
                // Reached for one-channel rows and for any size other than two, so a three-entry
                // row in portrait shows only its first channel; INVISIBLE keeps the second
                // column's width.
                rl_gridview_item2.setVisibility(View.INVISIBLE);
                rl_gridview_item.setVisibility(View.VISIBLE);
                PayChannel payType = (PayChannel) data.get(0);
                tv_gridview_item.setText(payType.getName());
                setPayTypeIcon(payType, iv_gridview_item);
            }
        }

        // All three listeners share the row's list and read a fixed index, so a cell has a channel
        // behind it only while it is visible; hidden cells still get a listener, but the framework
        // does not deliver taps to views that are not visible.
        rl_gridview_item.setOnClickListener(new FirstItemClickListener(this, data));

        rl_gridview_item2.setOnClickListener(new SecondItemClickListener(this, data));

        rl_gridview_item3.setOnClickListener(new ThirdItemClickListener(this, data));

        return convertView;
    }

    // channel types: 7 bank card, 8 zhifubao, 9 caifutong, 11 game card, 10 charge card
    private void setPayTypeIcon(PayChannel payType, ImageView imageView) {
        if (payType.getType() == 7) {
            imageView.setImageResource(ResourceLookup.getDrawableId(context, "com_lenovo_pay_bankcard"));
        } else if (payType.getType() == 8) {
            imageView.setImageResource(ResourceLookup.getDrawableId(context, "com_lenovo_pay_zhifubao"));
        } else if (payType.getType() == 9) {
            imageView.setImageResource(ResourceLookup.getDrawableId(context, "com_lenovo_pay_caifutong"));
        } else if (payType.getType() == 11) {
            imageView.setImageResource(ResourceLookup.getDrawableId(context, "com_lenovo_pay_gamecard"));
        } else if (payType.getType() == 10) {
            imageView.setImageResource(ResourceLookup.getDrawableId(context, "com_lenovo_pay_chargecard"));
        }
    }

}
