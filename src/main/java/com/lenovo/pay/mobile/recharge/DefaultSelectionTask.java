/*
 * Selects the first denomination on the page: it clears the old highlight, highlights item 0,
 * stores index 0 and refreshes the pay tip.
 */
package com.lenovo.pay.mobile.recharge;

final class DefaultSelectionTask implements Runnable {
	
    final ShenzhoufuCardChargePage owner;


    DefaultSelectionTask(ShenzhoufuCardChargePage shenzhoufucardchargepage) {
        owner = shenzhoufucardchargepage;
    }
    
    //默认情况下，选择面额为0
    @Override
    public final void run() {
        // An index of -1 means nothing is selected, and item 0 is about to be highlighted anyway,
        // so neither case needs a reset.
        if(owner.selectedDenoIndex != 0 && owner.selectedDenoIndex != -1)
            ShenzhoufuCardChargePage.resetDenoItem(owner, owner.selectedDenoIndex);
        ShenzhoufuCardChargePage.highlightDenoItem(owner, 0);
        owner.selectedDenoIndex = 0;
        owner.updatePayTip(Integer.parseInt((String)owner.denominations.get(owner.selectedDenoIndex)));
    }
}
