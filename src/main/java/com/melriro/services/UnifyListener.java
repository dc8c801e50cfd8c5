package com.melriro.services;

/**
 * Listener handed to the MELRIROUnify calls.
 */
public interface UnifyListener {
}
