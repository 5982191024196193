package app.shared.core.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixsalia.agate.R;
import com.ixsalia.ui.keybord.KeyBoardLinearlayout;

import java.util.List;

import app.shared.core.util.KeyboardUtil;

/**
 * The app's keyboard in a window's layout_keyboard panel, shown for the field that takes focus
 * among those attached with KeyboardUtil.attach.
 */
public class KeyboardController {

    private final app.keyboard.KeyboardController keyboard;

    private KeyboardController(app.keyboard.KeyboardController keyboard) {
        this.keyboard = keyboard;
    }

    public static KeyboardController create(Window window) {
        List<EditText> fields = KeyboardUtil.getAttached(window);
        final app.keyboard.KeyboardController keyboard = new app.keyboard.KeyboardController(
                (Activity) window.getContext(), fields.toArray(new EditText[0]),
                (KeyBoardLinearlayout) window.findViewById(R.id.layout_keyboard));
        for (final EditText field : fields) {
            field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        keyboard.updatePanels(field.getInputType());
                    }
                }
            });
        }
        return new KeyboardController(keyboard);
    }
}
