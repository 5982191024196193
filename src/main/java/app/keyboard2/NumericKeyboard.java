/*
 * Shows an on-screen numeric keypad in a PopupWindow at the bottom of the screen for one target
 * EditText, and can swap it for a four-function calculator popup. showKeyboard sizes the popup and
 * a placeholder anchor view to a third of the screen height, selects the current text so the first
 * key replaces it, and routes keys to keyClickListener. Keypad and calculator share the
 * popupWindow field, so dismiss and isShowing act on whichever is open. The calculator keeps its
 * total in calcClickListener and shares inputText and startFresh with showCalculator; OK in either
 * popup fills the target and signals the optional Handler.
 */
package app.keyboard2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.util.Calculator;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.edittext.EditText;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class NumericKeyboard {
    // Keypad layout, inflated once and reused by later showKeyboard calls along with its button
    // wiring.
    private View keyboardView;
    // The field being edited; the constructor's inputField argument is stored here, and both
    // popups write their final value to it.
    private EditText targetField;
    // The calculator's own display field, looked up in showCalculator; it stays null until the
    // calculator first opens.
    private EditText inputField;

    // The calculator's current entry as text; showCalculator seeds it from the target field, and
    // after an operator or equals it holds the result, such as "3.0".
    private String inputText = "";

    // Must be an Activity, because showKeyboard casts it to read the display size.
    private Context context;
    private PopupWindow popupWindow;
    // Placeholder view resized to the keypad's height and made visible while the keypad shows,
    // then hidden again when the keypad closes.
    private View anchorView;
    private Handler handler;
    // Calculator layout, inflated once in showCalculator and reused afterwards.
    private View calculatorView;

    public NumericKeyboard(Context context, EditText inputField, View anchorView) {
        this.targetField = inputField;
        this.context = context;
        this.anchorView = anchorView;
    }

    // Closes whichever popup the shared field holds and hides the anchor; does nothing when none
    // is open.
    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            if (this.anchorView.getVisibility() == View.VISIBLE) {
                this.anchorView.setVisibility(View.GONE);
            }
            this.popupWindow = null;
        }
    }

    public boolean isShowing() {
        return this.popupWindow != null ? this.popupWindow.isShowing() : false;
    }

    // The handler, if set, receives an empty message with what 0 each time OK is pressed in the
    // keypad or calculator.
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    // While true, the next keypad key other than OK or calc clears the target field first, so
    // typing replaces the old value; any digit sets it false.
    boolean replaceOnInput = true;
    // Marks that the keypad has entered a decimal point; a dot on an empty field outside replace
    // mode is refused while it is set.
    boolean decimalEntered = false;

    // showKeyboard selects all existing text, so the first key after opening finds a selection,
    // returns to replace mode and clears the field.
    private void resetIfSelected() {
        if (targetField.hasSelection()) {
            resetInputState();
        }
    }

    // Puts the keypad back into replace mode with no decimal point recorded.
    public void resetInputState() {
        replaceOnInput = true;
        decimalEntered = false;
    }

    @SuppressWarnings("deprecation")
    public void showKeyboard() {
        // A second call while the keypad is visible changes nothing.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The keypad popup and the anchor placeholder both take a third of this height, e.g. 1920
        // pixels gives 640.
        int screenHeight = dm.heightPixels;

        if (this.keyboardView == null) {
            this.keyboardView = View.inflate(this.context, R.layout.normal_qwerty, null);
        }

        if (this.popupWindow == null) {
            // Built only when no popup is held; it is not focusable, so focus stays with the
            // window behind it.
            this.popupWindow = new PopupWindow(this.keyboardView, ViewGroup.LayoutParams.FILL_PARENT, screenHeight / 3);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setFocusable(false);
        }

        // Registered on each show; any close hides the anchor and drops the popup, so the next
        // showKeyboard builds a new one.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (anchorView.getVisibility() == View.VISIBLE) {
                    anchorView.setVisibility(View.GONE);
                }
                popupWindow = null;
            }
        });

        // The anchor reserves the keypad's space in the layout; its width copies the keypad view's
        // current width.
        ViewGroup.LayoutParams params = this.anchorView.getLayoutParams();
        params.height = screenHeight / 3;
        params.width = keyboardView.getWidth();
        this.anchorView.setLayoutParams(params);

        this.anchorView.setVisibility(View.VISIBLE);

        this.popupWindow.showAtLocation(this.targetField.getRootView(),
                Gravity.BOTTOM, 0, 0);

        // Selecting existing text puts the first key press into replace mode through
        // resetIfSelected.
        if (targetField.getText().length() > 0) {
            targetField.selectAll();
        }

        LinearLayout llRoot = (LinearLayout) this.keyboardView
                .findViewById(R.id.llRoot);
        // The back key, when delivered to the keypad root, closes the keypad; see keyListener.
        llRoot.setOnKeyListener(this.keyListener);

        Button btnOne = (Button) keyboardView.findViewById(R.id.one);
        Button btnTwo = (Button) keyboardView.findViewById(R.id.two);
        Button btnThree = (Button) keyboardView.findViewById(R.id.three);
        Button btnFour = (Button) keyboardView.findViewById(R.id.four);
        Button btnFive = (Button) keyboardView.findViewById(R.id.five);
        Button btnSix = (Button) keyboardView.findViewById(R.id.six);
        Button btnSeven = (Button) keyboardView.findViewById(R.id.seven);
        Button btnEight = (Button) keyboardView.findViewById(R.id.eight);
        Button btnNine = (Button) keyboardView.findViewById(R.id.nine);
        Button btnZero = (Button) keyboardView.findViewById(R.id.zero);
        Button btnDot = (Button) keyboardView.findViewById(R.id.dot); // ・
        Button btnCalc = (Button) keyboardView.findViewById(R.id.calc); // 计算器
        Button btnOK = (Button) keyboardView.findViewById(R.id.ok); // OK
        ImageButton btnDelete = (ImageButton) keyboardView.findViewById(R.id.delete); // 删除

        btnOne.setOnClickListener(this.keyClickListener);
        btnTwo.setOnClickListener(this.keyClickListener);
        btnThree.setOnClickListener(this.keyClickListener);
        btnFour.setOnClickListener(this.keyClickListener);
        btnFive.setOnClickListener(this.keyClickListener);
        btnSix.setOnClickListener(this.keyClickListener);
        btnSeven.setOnClickListener(this.keyClickListener);
        btnEight.setOnClickListener(this.keyClickListener);
        btnNine.setOnClickListener(this.keyClickListener);
        btnZero.setOnClickListener(this.keyClickListener);
        btnDot.setOnClickListener(this.keyClickListener);

        // OK, calc and delete share the digit listener, which branches on the view id.
        btnOK.setOnClickListener(this.keyClickListener);
        btnCalc.setOnClickListener(this.keyClickListener);
        btnDelete.setOnClickListener(this.keyClickListener);
        // A long press deletes everything before the cursor, e.g. "1234" with the cursor after "3"
        // leaves "4"; returning false leaves the event unconsumed.
        btnDelete.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Editable editable = targetField.getText();
                int start = targetField.getSelectionStart();
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(30);
                        editable.delete(0, start);
                        vibrator.cancel();
                    }
                }
                return false;
            }
        });
    }

    // Calculator flag shared with showCalculator: true means the next digit or dot starts a new
    // number instead of extending inputText, and that no number has been typed since the last
    // operator or result.
    boolean startFresh = true;
    // Calculator key handling with its own state: pendingOp holds the operation awaiting a second
    // number (0 none, 1 add, 2 subtract, 3 multiply, 4 divide, as calculate maps them),
    // accumulator the running total, and this decimalEntered is separate from the keypad's field
    // of the same name.
    View.OnClickListener calcClickListener = new View.OnClickListener() {
        int pendingOp = 0;          // pending operation flag.
        boolean decimalEntered = false;
        double accumulator = 0;
        double operand = 0;
        double result = 0;

        // Applies pendingOp to accumulator and operand, and the result becomes the new accumulator
        // with no operation pending; with none pending the operand is taken as is. Example:
        // accumulator 6, operand 2, pendingOp 4 gives 3.0.
        private double calculate() {
            double resultValue = 0;
            switch (pendingOp) {
                case 0:
                    result = operand;
                    break;
                case 1:
                    result = Calculator.add(accumulator, operand);
                    break;
                case 2:
                    result = Calculator.subtract(accumulator, operand);
                    break;
                case 3:
                    result = Calculator.multiply(accumulator, operand);
                    break;
                case 4:
                    // Dividing by zero gives 0 rather than the exception BigDecimal throws.
                    result = operand == 0 ? 0 : Calculator.divide(accumulator, operand);
                    break;
            }
            resultValue = result;
            accumulator = resultValue;
            pendingOp = 0;
            return resultValue;
        }

        // Drops one leading zero unless it begins a decimal: "05" becomes "5", "0.5" stays. As it
        // runs after every appended digit, repeated zeros collapse, e.g. "0" then "0" gives "0".
        private String stripLeadingZero(String str) {
            return str.startsWith("0") && !str.startsWith("0.") ? str.substring(1)
                    : str;
        }

        // The digit comes from the button's tag. A fresh entry replaces inputText, so a shown
        // result such as "3.0" is discarded rather than extended.
        private void appendDigit(View v) {
            String digit = v.getTag().toString();
            if (startFresh) {
                inputText = "";
                inputText += digit;
                inputField.setText(inputText);
                startFresh = false;
            } else {
                inputText += digit;
                inputText = stripLeadingZero(inputText);
                inputField.setText(inputText);
            }
        }

        // The operation code is the button's tag parsed as an int. Pressing operators in a row
        // only replaces the pending one; after a typed number the previous operation is applied
        // first. Example: 6, divide, 2, then another operator leaves accumulator 3.0 with the new
        // operator pending. The display keeps the typed number; only inputText takes the result.
        private void handleOperator(View v) {
            int opType = Integer.parseInt(v.getTag().toString());
            if (startFresh) {
                pendingOp = opType;
            } else {
                operand = Double.parseDouble(inputText);
                calculate();
                inputText = result + "";
                startFresh = true;
                decimalEntered = false;
            }
            pendingOp = opType;
        }

        // Resets the total, pending operation, entry and display together.
        private void clearCalc() {
            accumulator = 0;
            operand = 0;
            pendingOp = 0;
            inputText = "";
            inputField.setText(inputText);
            startFresh = true;
            decimalEntered = false;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bt_clear) {
                clearCalc();
            } else if (id == R.id.bt_ok) {
                Editable editable = inputField.getText();
                // A trailing dot on the display gets a zero, e.g. "5." becomes "5.0"; this matters
                // when the display is copied as is, since parseDouble already reads "5." as 5.0.
                if (editable.length() > 0) {
                    char last = editable.charAt(editable.length() - 1);
                    if (last == '.') {//最后一位是.号，补0
                        editable.append("0");
                    }
                }
                // With a number typed, the pending operation is applied and the result goes to the
                // target; otherwise the display text is copied unchanged.
                if (inputText != "" && !startFresh) {
                    operand = Double.parseDouble(inputText);
                    calculate();
                    inputText = result + "";
                    inputField.setText(inputText);
                    // The target is written before dismiss, because the dismiss listener clears
                    // inputText and the display.
                    targetField.setText(inputText);
                    popupWindow.dismiss();
                    popupWindow = null;
                    decimalEntered = false;
                    startFresh = true;
                } else {
                    targetField.setText(editable);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                //通知调用方输入完成
                if (handler != null) {
                    // Sent on every OK, after the popup has closed.
                    handler.sendEmptyMessage(0);
                }
            } else if (id == R.id.bt_delete) {
                // Removes the entry's last character, e.g. "12" becomes "1".
                if (inputText != null && inputText.length() > 0) {
                    inputText = inputText.substring(0, inputText.length() - 1);
                    inputField.setText(inputText);
                }
                // && binds before ||: a delete while a result or operator is showing, or one that
                // empties the first number, clears everything including the total.
                if (startFresh || "".equals(inputText) && pendingOp == 0) {
                    clearCalc();
                } else if ("".equals(inputText)) {
                    // An emptied second number waits for a new one; the pending operation stays.
                    startFresh = true;
                }
            } else if (id == R.id.bt_equal) {
                // With a number typed, the pending operation completes, e.g. accumulator 6, divide
                // pending and 2 typed shows "3.0"; pressing equals again without typing clears the
                // calculator.
                if (!startFresh) {
                    operand = Double.parseDouble(inputText);
                    calculate();
                    inputText = result + "";
                    inputField.setText(inputText);
                    decimalEntered = false;
                    startFresh = true;
                } else {
                    clearCalc();
                }
            } else if (id == R.id.bt_add) {
                // Each of the four operator buttons takes the same path; the button's tag tells
                // them apart.
                handleOperator(v);
            } else if (id == R.id.bt_plus) {
                handleOperator(v);
            } else if (id == R.id.bt_ride) {
                handleOperator(v);
            } else if (id == R.id.bt_divide) {
                handleOperator(v);
            } else if (id == R.id.bt_dot) {
                // A dot on a fresh entry starts a new number, as a digit does; a number takes one dot.
                if (startFresh) {
                    inputText = "0";
                } else if (inputText.contains(".")) {
                    return;
                }
                // A fresh dot gives "0.", and "12" becomes "12.".
                inputText += ".";
                inputField.setText(inputText);

                decimalEntered = true;
                startFresh = false;
            } else if (id == R.id.bt_zero) {
                // A zero is typed as any digit, and keeps a pending operation; appendDigit drops a
                // leading zero.
                appendDigit(v);
            } else {
                // The digits one to nine land here; their tags supply the digit.
                appendDigit(v);
            }
        }

    };

    @SuppressWarnings("deprecation")
    protected void showCalculator() {
        // The calculator starts from the target's current text, which must be empty or a number
        // Double.parseDouble accepts, as checked below.
        inputText = targetField.getText().toString();
        if (this.calculatorView == null) {
            this.calculatorView = View.inflate(this.context, R.layout.lq_keyboard_calculator, null);
        }
        // A new popup is made on each call and stored in the shared field the keypad uses; unlike
        // the keypad popup, it takes focus.
        popupWindow = new PopupWindow(this.calculatorView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(this.targetField.getRootView(),
                Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the shared field so dismiss and isShowing see no popup.
                popupWindow = null;
                // However it closes, the next opening starts without the pending operation.
                calcClickListener.onClick(calculatorView.findViewById(R.id.bt_clear));
            }
        });
        Button bt_zero = (Button) calculatorView.findViewById(R.id.bt_zero);
        Button bt_one = (Button) calculatorView.findViewById(R.id.bt_one);
        Button bt_two = (Button) calculatorView.findViewById(R.id.bt_two);
        Button bt_three = (Button) calculatorView.findViewById(R.id.bt_three);
        Button bt_four = (Button) calculatorView.findViewById(R.id.bt_four);
        Button bt_five = (Button) calculatorView.findViewById(R.id.bt_five);
        Button bt_six = (Button) calculatorView.findViewById(R.id.bt_six);
        Button bt_seven = (Button) calculatorView.findViewById(R.id.bt_seven);
        Button bt_eight = (Button) calculatorView.findViewById(R.id.bt_eight);
        Button bt_nine = (Button) calculatorView.findViewById(R.id.bt_nine);
        Button bt_dot = (Button) calculatorView.findViewById(R.id.bt_dot); //小数点.
        Button bt_del = (Button) calculatorView.findViewById(R.id.bt_delete);//<
        Button bt_clear = (Button) calculatorView.findViewById(R.id.bt_clear); //c
        Button bt_ok = (Button) calculatorView.findViewById(R.id.bt_ok); //ok
        Button bt_add = (Button) calculatorView.findViewById(R.id.bt_add); //+
        Button bt_plus = (Button) calculatorView.findViewById(R.id.bt_plus); //-
        Button bt_divide = (Button) calculatorView.findViewById(R.id.bt_divide); // /
        Button bt_ride = (Button) calculatorView.findViewById(R.id.bt_ride); // *
        Button bt_equal = (Button) calculatorView.findViewById(R.id.bt_equal); // =

        bt_zero.setOnClickListener(calcClickListener);
        bt_one.setOnClickListener(calcClickListener);
        bt_two.setOnClickListener(calcClickListener);
        bt_three.setOnClickListener(calcClickListener);
        bt_four.setOnClickListener(calcClickListener);
        bt_five.setOnClickListener(calcClickListener);
        bt_six.setOnClickListener(calcClickListener);
        bt_seven.setOnClickListener(calcClickListener);
        bt_eight.setOnClickListener(calcClickListener);
        bt_nine.setOnClickListener(calcClickListener);
        bt_dot.setOnClickListener(calcClickListener);
        bt_del.setOnClickListener(calcClickListener);
        bt_clear.setOnClickListener(calcClickListener);
        bt_ok.setOnClickListener(calcClickListener);
        bt_add.setOnClickListener(calcClickListener);
        bt_plus.setOnClickListener(calcClickListener);
        bt_divide.setOnClickListener(calcClickListener);
        bt_ride.setOnClickListener(calcClickListener);
        bt_equal.setOnClickListener(calcClickListener);

        // The display is the same view each time, since calculatorView is inflated once; TYPE_NULL
        // keeps input methods from editing it, so only the buttons change it.
        inputField = (EditText) calculatorView.findViewById(R.id.et_calc);
        inputField.setInputType(InputType.TYPE_NULL);
        inputField.setText(inputText);
        // A nonzero seed stays as the current number, so a digit extends it: "12" then 3 gives
        // "123". Empty or zero text, such as "0" or "0.0", is replaced by the first digit.
        startFresh = true;
        if (!"".equals(inputText) && 0 != Double.parseDouble(inputText)) {

            startFresh = false;
        }
    }

    // Closes the keypad on the back key and hides the anchor; returning false leaves the key event
    // to other handlers.
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (popupWindow != null) {// 按下返回键后关闭键盘
                    popupWindow.dismiss();
                    if (anchorView.getVisibility() == View.VISIBLE) {
                        anchorView.setVisibility(View.GONE);
                    }
                    popupWindow = null;
                }
            }
            return false;
        }
    };

    // Keypad key handling; each key inserts at the target's cursor.
    View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs before the clear below, so a selection left by showKeyboard switches on replace
            // mode and the first key replaces the old value; OK and calc never clear the field.
            resetIfSelected();
            if (replaceOnInput && v.getId() != R.id.ok && v.getId() != R.id.calc){
                targetField.setText("");
            }

            Editable editable = targetField.getText();
            // Read after any clearing, so a cleared field inserts at 0.
            int start = targetField.getSelectionStart();

            if (v.getId() == R.id.dot) {// 按下小数点
                // Non-empty text takes at most one dot, inserted at the cursor: "12" becomes
                // "12.".
                if (editable.length() > 0) {
                    replaceOnInput = false;
                    String editableStr = editable.toString();
                    if (editableStr.contains(".")) {
                        decimalEntered = true;
                        // 有小数点不处理
                    } else {
                        editable.insert(start, ".");// 按键输入，依然有效
                        decimalEntered = true;
                    }
                } else {
                    // On an empty field in replace mode the dot becomes "0.".
                    if (replaceOnInput){
                        editable.insert(start,"0.");
                        decimalEntered = true;
                        replaceOnInput = false;
                    }else{
                        if (decimalEntered){
                            return;
                        }
                        editable.insert(start, ".");// 按键输入，依然有效
                        decimalEntered = true;
                    }
                }
            } else if (v.getId() == R.id.zero) {
                if (editable.length() > 0) {
                    replaceOnInput = false;
                    editable.insert(start, "0");
                }else{
                    editable.insert(start, "0");
                    replaceOnInput = false;
                    decimalEntered = true;
                }
            } else if (v.getId() == R.id.one) {
                editable.insert(start, "1");
                replaceOnInput = false;
            } else if (v.getId() == R.id.two) {
                editable.insert(start, "2");
                replaceOnInput = false;
            } else if (v.getId() == R.id.three) {
                editable.insert(start, "3");
                replaceOnInput = false;
            } else if (v.getId() == R.id.four) {
                editable.insert(start, "4");
                replaceOnInput = false;
            } else if (v.getId() == R.id.five) {
                editable.insert(start, "5");
                replaceOnInput = false;
            } else if (v.getId() == R.id.six) {
                editable.insert(start, "6");
                replaceOnInput = false;
            } else if (v.getId() == R.id.seven) {
                editable.insert(start, "7");
                replaceOnInput = false;
            } else if (v.getId() == R.id.eight) {
                editable.insert(start, "8");
                replaceOnInput = false;
            } else if (v.getId() == R.id.nine) {
                editable.insert(start, "9");
                replaceOnInput = false;
            }
            // 删除
            else if (v.getId() == R.id.delete) {
                // Removes the character before the cursor; nothing happens at the start of the
                // text.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                        //if editable.length <= 0 ,就把decimalEntered改为false.
                        if (editable.length() <= 0) {
                            replaceOnInput = true;
                            decimalEntered = false;
                        }
                    }
                }
            }
            else if (v.getId() == R.id.ok) {// 按下完成键后行为
                // A trailing dot gets a zero, e.g. "12." becomes "12.0", before the keypad closes.
                if (editable.length() > 0) {
                    char last = editable.charAt(editable.length() - 1);
                    if (last == '.') {//最后一位是.号，补0
                        editable.append("0");
                    }
                }
                // The flags reset only when a popup was open to close.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    if (anchorView.getVisibility() == View.VISIBLE) {
                        anchorView.setVisibility(View.GONE);
                    }
                    popupWindow = null;
                    // 重置状态吧
                    replaceOnInput = true;
                    decimalEntered = false;
                }
                //通知调用方输入完成
                if (handler != null) {
                    // Sent on every OK press, even with no popup open.
                    handler.sendEmptyMessage(0);
                }
            }else if (v.getId() == R.id.calc) {
                // The keypad closes before the calculator opens, since both use the same
                // popupWindow field.
                if (popupWindow != null){
                    popupWindow.dismiss();
                    if (anchorView.getVisibility() == View.VISIBLE) {
                        anchorView.setVisibility(View.GONE);
                    }
                    popupWindow = null;
                }
                showCalculator();
            }
        }
    };
}
