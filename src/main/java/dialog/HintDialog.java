package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.agate.R;

/**
 * A hint with a title, a message and a cancel and a confirm button; MODE_SINGLE_BUTTON shows
 * only the confirm button. A button closes the dialog and calls its callback; closing it any
 * other way (Back, a touch outside) calls onDismiss.
 */
public class HintDialog extends Dialog {
    public static final int MODE_TWO_BUTTONS = 0;
    public static final int MODE_SINGLE_BUTTON = 3;

    public interface HintDialogListener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;

    public HintDialog(Context context, HintDialogListener listener) {
        this(context, MODE_TWO_BUTTONS, listener);
    }

    public HintDialog(Context context, int mode, final HintDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_dialog);
        titleView = findViewById(R.id.hint_dialog_title);
        messageView = findViewById(R.id.hint_dialog_message);
        cancelButton = findViewById(R.id.hint_dialog_cancel);
        confirmButton = findViewById(R.id.hint_dialog_confirm);
        if (mode == MODE_SINGLE_BUTTON) {
            cancelButton.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        confirmButton.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        setOnCancelListener(dialog -> listener.onDismiss());
    }

    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }
}
