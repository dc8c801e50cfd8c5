/*
 * Initializes the global settings singleton from the app's configuration when the application
 * process starts.
 */
package com.melriro.services;

import android.app.Application;

public class MFApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		MFGlobal.getInstance().init(this);
	}
	
}
