/*
 * Runnable that checks the active tab. If that tab has more pages, it advances the page counter
 * and loads the next page. It calls onLoad in every case.
 */
package com.lenovo.pay.mobile.gamecard;

final class PageTickTask implements Runnable {

	final TradeRecordPage page;

	PageTickTask(TradeRecordPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		if(page.isChargeTab){
			if(page.chargePage<page.chargeLastPage){
				page.chargePage++;
				page.loadData(false);
			}
		}else{
			if(page.payPage<page.payLastPage){
				page.payPage++;
				page.loadData(false);
			}
		}
		
		page.onLoad();
	}

}
