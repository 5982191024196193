package com.ixsalia.ui.container;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;

/**
 * A row of a label and its value (row_label, row_value in the row's layout).
 */
public class ContainerRow extends LayoutRow<View> {
    public final LayoutRow<TextView> label = new LayoutRow<>(R.id.row_label);
    public final LayoutRow<TextView> value = new LayoutRow<>(R.id.row_value);

    public ContainerRow(int viewId) {
        super(viewId);
    }
}
