/*
 * Static entry point for host apps. init passes the activity, orientation and app key to
 * PaySdkEntry.initSdk. startPay checks its inputs, keeps the order string and result listener in
 * static fields, reports a call_startpay analytics event and launches PayManagerActivity, which
 * reads those fields in onCreate. Each startPay call overwrites the fields, so only the latest
 * order and listener are seen.
 */
package com.lenovo.mpay.ifmgr;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.cashier.PaySdkEntry;
import com.lenovo.pay.mobile.util.ResourceLookup;

/**
 * SDK的入口类
 * 
 */
public class SDKApi {

	// 支付结果
	public static final int PAY_SUCCESS = 1001; // 成功

	public static final int PAY_FAIL = 1002; // 失败

	public static final int PAY_CANCEL = 1003; // 用户取消
	
	public static final int PAY_HANDLING = 1004; // 处理中
	// 屏幕方向
	public static final int LANDSCAPE = 0; // 横屏

	public static final int PORTRAIT = 1; // 竖屏
	/*
	 * 定义成私有属性
	 */
	private SDKApi() {
	}

	/**
	 * Logs at error level under the tag paysdk with a fixed prefix.
	 */
	public static void e2cp(String msg) {
		Log.e("paysdk", "+++++++" + msg);
	}

	public static void e2cp(String msg1, String msg2) {
		Log.e("paysdk", "+++++++" + msg1 + msg2);
	}
	
	public static String mParamUrl;
	public static IPayResultCallback m_iAppCallbackListener;// 第三方回调地址
	public static void init(Activity act,int iOrientation,String appKey)
	{
		PaySdkEntry.initSdk(act, iOrientation, appKey);
	}
	
	public static void startPay(Activity act, String str, IPayResultCallback iAppCallbackListener) {
		// A null listener is only logged; a null order string also shows a toast. An empty string
		// passes both checks.
		if (iAppCallbackListener == null) {
			e2cp("startPay 回调地址不能为空");
			return;
		}
		if (str == null) {
			e2cp("startPay paramUrl 参数不能为空");
			 Toast.makeText(act,  "订单支付金额有误，请检查金额", Toast.LENGTH_SHORT).show();
			return;
		}
		
		mParamUrl = str;
		m_iAppCallbackListener = iAppCallbackListener;
		AnalyticsReporter.reportEvent("call_startpay",null);
		Intent intent = new Intent(act, PayManagerActivity.class);
		intent.putExtra("input_param", str);
		act.startActivity(intent);
		act.overridePendingTransition(ResourceLookup.getAnimId(act, "com_lenovo_pay_anim_enter"), ResourceLookup.getAnimId(act, "com_lenovo_pay_anim_exit"));

	}
}
