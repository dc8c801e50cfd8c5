/*
 * Game card payment page that loads card types, names and cached denominations from configStore
 * entries. On submit it writes the card and amount onto the order and launches a card charge,
 * which is answered by GameCardChargeCallback. resetSelection fills cardTypes, cardNames and
 * denoMap before the superclass runs, and onDenoChanged reads denoMap later.
 */
package com.lenovo.pay.plugin.gamecard;

import android.text.TextUtils;
import android.view.View;

import com.lenovo.pay.analytics.AnalyticsReporter;
import com.lenovo.pay.mobile.gamecard.GameCardPayPage;
import com.lenovo.pay.mobile.cashier.page.BasePage;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.model.PayChannel;
import com.lenovo.pay.request.PayRequest;
import com.lenovo.pay.cashier.CashierLauncher;

/**
 * 点卡支付
 */
public final class GameCardPage extends GameCardPayPage {
	PayRequest order;

	public GameCardPage(BasePage basePage, String string,PayChannel channel, PayRequest order,View page) {
		super(basePage, string,channel,order.getFee(),page);
		this.order = order;
	}

	@Override
	protected final void resetSelection() {
		// The count comes from "dianka_num" with default "0"; a non-numeric value throws
		// NumberFormatException, and zero or less loads nothing.
		payMode = Integer.parseInt(host.cashier.configStore.getString(
				"dianka_num","0"));

		int nums = payMode;

		String value = "";
		String label = "";
		String rateValue = "";
		
		if (nums > 0) {
			for (int i = 0; i < nums; i++) {
				value = this.host.cashier.configStore.getString("dianka_" + i, "");
				
				if(!TextUtils.isEmpty(value)){
					// Each non-empty entry must contain at least one '#': "A#Card A" adds type A
					// and name Card A, while "A#Card A#10,20" also maps A to the denominations 10
					// and 20.
					String[] tempStr = value.split("#");
					value = tempStr[0];
							
					label = tempStr[1];
					
					this.cardTypes.add(value);
					this.cardNames.add(label);
					
					if(tempStr.length == 3){
						rateValue = tempStr[2];
						this.denoMap.put(value, rateValue.split(","));
					}
				}
			}

			// The first loaded value is preselected. If none loaded, selectedChannel is left
			// unchanged.
			if(!this.cardTypes.isEmpty()){
				selectedChannel = (String) this.cardTypes.get(0);
			}
		}
		
		// Runs after the lists are filled, so the superclass sees the loaded entries.
		super.resetSelection();
	}

	@Override
	protected final void onDenoChanged(String deno) {
		
		// The argument is used as a denoMap key; when there is no cached, non-empty list for it,
		// the resource array supplies the denominations.
		this.denominations.clear();
		
		String[] denos = null;
		
		//检查本地缓存的档位信息
		if(!TextUtils.isEmpty(deno) && (denos=(String[]) denoMap.get(deno)) != null && denos.length > 0){
			for(int i=0; i<denos.length; i++){
				this.denominations.add(denos[i]);
			}
		}else{//如果本地缓存没有,则使用资源中的默认档位信息
			String[] denoArray = this.host.cashier.activity.getResources()
					.getStringArray(
							ResourceLookup.getArrayId(
									this.host.cashier.activity,
									"com_lenovo_pay_gamecard_deno"));
			
			for (int i = 0; i < denoArray.length; i++)
				this.denominations.add(denoArray[i]);
		}
	}

	@Override
	protected final void submitPayment(String cardId, String cardPwd,
			String cardType, String deno) {
		// The face value is trimmed and multiplied by 100, so "50" becomes 5000; that value is set
		// as both the denomination and the fee.
		int amount = Integer.parseInt(deno.trim()) * 100;

		this.order.setCardId(cardId);
		this.order.setCardPwd(cardPwd);
		this.order.setCardType(cardType);
		this.order.setCardSerialNo(this.selectedCardName);
		this.order.setDenomination(amount);
		this.order.setFee(amount);
		this.order.setSent(false);

		AnalyticsReporter.reportCardPayResult("pay_click_pay", null,this.selectedCardName, order.getFee(), null, null);
		new CashierLauncher().launchCardCharge(this.host.cashier,
				this.host.cashier.activity, this.order,
				new GameCardChargeCallback(this));
	}

}
