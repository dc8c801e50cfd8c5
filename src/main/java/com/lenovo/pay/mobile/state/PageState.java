/*
 * Holds one page's view, title, callback, back tag and index. The host stacks these states to
 * return to earlier pages.
 */
package com.lenovo.pay.mobile.state;

import android.view.View;

import com.lenovo.pay.mobile.cashier.CashierCallback;

public final class PageState {

	public CashierCallback page;
	
	//页面view对象
	public View view;
	
	//页面标题
	public String title;
	
	/**
	 * 返回键tag
	 */
	public String backTag;
	
	public int index = -1;
}
