package com.lenovo.pay.mobile.recharge;

final class ResetOptionTask implements Runnable {
	
    final ShenzhoufuCardChargePage owner;


    ResetOptionTask(ShenzhoufuCardChargePage shenzhoufucardchargepage) {
        owner = shenzhoufucardchargepage;
    }

    @Override
    public final void run() {
        // Only highlights the first denomination. selectedDenoIndex and the pay tip stay
        // unchanged.
        ShenzhoufuCardChargePage.highlightDenoItem(owner, 0);
    }
}
