/*
 * Contract for passing extra game data, as a string, from an activity to the service layer.
 */
package com.melriro.services;

import android.app.Activity;

public abstract interface MFExtDataHandler {
	public abstract void setExtData(Activity activity,
			String data);
}
