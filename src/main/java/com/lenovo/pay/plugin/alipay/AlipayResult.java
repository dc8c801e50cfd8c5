package com.lenovo.pay.plugin.alipay;

/**
 * The status part of the Alipay SDK's answer "resultStatus={code};memo={text};result={text}".
 * resultStatus stays null when the answer has no such part.
 */
final class AlipayResult {

	private static final String STATUS_KEY = "resultStatus={";

	String resultStatus;

	AlipayResult(String raw) {
		int start = raw == null ? -1 : raw.indexOf(STATUS_KEY);
		if (start >= 0) {
			start += STATUS_KEY.length();
			int end = raw.indexOf('}', start);
			if (end >= 0) {
				resultStatus = raw.substring(start, end);
			}
		}
	}
}
