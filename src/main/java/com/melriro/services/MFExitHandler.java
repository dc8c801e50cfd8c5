/*
 * Contract for leaving the game: exit gets the current activity and a callback to run once the
 * exit flow finishes.
 */
package com.melriro.services;

import android.app.Activity;

public abstract interface MFExitHandler {
	public abstract void exit(final Activity activity,
			final MFExitCallback exitCallback);
}
