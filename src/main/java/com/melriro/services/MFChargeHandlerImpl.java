package com.melriro.services;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.lenovo.mpay.ifmgr.SDKApi;

public class MFChargeHandlerImpl implements MFChargeHandler {
	
	private static final String TAG = "MELRIRO";
	private PayCallBack payCallBack;

	public void charge(final Context paramContext,
			final MFChargeParams paramMFChargeParams) {
		
		payCallBack=paramMFChargeParams.getPayCallBack();
		
		new MFOrderImpl(paramContext).fetchDataAndDo(new MFOrderParams(paramMFChargeParams,0),
				new MFServerRequest<MFOrderImpl.MFOrder>() {
			@Override
			public void onSuccess(MFOrderImpl.MFOrder paramMFOrder) {
				
				Log.i("MELRIRO", "订单创建成功");
				String open_id = MFUtils.getMFConfig(paramContext,"lenovoopenid");
				
				String game_key = MFUtils.getMFConfig(paramContext,"appkey");
				String waresid = MFUtils.getMFConfig(paramContext,"wasid");
				
				LenovoGameApi.GamePayRequest payRequest = new LenovoGameApi.GamePayRequest();
				payRequest.addParam("notifyurl", "");
				payRequest.addParam("appid", open_id);
				payRequest.addParam("waresid", Integer.parseInt(waresid));
				
				payRequest.addParam("exorderno", paramMFOrder.getMFOrderId());
				payRequest.addParam("price", paramMFChargeParams
						.getPrice().valueOfRMBFen().intValue());
				payRequest.addParam("cpprivateinfo", "123456");
				LenovoGameApi.doPay((Activity) paramContext, game_key,
						payRequest, new LenovoGameApi.IPayResult() {
					@Override
					public void onPayResult(int resultCode,
							String signValue, String resultInfo) {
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
			public void onFailed(String paramString,
					Exception paramException) {
				Log.i("MELRIRO", "订单创建失败回调");
				payCallBack.onFail("create order error");
			}
		});
	}
	
	@Override
	public void pay(final Context paramContext,
			final MFPayParams paramMFPayParams) {
		
		payCallBack=paramMFPayParams.getPayCallBack();
		
		new MFOrderImpl(paramContext).fetchDataAndDo(new MFOrderParams(paramMFPayParams),
				new MFServerRequest<MFOrderImpl.MFOrder>() {
			@Override
			public void onSuccess(MFOrderImpl.MFOrder paramMFOrder) {
				
				Log.i("MELRIRO", "订单创建成功");
				String open_id = MFUtils.getMFConfig(paramContext,"lenovoopenid");
				String game_key = MFUtils.getMFConfig(paramContext,"appkey");
				String waresid = MFUtils.getMFConfig(paramContext,"wasid");
				Log.i(TAG, "lenovo pay open id:" + open_id); 
				Log.i(TAG, "lenovo pay waresid:" + waresid);
				Log.i(TAG, "lenovo pay price:" + paramMFPayParams.getPrice().valueOfRMBFen());
				LenovoGameApi.GamePayRequest payRequest = new LenovoGameApi.GamePayRequest();
				payRequest.addParam("notifyurl", "");
				payRequest.addParam("appid", open_id);
				payRequest.addParam("waresid", Integer.parseInt(waresid));
				
				payRequest.addParam("exorderno", paramMFOrder.getMFOrderId());
				payRequest.addParam("price", paramMFPayParams
						.getPrice().valueOfRMBFen().intValue());
				payRequest.addParam("cpprivateinfo", "123456");
				LenovoGameApi.doPay((Activity) paramContext, game_key,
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
			public void onFailed(String paramString,
					Exception paramException) {
				Log.i("MELRIRO", "订单创建失败回调");
				payCallBack.onFail("create order error");
			}
		});
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}
}
