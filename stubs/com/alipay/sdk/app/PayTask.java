// Stand-in (stubs/): the Alipay plug-in's pay call; answers "cancelled" unless a test sets the user to pay.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call. pay blocks like the real one and answers a status
 * string "resultStatus={code};memo={text};result={text}". Unless a test's own call to setUserPays
 * says the user pays, the user cancels: status 6001 and an empty result. A paid order answers 9000
 * with the order string and success="true" as its result.
 */
public final class PayTask {

	private static volatile boolean userPays;

	public PayTask(Activity activity) {
	}

	/** Whether the user pays the orders shown from now on (false: the user cancels). */
	public static void setUserPays(boolean pays) {
		userPays = pays;
	}

	public String pay(String orderInfo) {
		if (userPays && orderInfo != null && orderInfo.length() > 0) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={cancelled by user};result={}";
	}
}
