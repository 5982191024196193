/*
 * Process-wide static settings: an enabled flag that CustomTrustManager reads, and a thread count
 * that starts at the processor count.
 */
package com.uzmap.pkg.uzkit.fineHttp;

public final class HttpConfig {

	private static boolean enabled = true;
	
	private static int threadCount;

	private static String name = null;
	
	static {
		threadCount = Runtime.getRuntime().availableProcessors();
	}

    public static void setEnabled(boolean open) {
        enabled = open;
    }

    public static boolean getEnabled() {
        return enabled;
    }
	
	/**
	 * Counts of zero or less are ignored. Larger counts are capped at four times the processor
	 * count, e.g. 40 becomes 32 on 8 processors.
	 */
	public static void setThreadCount(int count) {
		if (count <= 0) {
			return;
		}
		
		int maxThreadCount = Runtime.getRuntime().availableProcessors() * 4;
		if (count > maxThreadCount) {
			count = maxThreadCount;
		}
		
		threadCount = count;
	}
}
