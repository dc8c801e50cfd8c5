/*
 * Response callback that shows a non-cancelable progress dialog as soon as it is constructed.
 * Subclasses implement onResponse and call dismissDialog, which does nothing for a null or
 * finishing activity.
 */
package com.lenovo.pay.request;

import android.app.Activity;
import android.app.ProgressDialog;

public abstract class DialogCallback implements ResponseCallback{
	private ProgressDialog progressDialog;
	private Activity activity;
	public DialogCallback(Activity activity,String message){
		if(activity != null){
			this.activity = activity;
			progressDialog = new ProgressDialog(this.activity);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}
	public final void dismissDialog(){
		if(activity != null && !activity.isFinishing()){
			progressDialog.dismiss();
		}
	}
}
