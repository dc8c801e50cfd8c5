/*
 * Runs a charge or a purchase in two steps: it creates an order on the server through MFOrderImpl,
 * then, on success, sends a pay request carrying that order id to the game SDK. Both methods build
 * the same request from config values and the price in fen. They map the SDK result to success,
 * cancel or error messages on the PayCallBack. The callback is kept in one field that both methods
 * share, so results always go to the callback of the most recent call.
 */
package com.melriro.services;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.lenovo.mpay.ifmgr.SDKApi;

public class MFChargeHandlerImpl implements MFChargeHandler {
	
	private static final String TAG = "MELRIRO";
	private PayCallBack payCallBack;

	public void charge(final Context context,
			final MFChargeParams chargeParams) {
		
		payCallBack=chargeParams.getPayCallBack();
		
		// Order creation runs asynchronously behind a progress dialog; the SDK is called only from
		// onSuccess, after the server has returned an order.
		new MFOrderImpl(context).fetchDataAndDo(new MFOrderParams(chargeParams,0),
				new MFServerRequest<MFOrderImpl.MFOrder>() {
			@Override
			public void onSuccess(MFOrderImpl.MFOrder order) {
				
				Log.i("MELRIRO", "订单创建成功");
				String openId = MFUtils.getMFConfig(context,"lenovoopenid");
				
				String appKey = MFUtils.getMFConfig(context,"appkey");
				String waresid = MFUtils.getMFConfig(context,"wasid");
				
				LenovoGameApi.GamePayRequest payRequest = new LenovoGameApi.GamePayRequest();
				payRequest.addParam("notifyurl", "");
				payRequest.addParam("appid", openId);
				// waresid must be a decimal integer, or parseInt throws; MFBaseHttpClient's
				// onPostExecute swallows that exception, so neither PayCallBack method runs.
				payRequest.addParam("waresid", Integer.parseInt(waresid));
				
				payRequest.addParam("exorderno", order.getMFOrderId());
				// Price is sent in fen as an int; for example, unitPrice 600 and count 2 send
				// 1200.
				payRequest.addParam("price", chargeParams
						.getPrice().valueOfRMBFen().intValue());
				payRequest.addParam("cpprivateinfo", "123456");
				// The context must be an Activity; otherwise the cast throws and onPostExecute
				// swallows it in the same way.
				LenovoGameApi.doPay((Activity) context, appKey,
						payRequest, new LenovoGameApi.IPayResult() {
					@Override
					public void onPayResult(int resultCode,
							String signValue, String resultInfo) {
						// Only PAY_SUCCESS and PAY_CANCEL are handled separately; every other
						// result code is reported as an error.
						if (SDKApi.PAY_SUCCESS == resultCode) {
							// 支付成功
							Log.i(TAG, "lenovo charge success");
							payCallBack.onSuccess("charge success");
						} else if (SDKApi.PAY_CANCEL == resultCode) {
							// 取消支付
							Log.i(TAG, "lenovo charge cancel");
							payCallBack.onFail("charge cancel");

						} else {
							// 支付失败
							Log.i(TAG, "lenovo charge error");
							payCallBack.onFail("charge error");

						}
					}
				});
			}

			@Override
			public void onFailed(String msg,
					Exception exception) {
				Log.i("MELRIRO", "订单创建失败回调");
				// The server's msg and exception are not passed on; the caller sees only a fixed
				// message.
				payCallBack.onFail("create order error");
			}
		});
	}
	
	@Override
	public void pay(final Context context,
			final MFPayParams payParams) {
		
		// Same flow as charge; only the parameter type, the extra logging and the message text
		// differ.
		payCallBack=payParams.getPayCallBack();
		
		new MFOrderImpl(context).fetchDataAndDo(new MFOrderParams(payParams),
				new MFServerRequest<MFOrderImpl.MFOrder>() {
			@Override
			public void onSuccess(MFOrderImpl.MFOrder order) {
				
				Log.i("MELRIRO", "订单创建成功");
				String openId = MFUtils.getMFConfig(context,"lenovoopenid");
				String appKey = MFUtils.getMFConfig(context,"appkey");
				String waresid = MFUtils.getMFConfig(context,"wasid");
				Log.i(TAG, "lenovo pay open id:" + openId); 
				Log.i(TAG, "lenovo pay waresid:" + waresid);
				Log.i(TAG, "lenovo pay price:" + payParams.getPrice().valueOfRMBFen());
				LenovoGameApi.GamePayRequest payRequest = new LenovoGameApi.GamePayRequest();
				payRequest.addParam("notifyurl", "");
				payRequest.addParam("appid", openId);
				payRequest.addParam("waresid", Integer.parseInt(waresid));
				
				payRequest.addParam("exorderno", order.getMFOrderId());
				payRequest.addParam("price", payParams
						.getPrice().valueOfRMBFen().intValue());
				payRequest.addParam("cpprivateinfo", "123456");
				LenovoGameApi.doPay((Activity) context, appKey,
						payRequest, new LenovoGameApi.IPayResult() {
					@Override
					public void onPayResult(int resultCode,
							String signValue, String resultInfo) {
						if (SDKApi.PAY_SUCCESS == resultCode) {
							// 支付成功
							Log.i(TAG, "lenovo pay success");
							payCallBack.onSuccess("pay success");
						} else if (SDKApi.PAY_CANCEL == resultCode) {
							// 取消支付
							Log.i(TAG, "lenovo pay cancel");
							payCallBack.onFail("pay cancel");

						} else {
							// 支付失败
							Log.i(TAG, "lenovo pay error");
							payCallBack.onFail("pay error");

						}
					}
				});
			}

			@Override
			public void onFailed(String msg,
					Exception exception) {
				Log.i("MELRIRO", "订单创建失败回调");
				payCallBack.onFail("create order error");
			}
		});
	}

	/**
	 * Returns the callback from the most recent charge or pay call, or null before either has been
	 * called.
	 */
	public PayCallBack getPayCallBack() {
		return payCallBack;
	}
}
