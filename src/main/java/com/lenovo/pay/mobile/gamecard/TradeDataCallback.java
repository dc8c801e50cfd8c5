/*
 * Handles the response to a charge record query sent by TradeRecordPage.loadData and writes the
 * result into that page's fields. It first closes the progress dialog. On result code 0 it appends
 * the returned page to chargeRecords and updates the total, the last page, the load-more state and
 * the adapter. On code 9 or any other non-zero code it shows a non-cancelable message dialog,
 * using a network-failure text when the response has no message. In every case it ends by choosing
 * between the list and the no-charge text from chargeTotal.
 */
package com.lenovo.pay.mobile.gamecard;

import android.text.TextUtils;
import android.view.View;

import com.lenovo.pay.mobile.ui.MessageDialogBuilder;
import com.lenovo.pay.mobile.util.Logger;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.request.ResponseCallback;
import com.lenovo.pay.response.BaseResponse;
import com.lenovo.pay.response.RecordPageResponse;

final class TradeDataCallback implements ResponseCallback {
    final TradeRecordPage owner;

    TradeDataCallback(TradeRecordPage page) {
        this.owner = page;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        // The dismissal is wrapped in try/catch so that an exception here is only printed and the
        // response is still processed.
        try {
            this.owner.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(response != null) {
            if(response.getResultCode() == 0) {
                Logger.log("traderecord", "loadChargingData  sucess");
                // The page is marked fetched even when it has no records, so a later click on the
                // charge tab does not request again; in that case chargeTotal keeps its earlier
                // value.
                this.owner.chargeFetched = true;
                RecordPageResponse pageResponse = (RecordPageResponse)response;
                if(pageResponse.getElements().size() > 0) {
                    this.owner.chargeTotal = pageResponse.getTotalElements();
                    this.owner.chargeLastPage = pageResponse.getLastPageNumber();
                    // Inserting at chargeLoaded places the page after the records already held:
                    // with 10 loaded and 10 returned, they fill indices 10 to 19 and chargeLoaded
                    // becomes 20.
                    this.owner.chargeRecords.addAll(this.owner.chargeLoaded, pageResponse.getElements());
                    // Load-more stays enabled until the list holds every reported record: with a
                    // total of 25 and 20 held it stays on, and at 25 it is turned off.
                    if(this.owner.chargeTotal == this.owner.chargeRecords.size()) {
                        this.owner.listView.setPullLoadEnable(false);
                    } else {
                        this.owner.listView.setPullLoadEnable(true);
                    }

                    this.owner.chargeLoaded += pageResponse.getElements().size();
                    this.owner.chargeAdapter.notifyDataSetChanged();
                }
            } else if(response.getResultCode() == 9) {
                // An empty or null message is replaced with the localized network-failure text, so
                // the dialog never shows a blank message.
                if(TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(this.owner.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.owner.host.cashier.activity, "com_lenovo_pay_error_network_failed_text")));
                }

                (new MessageDialogBuilder(this.owner.host.cashier.activity)).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside().setSureListener(new RetryDialogListener(this)).show();
            } else {
                if(TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(this.owner.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.owner.host.cashier.activity, "com_lenovo_pay_error_network_failed_text")));
                }

                (new MessageDialogBuilder(this.owner.host.cashier.activity)).setMessage(response.getErrorMsg()).setNotCancelable().setNotCanceledOnTouchOutside().setSureListener(new EmptyPageAction(this)).show();
            }
        }

        // This also runs for a null response or an error, so the empty state then reflects
        // whatever chargeTotal already held.
        if(this.owner.chargeTotal > 0) {
            this.owner.noRecordText.setVisibility(View.GONE);
            this.owner.listView.setVisibility(View.VISIBLE);
        } else {
            this.owner.noRecordText.setVisibility(View.VISIBLE);
            this.owner.noRecordText.setText(this.owner.host.cashier.activity.getResources().getString(ResourceLookup.getStringId(this.owner.host.cashier.activity, "com_lenovo_pay_traderecord_no_charge_tip_text")));
            this.owner.listView.setVisibility(View.GONE);
        }

    }
}
