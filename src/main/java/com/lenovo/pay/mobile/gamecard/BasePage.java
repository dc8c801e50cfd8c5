package com.lenovo.pay.mobile.gamecard;

import android.view.View;

import com.lenovo.pay.mobile.cashier.CashierCallback;
import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.mobile.state.PageState;

/**
 * Base for pages shown inside a host page. Subclasses build their view and bind it in bindViews.
 */
public abstract class BasePage implements CashierCallback {

	/**
	 * 当前父级页面，用于展现当前页面
	 */
	public com.lenovo.pay.mobile.cashier.page.BasePage host;

	/**
	 * 页面状态对象
	 */
	public PageState state;

	public String title;

	public View view;

	/**
	 * 构造函数
	 * 
	 * @param host 父页面对象
	 * @param title 页面标题
	 * @param view 当前页面对象的内容
	 */
	public BasePage(com.lenovo.pay.mobile.cashier.page.BasePage host, String title, View view) {
		this.host = host;
		this.title = title;
		this.view = view;
	}

	/**
	 * 初始化视图，如果在当前页面状态为不可见时需要在显示页面的地方先调用此函数
	 */
	public final void show() {
		host.container.removeAllViews();
		state = CashierController.createPageState(view, title, this);
		host.container.addView(state.view);
		// Runs after the view is attached, so subclasses can look up children of state.view.
		bindViews(state.view);
	}

	// 虚函数，继承类中实现
	protected abstract void bindViews(View view);

}
