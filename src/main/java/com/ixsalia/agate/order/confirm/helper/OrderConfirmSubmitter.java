package com.ixsalia.agate.order.confirm.helper;

import android.content.Context;

/** The order helper of the confirm and settlement screens. */
public class OrderConfirmSubmitter extends OrderConfirmHelper {

    public OrderConfirmSubmitter(Context context, ConfirmCallback callback) {
        super(context, callback);
    }
}
