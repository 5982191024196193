package com.ixsalia.agate.order.settlement;

import com.ixsalia.agate.util.network.NetworkResult;

/** The answer of a request to the vendor's server for an order (submit, tables, pay). */
public interface OrderSettlementCallback {
    void onResult(NetworkResult networkResult);
}
