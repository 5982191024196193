package com.ixsalia.agate.order;

/** The answers of the table tab's connection dialogs. */
public final class OpenTableDialogs {

    private OpenTableDialogs() {
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
