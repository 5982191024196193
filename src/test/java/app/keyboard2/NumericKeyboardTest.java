package app.keyboard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixsalia.agate.R;
import com.ixsalia.ui.edittext.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The amount keypad: digits and one decimal point, and the calculator behind it. */
@RunWith(RobolectricTestRunner.class)
public class NumericKeyboardTest {

    private static void press(int id) {
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void keypadTakesOneDecimalPointAndCalculatorWorksOnTheAmount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText amount = new EditText(activity);
        View anchor = new View(activity);
        root.addView(amount);
        root.addView(anchor, new LinearLayout.LayoutParams(10, 10));
        activity.setContentView(root);
        int[] done = {0};
        NumericKeyboard keyboard = new NumericKeyboard(activity, amount, anchor);
        keyboard.setHandler(new Handler(Looper.getMainLooper(), msg -> {
            done[0]++;
            return true;
        }));

        keyboard.showKeyboard();
        // a third of the screen's height, in pixels at any density
        int third = activity.getResources().getDisplayMetrics().heightPixels / 3;
        assertEquals(third, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getHeight());
        assertEquals(third, anchor.getLayoutParams().height);
        press(R.id.one);
        press(R.id.two);
        press(R.id.dot);
        press(R.id.dot);
        press(R.id.five);
        assertEquals("12.5", amount.getText().toString());
        press(R.id.delete);
        press(R.id.delete);
        press(R.id.ok);
        assertEquals("12", amount.getText().toString());
        assertFalse(keyboard.isShowing());

        keyboard.showKeyboard();
        press(R.id.calc);
        press(R.id.bt_ride);
        press(R.id.bt_three);
        press(R.id.bt_equal);
        press(R.id.bt_ok);
        assertEquals("36.0", amount.getText().toString());

        // a dot right after an operator starts the new number, and zeros after it stay
        keyboard.showKeyboard();
        press(R.id.calc);
        press(R.id.bt_add);
        press(R.id.bt_dot);
        press(R.id.bt_zero);
        press(R.id.bt_five);
        press(R.id.bt_equal);
        press(R.id.bt_ok);
        assertEquals("36.05", amount.getText().toString());
        keyboard.showKeyboard();
        press(R.id.calc);
        press(R.id.bt_add);
        press(R.id.bt_nine);
        press(R.id.bt_delete);
        press(R.id.bt_zero);
        press(R.id.bt_dot);
        press(R.id.bt_five);
        press(R.id.bt_equal);
        press(R.id.bt_ok);
        assertEquals("36.55", amount.getText().toString());
        // an operator left behind when the calculator is closed by a touch outside is dropped
        keyboard.showKeyboard();
        press(R.id.calc);
        press(R.id.bt_add);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        keyboard.showKeyboard();
        press(R.id.calc);
        press(R.id.bt_five);
        press(R.id.bt_equal);
        press(R.id.bt_ok);
        assertEquals("36.555", amount.getText().toString());
        // a lone dot on an empty amount is 0
        amount.setText("");
        keyboard.showKeyboard();
        press(R.id.calc);
        press(R.id.bt_dot);
        press(R.id.bt_ok);
        assertEquals("0.0", amount.getText().toString());
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0] >= 2);
    }
}
