/*
 * Wraps a call to the page's selectCardType with index 0 in a Runnable, so it can be queued and
 * run later.
 */
package com.lenovo.pay.mobile.recharge;

final class ClearSelectionTask implements Runnable {
	
    final ShenzhoufuCardChargePage owner;


    ClearSelectionTask(ShenzhoufuCardChargePage shenzhoufucardchargepage) {
        owner = shenzhoufucardchargepage;
    }

    @Override
    public final void run() {
        ShenzhoufuCardChargePage.selectCardType(owner, 0);
    }
}
