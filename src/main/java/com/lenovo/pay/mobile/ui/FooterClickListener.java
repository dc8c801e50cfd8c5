/*
 * Footer click handler that asks its XListView to start loading more items.
 */
package com.lenovo.pay.mobile.ui;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	FooterClickListener(XListView v) {
		listView = v;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}

	final XListView listView;
}
