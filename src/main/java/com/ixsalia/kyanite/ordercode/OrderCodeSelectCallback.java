/*
 * Forwards a list dialog's selection to OrderCodeBindingActivity.onTableSelected, together with
 * the item list and the activity it was built with.
 */
package com.ixsalia.kyanite.ordercode;

import com.ixsalia.ui.dialog.DialogUtils;
import com.ixsalia.ui.dialog.ListDialog;

import java.util.ArrayList;

public final class OrderCodeSelectCallback implements ListDialog.SelectionListener {
    public OrderCodeSelectCallback(ArrayList items, OrderCodeBindingActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        OrderCodeBindingActivity.onTableSelected(items, activity, index);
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
