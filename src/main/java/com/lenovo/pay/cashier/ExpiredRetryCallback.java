/*
 * Receives the status of the PayController restart that GoodsPayTask starts for expired goods. It
 * closes the progress dialog GoodsPayTask opened. On status 0 it also restarts the cashier
 * controller with the newly loaded PayController config and shows a long retry toast; any other
 * status only closes the dialog.
 */
package com.lenovo.pay.cashier;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lenovo.mpay.ifmgr.ResultCallback;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.PayController;

final class ExpiredRetryCallback implements ResultCallback {

    final GoodsPayTask parent;
    final ProgressDialog dialog;

    ExpiredRetryCallback(GoodsPayTask parent, ProgressDialog progressDialog) {
        this.parent = parent;
        dialog = progressDialog;
    }

    @Override
    public final void onStatus(int status) {

        // Dismissal is skipped for a finishing activity, which matches the guard GoodsPayTask
        // applies before showing this dialog.
        if (!parent.hostActivity.isFinishing()) {
            dialog.dismiss();
        }
        if (status == 0) {
            parent.config.start(PayController.getConfig());
            Toast.makeText(
                    parent.hostActivity,
                    parent.hostActivity.getResources().getString(
                            ResourceLookup.getStringId(parent.hostActivity,
                                    "com_lenovo_pay_pay_retry_text")),
                    Toast.LENGTH_LONG).show();
        }
    }
}
