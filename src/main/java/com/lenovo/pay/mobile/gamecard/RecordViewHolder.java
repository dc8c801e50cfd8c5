/*
 * Holds the five subviews of one trade record row. getView looks them up once and keeps them as
 * the row view's tag for reuse.
 */
package com.lenovo.pay.mobile.gamecard;

import android.widget.ImageView;
import android.widget.TextView;

final class RecordViewHolder {
	
	final TradeRecordAdapter adapter;

	RecordViewHolder(TradeRecordAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView timeText;
	public ImageView iconView;
	public TextView amountText;
	public TextView wayText;
	public TextView resultText;
}
