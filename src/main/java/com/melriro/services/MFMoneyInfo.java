package com.melriro.services;

import java.math.BigDecimal;

/**
 * An amount of money, kept in RMB fen.
 */
public class MFMoneyInfo {
	private BigDecimal rmbFen;

	private MFMoneyInfo(BigDecimal rmbFen) {
		this.rmbFen = rmbFen;
	}

	public static MFMoneyInfo createFromRMBFen(BigDecimal rmbFen) {
		return new MFMoneyInfo(rmbFen);
	}

	public BigDecimal valueOfRMBFen() {
		return rmbFen;
	}
}
