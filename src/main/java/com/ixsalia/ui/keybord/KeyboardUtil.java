package com.ixsalia.ui.keybord;

import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a dialog's own edit fields take text input.
 */
public class KeyboardUtil {

    /**
     * A dialog window is created not focusable for input methods; these flags are cleared so its
     * fields can bring up the keyboard, and the window pans to keep the focused field in view.
     */
    public static void initWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(window.getAttributes().softInputMode
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
