/*
 * Drives a custom on-screen keyboard for a fixed set of EditText fields: it loads four key layouts
 * into five KeyboardViews supplied by the container and routes every key press through one shared
 * listener that edits whichever bound field has focus. Three panels are switched between: the full
 * keyboard panel, the number panel and the symbol overlay. updatePanels picks the panel from an
 * input type, the symbol key toggles the overlay, and the cancel key hides everything. Shift state
 * lives in the `shifted` flag and in the letter keyboard's own Key objects, which toggleCase
 * rewrites in place.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.KeyboardCallback;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.keybord.KeyBoardLinearlayout;

import java.util.List;

public class KeyboardController {
	// 键盘集合对象
	private Keyboard numberKeyboard;
	private Keyboard onlyNumberKeyboard;
	private Keyboard letterKeyboard;
	private Keyboard symbolKeyboard;
	private LinearLayout keyboardPanel;
	private LinearLayout numberPanel;
	private LinearLayout symbolPanel;
	private Drawable upperCaseIcon = null;
	private Drawable lowerCaseIcon = null;
	/**
	 * True while the letter keys show upper case. It is flipped only by toggleCase and is reset to
	 * lower case whenever updatePanels shows the full keyboard.
	 */
	private boolean shifted = false;
	private EditText[] editTexts;
	private KeyBoardLinearlayout container;
	private KeyboardView numberPadView;
	private KeyboardView symbolView;
	private KeyboardView numberView;
	private KeyboardView onlyNumberView;
	private KeyboardView letterView;
	private KeyboardCallback callback = null;

	public KeyboardController(Activity activity, EditText[] editTexts, KeyBoardLinearlayout container) {
		this.container = container;
		this.editTexts = editTexts;

		// 加载键盘
		numberKeyboard = new Keyboard(activity, R.xml.qr_number);
		onlyNumberKeyboard = new Keyboard(activity, R.xml.qr_only_number);
		letterKeyboard = new Keyboard(activity, R.xml.qr_letter);
		symbolKeyboard = new Keyboard(activity, R.xml.qr_symbol);

		// 绑定控件
		letterView = container.getLetterView();
		numberView = container.getNumberView();
		symbolView = container.getSymbolView();
		numberPadView = container.getNumberPadView();
		onlyNumberView = container.getOnlyNumberView();
		keyboardPanel = container.getKeyboardPanel();
		numberPanel = container.getNumberPanel();
		symbolPanel = container.getSymbolPanel();
		upperCaseIcon = activity.getResources().getDrawable(R.drawable.keyboard_capital);
		lowerCaseIcon = activity.getResources().getDrawable(R.drawable.keyboard_lowercase);
		symbolView.setPreviewEnabled(false);
		numberPadView.setPreviewEnabled(false);
		letterView.setPreviewEnabled(false);
		numberView.setPreviewEnabled(false);
		onlyNumberView.setPreviewEnabled(false);
		// 设定键盘
		onlyNumberView.setKeyboard(onlyNumberKeyboard);
		numberView.setKeyboard(numberKeyboard);
		letterView.setKeyboard(letterKeyboard);
		// numberPadView and numberView share one Keyboard instance, so any change to its keys
		// shows on both views.
		numberPadView.setKeyboard(numberKeyboard);
		symbolView.setKeyboard(symbolKeyboard);

		// 绑定键盘按钮点击事件
		symbolView.setOnKeyboardActionListener(keyListener);
		numberPadView.setOnKeyboardActionListener(keyListener);
		letterView.setOnKeyboardActionListener(keyListener);
		numberView.setOnKeyboardActionListener(keyListener);
		// All five views share one listener, so a key code behaves the same whichever view it came
		// from.
		onlyNumberView.setOnKeyboardActionListener(keyListener);
	}

	private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			EditText focusedText = getFocusedText();
			// A key press is ignored when none of the bound fields has focus.
			if (focusedText == null)
				return;
			focusedText.playSoundEffect(SoundEffectConstants.CLICK);
			Editable editableText = focusedText.getText();
			int start = focusedText.getSelectionStart();
			// Both start and tail are read before any edit, so each branch below works on the text
			// as it was at the moment of the press.
			int tail = editableText.length();
			if (primaryCode == -9) {// 显示/隐藏符号面板
				setSymbolPanelVisible(symbolPanel.getVisibility() == View.GONE ? true : false);
			} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 隐藏键盘
				hidePanels();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 删除键
				if (tail > 0) {
					// With the cursor after at least one character, only the single character
					// before the selection start is removed, even when a range is selected.
					if (start > 0) {
						editableText.delete(start - 1, start);
					} else if (start == 0 && focusedText.getSelectionEnd() == tail) {
						editableText.delete(0, tail);
					}
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 切换大小写
				toggleCase();
				refreshKeyboard();
			} else {// 其他默认处理
				// When the whole text is selected, the typed character replaces it. Clearing first
				// leaves start at 0, which is still a valid insert position.
				if (start == 0 && tail > 0 && focusedText.getSelectionEnd() == tail) {
					editableText.delete(0, tail);
				}
				// The key code is used directly as a character, so code 97 inserts "a".
				editableText.insert(start, Character.toString((char) primaryCode));
				if (symbolPanel.getVisibility() == View.VISIBLE) {
					// The symbol overlay closes after one symbol is typed, which returns the user
					// to the panel beneath it.
					setSymbolPanelVisible(false);
				}
			}
		}

	};

	/**
	 * 大小写切换
	 */
	private void toggleCase() {
		// The Key objects are edited in place, so the case change persists until toggleCase runs
		// again.
		List<Key> keylist = letterKeyboard.getKeys();
		if (shifted) {// 大写切换小写
			shifted = false;
			for (Key key : keylist) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					// The offset of 32 moves between the upper- and lower-case ASCII codes, for
					// example 'A' at 65 to 'a' at 97, so the code the key sends matches its new
					// label.
					key.codes[0] += 32;
				} else {
					// Keys without a letter label keep their code. Only the shift key changes, and
					// it gets the icon for the state just entered.
					if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
						key.icon = lowerCaseIcon;
					}
				}
			}
		} else {// 小写切换大写
			shifted = true;
			for (Key key : keylist) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] -= 32;
				} else {
					if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
						key.icon = upperCaseIcon;
					}
				}
			}
		}
	}

	/**
	 * 判断是否是字母
	 * 
	 * @param str
	 * @return
	 */
	private boolean isLetter(String str) {
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		// The check is a substring test against the alphabet, so a one-character label is a letter
		// exactly when its lower-case form appears in that string.
		if (wordstr.indexOf(str.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * 刷新键盘布局(在键盘布局中实际添加或修改某个按钮后刷新界面)
	 */
	private void refreshKeyboard() {
		// Setting the same keyboard again makes the view redraw the labels and icons that
		// toggleCase changed.
		letterView.setKeyboard(letterView.getKeyboard());
	}

	/**
	 * 显示/隐藏符号面板
	 *
	 * @param visible
	 */
	private void setSymbolPanelVisible(boolean visible) {
		if (visible) {
			if (keyboardPanel.getVisibility() == View.VISIBLE) {
				keyboardPanel.setVisibility(View.GONE);
			}
			symbolPanel.setVisibility(View.VISIBLE);
		} else {
			// The full keyboard comes back only when the number panel is hidden, so closing the
			// overlay never shows both panels together.
			if (numberPanel.getVisibility() == View.GONE) {
				keyboardPanel.setVisibility(View.VISIBLE);
			}
			symbolPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取当前聚焦的EditText
	 * 
	 * @return
	 */
	public EditText getFocusedText() {
		// This returns the first focused field in array order, or null when focus is outside the
		// bound fields.
		for (EditText editText : editTexts) {
			if (editText.isFocused()) {
				return editText;
			}
		}
		return null;
	}

	/**
	 * 隐藏键盘
	 */
	public void hidePanels() {
		keyboardPanel.setVisibility(View.GONE);
		numberPanel.setVisibility(View.GONE);
		symbolPanel.setVisibility(View.GONE);
	}

	public void setLetterLayoutParams(ViewGroup.LayoutParams layoutParams) {
		if (layoutParams!=null) {
			letterView.setLayoutParams(layoutParams);
		}

	}

	public void setCallback(KeyboardCallback callback) {
		this.callback = callback;
	}

    public void setOnlyNumberLayoutParams(ViewGroup.LayoutParams layoutParams) {
		if (layoutParams!=null) {
			onlyNumberView.setLayoutParams(layoutParams);
		}
	}

	public void updatePanels(int inputType) {
		// Any open symbol overlay is always closed, even when the method returns early below.
		symbolPanel.setVisibility(View.GONE);
		if ((getFocusedText()) == null){
			return;
		}
		// 输入类型为NUMBER和PHONE类型的EditText要显示数字键盘
		if (inputType == InputType.TYPE_CLASS_NUMBER
				|| inputType == InputType.TYPE_CLASS_PHONE) {
			// 显示数字键盘面板
			keyboardPanel.setVisibility(View.GONE);
			numberPanel.setVisibility(View.VISIBLE);
		} else {
			// 显示完整键盘面板
			keyboardPanel.setVisibility(View.VISIBLE);
			numberPanel.setVisibility(View.GONE);
			// Showing the full keyboard always starts it in lower case.
			if(shifted){
				toggleCase();
				refreshKeyboard();
			}
		}
	}
}
