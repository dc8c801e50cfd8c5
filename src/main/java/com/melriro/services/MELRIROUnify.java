/*
 * Keeps a singleton that records, per named capability, whether it is supported: hasMethod
 * allocates the flag array, and each do method reads its own slot. hasMethod must run first, since
 * the do methods index the array it creates.
 */
package com.melriro.services;

import android.content.Context;
import android.util.Log;

public class MELRIROUnify {
	private boolean[] contain;
	private static MELRIROUnify instance;
	private MELRIROUnify(){
		
	}
	public static MELRIROUnify getInstence() {
		if (instance == null) {
			instance = new MELRIROUnify();
		}
		return instance;
	}
	/**
	 * Expects the names in the order userCenter, addictionPrevention, realNameRegister,
	 * checkUpdate; at the first mismatch it logs and returns default false flags, and on a full
	 * match it sets the same four slots to false, so the result is all false either way. An array
	 * shorter than the index reached throws ArrayIndexOutOfBoundsException.
	 */
	public boolean[] hasMethod(String[] methodName) {
		contain = new boolean[methodName.length];
		if(!"userCenter".equals(methodName[0])) {
			Log.e(MELRIROUnify.class.getSimpleName(), "methodName do not match userCenter");
		}else if(!"addictionPrevention".equals(methodName[1])) {
			Log.e(MELRIROUnify.class.getSimpleName(), "methodName do not match addictionPrevention");
		}else if(!"realNameRegister".equals(methodName[2])) {
			Log.e(MELRIROUnify.class.getSimpleName(), "methodName do not match realNameRegister");
		}else if(!"checkUpdate".equals(methodName[3])) {
			Log.e(MELRIROUnify.class.getSimpleName(), "methodName do not match checkUpdate");
		}else {
			contain[0] = false;
			contain[1] = false;
			contain[2] = false;
			contain[3] = false;
		}
		return contain;
	}
	// the support flag is read but not acted on
	public void doEnterUserCenter(Context context,UnifyListener listener) {
		// Throws NullPointerException if hasMethod has not been called yet.
		boolean supported = contain[0];
	}
	public void doAddictionPrevention(Context context,MFUserInfo userInfo,UnifyListener listener) {
		boolean supported = contain[1];
	}
	public void doRealNameRegister(Context context,MFUserInfo userInfo,UnifyListener listener) {
		boolean supported = contain[2];
	}
	public void doCheckUpdate() {
		boolean supported = contain[3];
	}
}
