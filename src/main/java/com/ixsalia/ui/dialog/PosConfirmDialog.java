package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Asks the user to choose: a title, a message and a left and a right button, or in
 * MODE_SINGLE_BUTTON one centre button. A button closes the dialog and calls its callback;
 * closing it any other way (Back, a touch outside) calls onDismiss.
 */
public class PosConfirmDialog extends DialogRoot {
    public static final int MODE_TWO_BUTTONS = 1;
    public static final int MODE_SINGLE_BUTTON = 3;

    public interface ConfirmCallback {
        void onLeftClick();

        void onRightClick();

        default void onCenterClick() {
        }

        void onDismiss();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;
    private final Button centerButton;

    public PosConfirmDialog(Context context, ConfirmCallback callback) {
        this(context, MODE_TWO_BUTTONS, callback);
    }

    public PosConfirmDialog(Context context, int mode, final ConfirmCallback callback) {
        super(context, R.layout.pos_confirm_dialog);
        titleView = mView.findViewById(R.id.pos_confirm_title);
        messageView = mView.findViewById(R.id.pos_confirm_message);
        leftButton = mView.findViewById(R.id.pos_confirm_left);
        rightButton = mView.findViewById(R.id.pos_confirm_right);
        centerButton = mView.findViewById(R.id.pos_confirm_center);
        if (mode == MODE_SINGLE_BUTTON) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            centerButton.setVisibility(View.VISIBLE);
        }
        leftButton.setOnClickListener(v -> {
            dismiss();
            callback.onLeftClick();
        });
        rightButton.setOnClickListener(v -> {
            dismiss();
            callback.onRightClick();
        });
        centerButton.setOnClickListener(v -> {
            dismiss();
            callback.onCenterClick();
        });
        setOnCancelListener(dialog -> callback.onDismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMsg(CharSequence message) {
        messageView.setText(message);
    }

    public void setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setCenterButtonText(CharSequence text) {
        centerButton.setText(text);
    }
}
