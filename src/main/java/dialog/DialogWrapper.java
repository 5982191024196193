package dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

/**
 * A MaterialDialog built once from its builder and shown again for each list item: it keeps the
 * list position of the item shown, and the text field that takes the input (focused, selected, with
 * the keyboard up) each time it opens.
 */
public class DialogWrapper {

    private final MaterialDialog dialog;
    private int position;
    private EditText inputEditText;

    public DialogWrapper(MaterialDialog.Builder builder) {
        dialog = builder.build();
    }

    public void show() {
        dialog.show();
        if (inputEditText != null) {
            inputEditText.requestFocus();
            inputEditText.selectAll();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public void setTitle(CharSequence title) {
        dialog.setTitle(title);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MDButton getActionButton(DialogAction which) {
        return dialog.getActionButton(which);
    }

    public void setInputEditText(EditText editText) {
        inputEditText = editText;
    }
}
