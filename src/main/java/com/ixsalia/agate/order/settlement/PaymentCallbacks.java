package com.ixsalia.agate.order.settlement;

public final class PaymentCallbacks {

    private PaymentCallbacks() {
    }

    /** The course of a payment. */
    public interface PayResultCallback {
        void onPayStarted();

        /** The payment was booked (true) or refused (false). */
        void onPayFinished(boolean onPayComplete);

        /** The customer paid at the gateway. */
        default void onPaySuccess() {
        }
    }
}
