package app.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixsalia.ui.keybord.KeyBoardLinearlayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The custom keyboard shows the panel a field needs and types into the focused field. */
@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardBinderTest {

    @Test
    public void focusPicksThePanelAndKeysTypeIntoTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText name = new EditText(activity);
        EditText phone = new EditText(activity);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        KeyBoardLinearlayout keyboard = new KeyBoardLinearlayout(activity);
        root.addView(name);
        root.addView(phone);
        root.addView(keyboard);
        activity.setContentView(root);
        SoftKeyboardBinder binder = new SoftKeyboardBinder(activity, new EditText[]{name, phone}, keyboard, null, null, null);

        phone.requestFocus();
        assertEquals(View.VISIBLE, keyboard.getNumberPanel().getVisibility());
        assertEquals(View.GONE, keyboard.getKeyboardPanel().getVisibility());

        name.requestFocus();
        assertEquals(View.VISIBLE, keyboard.getKeyboardPanel().getVisibility());
        KeyboardView.OnKeyboardActionListener keys =
                ReflectionHelpers.getField(binder.keyboardController, "keyListener");
        keys.onKey('a', null);
        keys.onKey('b', null);
        keys.onKey(-5, null);
        keys.onKey('c', null);
        assertEquals("ac", name.getText().toString());
        keys.onKey(-3, null);
        assertEquals(View.GONE, keyboard.getKeyboardPanel().getVisibility());
    }
}
