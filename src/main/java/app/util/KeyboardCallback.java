package app.util;

/**
 * Handed to the custom soft keyboard by the screen that binds it; the keyboard keeps it for the
 * screen.
 */
public interface KeyboardCallback {
}
