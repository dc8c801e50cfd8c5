/*
 * One-shot layout callback: stores the header content's measured height in XListView.headerHeight,
 * then unregisters so later layouts don't repeat it.
 */
package com.lenovo.pay.mobile.ui;

import android.view.ViewTreeObserver;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	HeaderLayoutListener(XListView v) {
		this.listView = v;
	}

	final XListView listView;
}
