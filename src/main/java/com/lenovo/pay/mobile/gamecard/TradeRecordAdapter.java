/*
 * Feeds one of TradeRecordPage's two lists to a ListView, with chargeMode choosing chargeRecords
 * or payRecords and the matching row layout. getView inflates a row once, keeps its subviews in a
 * RecordViewHolder and retags the row's detail layout with the current position on every bind, so
 * a click opens that record. The page owns the lists and the adapter only reads them, so the page
 * must call notifyDataSetChanged after changing them.
 */
package com.lenovo.pay.mobile.gamecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.pay.model.ChargeReceipt;
import com.lenovo.pay.model.TradeRecord;
import com.lenovo.pay.mobile.util.ResourceLookup;

final class TradeRecordAdapter extends BaseAdapter {

	final TradeRecordPage page;


	private LayoutInflater inflater;
	/**
	 * Chooses both the list and the row layout. getCount, getItem, getView and both click
	 * listeners read it.
	 */
	boolean chargeMode;
	
	public TradeRecordAdapter(TradeRecordPage page,boolean chargeMode) {
		this.page = page;
		this.chargeMode = chargeMode;
		inflater = LayoutInflater.from(page.context);
	}

	@Override
	public int getCount() {
		return chargeMode ? page.chargeRecords.size() : page.payRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return chargeMode ? page.chargeRecords.get(position) : page.payRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ids are positions, not record identities.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		RecordViewHolder holder;
		// New row: inflate the layout for the current mode and look up each subview once.
		if (convertView == null) {
			view = convertView;
			holder = new RecordViewHolder(this);
			if (chargeMode) {
				view = inflater.inflate(
						ResourceLookup.getLayoutId(page.host.cashier.activity,
								"com_lenovo_pay_traderecord_list_item"), null);
			}else{
				view = inflater.inflate(
						ResourceLookup.getLayoutId(page.host.cashier.activity, 
								"com_lenovo_pay_traderecord_pay_list_item"), null);
			}
			holder.timeText = (TextView) view.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "trade_time_tv"));
			holder.iconView = (ImageView) view.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "iv_icon"));

			holder.amountText = (TextView) view.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "trade_charge_amount_tv"));
			holder.wayText = (TextView) view.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "trade_charge_way_tv"));
			holder.resultText = (TextView) view.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "trade_charge_result_tv"));
			
			RelativeLayout layout = (RelativeLayout) view.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "layout_record_detail"));
			
			// The tag carries the position to the click listeners. It is rewritten on every bind
			// because rows get reused.
			layout.setTag(position);
			
			// A freshly inflated row gets a listener that also holds this position, and in
			// purchase mode it reads that captured value.
			layout.setOnClickListener(new RecordPositionClickListener(this,position));

			view.setTag(holder);

		} else {
			// Recycled row: reuse the holder from the first inflation. The old listener is
			// replaced by one that reads only the tag, so a reused row never acts on an older
			// captured position.
			holder = (RecordViewHolder) convertView.getTag();
			view = convertView;
			
			RelativeLayout layout = (RelativeLayout) view.findViewById(ResourceLookup
					.getId(page.host.cashier.activity, "layout_record_detail"));
			
			layout.setTag(position);
			
			layout.setOnClickListener(new RecordClickListener(this));
		}

		// Charge rows show date, amount, pay type and status. Purchase rows reuse the same views
		// for date, code, amount and a fixed success label.
		if (chargeMode) {
			TradeRecord record = page.chargeRecords.get(position);
			holder.timeText
					.setText(record.getCreateDate());
			holder.iconView
					.setBackgroundResource(ResourceLookup
							.getDrawableId(
									page.host.cashier.activity,
									"com_lenovo_pay_traderecord_node"));
			holder.amountText
					.setText(record.getRmbText());
			holder.wayText
					.setText(record.getPayTypeName(
							page.host.cashier.activity));
			holder.resultText
					.setText(record.getStatusText(
							page.host.cashier.activity));
		}else{
			ChargeReceipt receipt = page.payRecords.get(position);
			holder.timeText.setText(receipt.getCreateDate());
			holder.iconView
					.setBackgroundResource(ResourceLookup
							.getDrawableId(
									page.host.cashier.activity,
									"com_lenovo_pay_traderecord_node"));
			holder.amountText
					.setText(receipt.getCode());
			holder.wayText
					.setText(receipt.getAmountText());
			holder.resultText
					.setText(ChargeReceipt.getSuccessLabel());
		}
		return view;
	}
}
