package com.lenovo.pay.mobile.gamecard;

/**
 * Moves the active tab to its next page, if there is one, and requests it.
 */
final class PageTickTask implements Runnable {

	final TradeRecordPage page;

	PageTickTask(TradeRecordPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		// Only the counter of the active tab changes. The other tab keeps its position.
		if(page.isChargeTab){
			if(page.chargePageNumber<page.chargeLastPageNumber){
				page.chargePageNumber++;
				page.getSendData(false);
			}
		}else{
			if(page.payPageNumber<page.payLastPageNumber){
				page.payPageNumber++;
				page.getSendData(false);
			}
		}
		
		// Runs even when the last page has already been reached.
		page.onLoad();
	}

}
