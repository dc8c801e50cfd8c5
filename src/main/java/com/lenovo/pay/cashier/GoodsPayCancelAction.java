/*
 * Confirm action for the code 331 dialog in GoodsPayTask: the cashier controller drops loading and
 * fails the payment.
 */
package com.lenovo.pay.cashier;

import com.lenovo.pay.mobile.ui.DialogClickListener;

final class GoodsPayCancelAction extends DialogClickListener {
    final GoodsPayTask parent;

    GoodsPayCancelAction(GoodsPayTask parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onConfirmed() {
        parent.config.dismissLoadingAndFail();
    }

}
