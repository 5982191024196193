package com.ixsalia.agate.ui;

import android.view.Window;
import android.view.WindowManager;

/** Brings up the soft keyboard with a dialog that asks for a number. */
public class KeyboardController {

    private final Window window;

    private KeyboardController(Window window) {
        this.window = window;
    }

    public static KeyboardController attach(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return new KeyboardController(window);
    }
}
