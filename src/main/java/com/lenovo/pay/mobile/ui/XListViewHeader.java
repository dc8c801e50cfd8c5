package com.lenovo.pay.mobile.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

/**
 * Header for XListView with states 0 normal, 1 ready and 2 refreshing; a pull shows as the growing
 * height of its container, which starts at 0.
 */
public final class XListViewHeader extends LinearLayout {
	private Context context;

	private View container;
	private View arrow;
	private View progressBar;
	private TextView hintView;

	public XListViewHeader(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		// Added with height 0 and aligned to the bottom, so the content shows from its bottom up.
		container = LayoutInflater.from(this.context).inflate(ResourceLookup.getLayoutId(this.context, "com_lenovo_pay_xlistview_header"), null);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);

		arrow = container.findViewById(ResourceLookup.getId(context, "xlistview_header_arrow"));
		progressBar = container.findViewById(ResourceLookup.getId(context, "xlistview_header_progressbar"));
		hintView = (TextView) container.findViewById(ResourceLookup.getId(context, "xlistview_header_hint_textview"));
	}

	public final void setState(int state) {
		// The progress bar stands in for the arrow while refreshing.
		if (state == 2) {
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText(ResourceLookup.getStringId(this.context, "com_lenovo_pay_xlistview_header_hint_loading"));
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setText(ResourceLookup.getStringId(this.context, state == 1
					? "com_lenovo_pay_xlistview_header_hint_ready" : "com_lenovo_pay_xlistview_header_hint_normal"));
		}
	}

	public final void setVisibleHeight(int height) {
		// Negative heights count as 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public final int getVisibleHeight() {
		return container.getLayoutParams().height;
	}
}
