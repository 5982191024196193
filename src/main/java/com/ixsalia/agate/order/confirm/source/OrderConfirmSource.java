package com.ixsalia.agate.order.confirm.source;

import android.content.Intent;

/** What differs on the confirm screen between a new order and a loaded one. */
public interface OrderConfirmSource {
    void exitPage();

    boolean checkBeforeSubmission();

    void submitOrder();

    void showViewInfo(Intent intent);
}
