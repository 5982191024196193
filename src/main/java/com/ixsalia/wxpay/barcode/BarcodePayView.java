package com.ixsalia.wxpay.barcode;

/** What a barcode payment shows while the scanned code is paid at the gateway. */
public interface BarcodePayView {
    void start();

    void processing();

    void paySuccessView();

    void tradeFailView();

    /** No answer from the gateway: asks whether the customer has paid. */
    void serverErrorView();

    void settingWifi();

    void cancelingView();

    void cancelSuccessView();

    void cancelFailView();

    void cancelQuery();

    void confirm();

    void closeDialog();

    boolean getPayStatus();

    void setPayStatus(boolean bIsPaying);

    boolean getCancelStatus();

    void setCancelStatus(boolean bIsCanceling);

    boolean getManualConfirmStatus();

    void setManualConfirmStatus(boolean bIsManualConfirm);
}
