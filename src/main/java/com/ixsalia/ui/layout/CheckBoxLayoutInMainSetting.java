/*
 * The same check-box row as its parent, but its setLayout override selects the main-settings
 * layout resource before the parent constructor inflates it.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsalia.resources.R;

public class CheckBoxLayoutInMainSetting extends CheckBoxLayout {
    public CheckBoxLayoutInMainSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setLayout() {
        super.setLayout();
        layout = R.layout.checkbox_layout_in_mainsetting;
    }
}
