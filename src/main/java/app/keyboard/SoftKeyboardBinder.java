/*
 * Connects a group of EditText fields to a KeyboardController so each field shows the custom panel
 * suited to its input type when it gains focus, while the system soft keyboard stays suppressed.
 * The constructor configures the controller, suppresses system input per field, sets the panels
 * for a field that already has focus, and installs focus listeners that call updatePanels with
 * each field's input type.
 */
package app.keyboard;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import app.util.KeyboardCallback;

import com.ixsalia.ui.keybord.KeyBoardLinearlayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 为绑定的EditText绑定软键,绑定后，在获得焦点的时候自动显示对于软键盘布局
 */
public class SoftKeyboardBinder {

	final KeyboardController keyboardController;

	public SoftKeyboardBinder(final Activity activity, EditText[] editTexts, KeyBoardLinearlayout  softKeyBoardLayout,KeyboardCallback callback,ViewGroup.LayoutParams letterLayoutParams,ViewGroup.LayoutParams onlyNumberLayoutParams) {
		keyboardController = new KeyboardController(activity, editTexts, softKeyBoardLayout);
		keyboardController.setCallback(callback);
		keyboardController.setLetterLayoutParams(letterLayoutParams);
		keyboardController.setOnlyNumberLayoutParams(onlyNumberLayoutParams);
		for (final EditText editTextItem : editTexts) {
			// The input type is captured before suppressSoftInput runs, because its fallback sets
			// TYPE_NULL, and that value would otherwise reach updatePanels.
			final int inputType = editTextItem.getInputType();
			suppressSoftInput(activity,editTextItem);
			if (keyboardController.getFocusedText() == editTextItem){
				keyboardController.updatePanels(inputType);
			}
			editTextItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// This fires on both focus gain and focus loss. updatePanels itself returns
					// early when no bound field is focused.
					keyboardController.updatePanels(inputType);
				}
			});
		}
	}

	/**
	 * Suppresses the system soft keyboard for the given EditText.
	 * <p/>
	 * Falls back to clearing the input type when setShowSoftInputOnFocus is not available.
	 */

	public void suppressSoftInput(Activity activity,EditText mEditText) {
		// The window-wide mode is set again for each bound field. Repeating it changes nothing.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			// The method is looked up by name at runtime. When it exists, passing false stops
			// focus from opening the system keyboard while the field still accepts edits.
			Method method = EditText.class.getMethod(
					"setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(mEditText, false);
		} catch (NoSuchMethodException e) {
			// When the method is missing, TYPE_NULL is set so the system keyboard does not appear
			// for this field.
			mEditText.setInputType(InputType.TYPE_NULL);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
