package com.ixsalia.alipay.canceldialog;

import com.ixsalia.alipay.querydialog.PayQueryListener;

/** A screen that shows the cancelling of a payment. */
public interface CancelOrderView extends PayQueryListener {
    void cancelingView();

    void cancelSuccessView();

    void cancelFailView();

    void setCancelStatus(boolean bIsCanceling);

    boolean getCancelStatus();

    void settingWifi();

    void serverErrorView();

    void tradeFailView();
}
