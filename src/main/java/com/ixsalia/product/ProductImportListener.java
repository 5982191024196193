/*
 * Adapts a Kotlin function to ListDialog.SelectionListener. Each selected position is passed to
 * the importer function. The confirm result is handed to DialogUtils.dispatchResult together with
 * this listener.
 */
package com.ixsalia.product;

import com.ixsalia.ui.dialog.ListDialog;
import com.ixsalia.ui.dialog.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductImportListener implements ListDialog.SelectionListener {
    public final Function1<Integer, Unit> importer;

    public ProductImportListener(Function1<Integer, Unit> importer) {
        this.importer = importer;
    }

    @Override
    public final void onItemSelected(int position) {
        this.importer.invoke(position);
    }

    @Override
    public void onConfirmed(boolean confirmed) {
        DialogUtils.dispatchResult(this, confirmed);
    }
}
