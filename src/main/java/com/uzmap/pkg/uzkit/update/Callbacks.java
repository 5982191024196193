/*
 * Declares two static hooks, logEnter and logExit, that take a text argument and do nothing.
 */
package com.uzmap.pkg.uzkit.update;

public class Callbacks {
	
	public static final void logExit(String text) {
	}

	public static final void logEnter(String text) {
	}

}
