/*
 * Holds one widget update entry: its incNo, download url, silent flag, extra text and the shared
 * AppConfig.
 */
package com.uzmap.pkg.uzkit.update;

import com.uzmap.pkg.uzcore.config.AppConfig;

public class WidgetInfo {

	public int incNo;
	
	public String url;
	
	public boolean silent;
	
	public String extra;
	
	public AppConfig config;
	
	public WidgetInfo(AppConfig config) {
		this.config = config;
	}

	@Override
	public String toString() {
		return "version: " + incNo + "\nsilent: " + silent + "\nurl: " + url;
	}

}
