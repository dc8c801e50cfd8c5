/*
 * Confirm action for the code 220 dialog in GoodsPayTask, which ends the payment as a success
 * through the cashier controller.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class GoodsPayCloseAction extends DialogClickListener {
    final GoodsPayTask parent;

    GoodsPayCloseAction(GoodsPayTask parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onConfirmed() {
        parent.config.onPaySuccess();
    }
}
