/*
 * Eager singleton that turns each API call into a RequestHolder with a relative endpoint and a
 * fresh response object of the matching type, then runs it on a new RequestTask. Results reach the
 * listener on the UI thread through RequestTask.onPostExecute. RequestTask reads sessionKey, set
 * by setSignKey, to sign charge and pay requests.
 */
package com.lenovo.pay.request;

import android.app.Activity;

import com.lenovo.pay.response.BalanceResponse;
import com.lenovo.pay.response.ConfigResponse;
import com.lenovo.pay.response.OrderStatusResponse;
import com.lenovo.pay.response.PayResponse;
import com.lenovo.pay.response.PlainResponse;
import com.lenovo.pay.response.ProductPageResponse;
import com.lenovo.pay.response.RecordPageResponse;
import com.lenovo.pay.response.UserInfo;

public final class RequestManager {
	private static RequestManager instance = new RequestManager();

	/**
	 * Empty until setSignKey is called; RequestTask signs with whatever value is current at send
	 * time.
	 */
	String sessionKey = "";

	private RequestManager() {
		sessionKey = "";
	}
	public final void setSignKey(String session){
		sessionKey = session;
	}
	
	public synchronized static  RequestManager getInstance() {
		return instance;
	}

	public final void fetchRecordList(Activity activity, TransactionQueryRequest param, ResponseCallback listener) {
		// A new RequestTask is made for each call, since an AsyncTask instance can execute only
		// once.
		new RequestTask(this, new RequestHolder(activity, "mobile_record.xhtml?c=list1", param, new RecordPageResponse(),
				listener)).execute();
	}
	/**
	 * Same page as fetchRecordList, but with query c=list2 and a product page response. The query
	 * string keeps these URLs out of the signing check, which compares exact names.
	 */
	public final void fetchPayRecordList(Activity activity, TransactionQueryRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_record.xhtml?c=list2", param, new ProductPageResponse(),
				listener)).execute();
	}

	public final void fetchCache(Activity activity, ConfigRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_cache.xhtml", param, new ConfigResponse(), listener))
				.execute();
	}

	public final void checkBalance(Activity activity, UserInfoRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_check_balance.xhtml", param, new UserInfo(),
				listener)).execute();
	}

	public final void createOrder(Activity activity, OrderQueryRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_create_order.xhtml", param, new PlainResponse(),
				listener)).execute();
	}

	public final void pay(Activity activity, ConsumeRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_pay.xhtml", param, new BalanceResponse(), listener))
				.execute();
	}
	
	public final void charge(Activity activity, OrderRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_charge.xhtml", param, new PayResponse(), listener))
				.execute();
	}
	
	/**
	 * Shares mobile_charge.xhtml with charge, so it is signed too; only the request type differs.
	 */
	public final void chargeCard(Activity activity, PayRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_charge.xhtml", param, new PayResponse(), listener))
				.execute();
	}
	
	public final void queryOrder(Activity activity, PayResultRequest param, ResponseCallback listener) {
		new RequestTask(this, new RequestHolder(activity, "mobile_query_order.xhtml", param, new OrderStatusResponse(), listener))
				.execute();
	}
}
