/*
 * Base for web pay plugins: pay launches a recharge for the stored order, and WebPayChargeCallback
 * then opens a WebPayDialog stored in dialog and wired to this instance's single listener. That
 * dialog's events end either in a status query or in a direct result.
 */
package com.lenovo.pay.plugin.webpay;

import com.lenovo.pay.mobile.cashier.CashierController;
import com.lenovo.pay.plugin.PayPlugin;
import com.lenovo.pay.request.OrderRequest;
import com.lenovo.pay.cashier.CashierLauncher;

public abstract class WebPayBase implements PayPlugin {
    CashierController page;
    private OrderRequest request;
    WebPayDialog dialog;
    WebPayListener listener = new WebPayDialogListener(this);

    public WebPayBase(CashierController cashierController,
                      OrderRequest order) {
        this.page = cashierController;
        this.request = order;
    }

    @Override
    public final void pay() {
        new CashierLauncher().launchRecharge(this.page,
                this.page.activity, this.request, new WebPayChargeCallback(this));
    }

}
