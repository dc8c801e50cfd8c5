/*
 * A listener with one no-argument method, onExit, for the exit event.
 */
package com.melriro.services;

public interface MFExitCallback {
	void onExit();
}
