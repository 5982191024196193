/*
 * Forwards a list dialog's selection to OrderCodeBindingActivity.onAreaSelected, together with the
 * item list and the activity it was built with.
 */
package com.ixsalia.kyanite.ordercode;

import com.ixsalia.ui.dialog.DialogUtils;
import com.ixsalia.ui.dialog.ListDialog;

import java.util.ArrayList;

public final class OrderCodeDismissCallback implements ListDialog.SelectionListener {
    public OrderCodeDismissCallback(ArrayList items, OrderCodeBindingActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        OrderCodeBindingActivity.onAreaSelected(items, activity, index);
    }

    @Override
    public void onConfirmed(boolean completed) {
        // Confirmation is passed to DialogUtils.dispatchResult with this listener and the
        // completed flag.
        DialogUtils.dispatchResult(this, completed);
    }

    public final ArrayList items;
    public final OrderCodeBindingActivity activity;
}
