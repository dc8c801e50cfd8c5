/*
 * Adds no methods to the platform scroll listener; XListView tests listeners against this type.
 */
package com.lenovo.pay.mobile.ui;

import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {


}
