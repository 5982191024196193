package com.ixsalia.product;

import com.ixsalia.ui.dialog.ListDialog;
import com.ixsalia.ui.dialog.DialogUtils;

import functional.ImportCallback;

/**
 * Routes list dialog choices to the product import dialogs, using the importer given at
 * construction.
 */
public final class ProductImportListener implements ListDialog.SelectionListener {
    public final ImportCallback importer;

    public ProductImportListener(ImportCallback importer) {
        this.importer = importer;
    }

    @Override
    public final void onItemSelected(int i) {
        ImportProductsActivity.ImportDialogs.handleSelection(this.importer, i);
    }

    @Override
    public void onConfirmed(boolean z) {
        DialogUtils.dispatchResult(this, z);
    }
}
