package com.ixsalia.alipay.dialog;

/** What the watch over an Alipay payment tells its dialog. */
public interface MonitorPayView {
    /** The payment was made. */
    void confirm();

    void cancelQuery();

    void closeDialog();
}
