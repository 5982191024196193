package com.ixsalia.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The programs' edit field, used where a layout names it; it behaves as the platform EditText.
 */
public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
