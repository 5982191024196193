package com.ixsalia.agate.order.payment;

import com.ixsalia.agate.order.settlement.OrderSettlementCallback;

public interface OrderPayment {
    /** Asks for the tables again (3003); online, the answer goes to the callback. */
    void load(boolean isManual, OrderSettlementCallback callback);
}
