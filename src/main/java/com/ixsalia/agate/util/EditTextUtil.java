package com.ixsalia.agate.util;

import android.view.Window;
import android.widget.EditText;

public final class EditTextUtil {

    private EditTextUtil() {
    }

    /** Makes the field the window's focus, with its text selected for typing over. */
    public static void focusAndSelectAll(Window window, EditText editText) {
        editText.requestFocus();
        editText.selectAll();
    }
}
