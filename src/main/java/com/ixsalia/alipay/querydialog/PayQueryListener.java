package com.ixsalia.alipay.querydialog;

/** What a payment query tells its screen. */
public interface PayQueryListener {
    /** The payment was made. */
    void confirm();

    void cancelQuery();

    void closeDialog();
}
