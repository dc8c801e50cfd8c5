/*
 * Confirm action for the dialog GoodsPayTask shows when handling a reply throws; its handler is
 * empty.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class GoodsPayErrorDismissAction extends DialogClickListener {
    final GoodsPayTask parent;

    GoodsPayErrorDismissAction(GoodsPayTask parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onConfirmed() {
    }
}
