/*
 * Callbacks XListView fires when a pull-down refresh or a footer load-more starts.
 */
package com.lenovo.pay.mobile.ui;

public interface XListViewListener {
	public void onRefresh();
	public void onLoadMore();
}
