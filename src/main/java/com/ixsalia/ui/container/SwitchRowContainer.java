package com.ixsalia.ui.container;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixsalia.agate.R;

/**
 * A row of a label and an on/off switch (row_label, row_switch in the row's layout).
 */
public class SwitchRowContainer extends LayoutRow<View> {
    public final LayoutRow<TextView> label = new LayoutRow<>(R.id.row_label);
    public final LayoutRow<CompoundButton> switchButton = new LayoutRow<>(R.id.row_switch);

    public SwitchRowContainer(int viewId) {
        super(viewId);
    }
}
