package com.ixsalia.agate.util.network;

/** An answer of the vendor's server: success and its data (or message). */
public class NetworkResult {
    public final boolean success;
    public final String data;

    public NetworkResult(boolean success, String data) {
        this.success = success;
        this.data = data;
    }
}
