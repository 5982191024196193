/*
 * Shows a full-screen translucent dialog that collects an email address and hands it to a
 * listener. The close button dismisses the dialog. The send button trims the input and shows a
 * toast if it is empty or fails the address pattern; otherwise it passes the address to the
 * listener. The dialog stays open after a valid submit, so the listener must dismiss it if it
 * should close.
 */
package com.ixsalia.kyanite.view.main.scanqr;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.util.StringUtils;
import app.util.ToastUtils;

import com.ixsalia.agate.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailInputDialog extends Dialog {
    EmailSubmitListener listener;
    private Context hostContext;
    private Window dialogWindow;

    public interface EmailSubmitListener {
        void onEmailSubmitted(String email);
    }

    public EmailInputDialog(Context context, final EmailSubmitListener listener) {
        super(context, R.style.dialog_fullscreenTranslucent);
        // Taps outside do not close the dialog; the close button or a cancel does.
        this.setCanceledOnTouchOutside(false);
        this.hostContext = context;
        this.listener = listener;
        setContentView(R.layout.email_dialog);
        dialogWindow = this.getWindow();
        findViewById(R.id.ll_close).setOnClickListener(this::onCloseClicked);
        EditText emailEditView = findViewById(R.id.et_email);
        // The EditText is looked up once here and handed to the send handler, which reads it on
        // each click.
        findViewById(R.id.bt_send).setOnClickListener(view -> onSendClicked(emailEditView, view));
    }

    private void onCloseClicked(View view) {
        dismiss();
    }


    private void onSendClicked(EditText emailEt, View view) {
        String email = emailEt.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            ToastUtils.showToast(R.string.please_enter_an_email_address);
            return;
        }

        if (!isValidEmail(email)) {
            ToastUtils.showToast(R.string.please_check_your_email_address);
            return;
        }


        // The listener given to the constructor is called directly, so it must not be null.
        listener.onEmailSubmitted(email);
    }

    public boolean isValidEmail(String emailAddress) {
        String pattern = "^[a-zA-Z0-9](?:[\\w\\.-]*[a-zA-Z0-9])?@[a-zA-Z0-9](?:[\\w\\.-]*[a-zA-Z0-9])?\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern pat = Pattern.compile(pattern);
        Matcher mat = pat.matcher(emailAddress);
        return mat.matches();
    }

}
