package com.ixsalia.dcb.api.common;

/**
 * Timing and framing of the link to the desktop host.
 */
public class SearchConfig {

    /** The UDP port the host answers searches on. */
    public static int SEARCH_PORT = 9009;

    /** Where a search is sent: the LAN broadcast address, unless the dcb.search.address setting names another. */
    public static String searchAddress = System.getProperty("dcb.search.address", "255.255.255.255");

    /** First heartbeat one minute after start. */
    public long getHeartbeatDelay() {
        return 60 * 1000L;
    }

    /** A new search at most every five minutes. */
    public long getSearchInterval() {
        return 5 * 60 * 1000L;
    }

    /** Messages carry a 4-byte length in front. */
    public boolean useLengthFraming() {
        return true;
    }
}
