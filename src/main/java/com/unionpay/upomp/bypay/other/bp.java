package com.unionpay.upomp.bypay.other;

/** Shared state of the pay exchange. */
public class bp {

	// Set to 0 when a request fails.
	public static int f_6;
	// Connect timeout in milliseconds (0: none).
	public static int t_3;
	// Session id, sent as the "sessionID" header when not empty.
	public static String L = "";
	// The last reply kept.
	public static String aM;
	// The marker a reply must match to be kept in aM.
	public static String e_5;
}
