package app.shared.core.util;

import android.view.Window;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Hands a window's text fields to the app's own keyboard (app.shared.core.ui.KeyboardController)
 * instead of the system's.
 */
public class KeyboardUtil {

    private static final WeakHashMap<Window, List<WeakReference<EditText>>> FIELDS = new WeakHashMap<>();

    public static void attach(Window window, EditText field) {
        field.setShowSoftInputOnFocus(false);
        List<WeakReference<EditText>> fields = FIELDS.get(window);
        if (fields == null) {
            fields = new ArrayList<>();
            FIELDS.put(window, fields);
        }
        fields.add(new WeakReference<>(field));
    }

    /** The fields attached to the window, in order. */
    public static List<EditText> getAttached(Window window) {
        List<WeakReference<EditText>> refs = FIELDS.get(window);
        List<EditText> fields = new ArrayList<>();
        if (refs != null) {
            for (WeakReference<EditText> ref : refs) {
                EditText field = ref.get();
                if (field != null) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
