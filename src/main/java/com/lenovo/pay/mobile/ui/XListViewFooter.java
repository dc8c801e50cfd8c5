/*
 * Footer row for XListView that shows a normal hint, a ready hint or a progress bar, and stretches
 * by its content's bottom margin while the user pulls up. XListView reads and writes the bottom
 * margin during a drag and animates it back to 0. It sets the state from the drag distance and
 * calls hide or show when load-more is turned off or on. Hide and show change the content height,
 * so the footer row stays in the list either way.
 */
package com.lenovo.pay.mobile.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.pay.mobile.util.ResourceLookup;

public final class XListViewFooter extends LinearLayout {
	/**
	 * Values passed to setFooterState; any other value falls through to the normal display.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private Context context;

	private View contentView;
	private View progressBar;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		// Must be assigned before initView, which inflates the layout and reads strings through
		// this.context.
		this.context= context ;
		initView(context);
	}

	private void initView(Context context) {
		final LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(ResourceLookup.getLayoutId(this.context, "com_lenovo_pay_xlistview_footer"), null);
		addView(moreView);

		// Match-parent width lets the footer content span the full list width.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(ResourceLookup.getId(context, "xlistview_footer_content"));
		progressBar = moreView.findViewById(ResourceLookup.getId(context, "xlistview_footer_progressbar"));
		hintView = (TextView) moreView.findViewById(ResourceLookup.getId(context, "xlistview_footer_hint_textview"));

	}

	public final void setFooterState(int state) {
		// Both views are hidden first, so each state makes exactly one of them visible again.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);

		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(ResourceLookup.getStringId(this.context, "com_lenovo_pay_xlistview_footer_hint_ready"));
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(ResourceLookup.getStringId(this.context, "com_lenovo_pay_xlistview_footer_hint_normal"));
		}
	}

	public final void setBottomMargin(int height) {
		// Negative heights are ignored and the previous margin is kept, so the margin never drops
		// below 0.
		if (height < 0) {
			return;
		}
		// The cast needs the content view's layout parameters to be LinearLayout ones, as set by
		// the footer layout; anything else throws ClassCastException.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public final void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Zero height collapses the content while the footer row stays attached to the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public final void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
