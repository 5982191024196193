package com.ixsalia.agate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.agate.R;
import com.ixsalia.agate.util.AppSettings;

/**
 * Asks for the desktop host's IP address; OK hands a non-empty address to the callback.
 */
public class IpInputDialog extends Dialog {

    public interface CallBack {
        void onInput(String ip);
    }

    private CallBack callBack;
    private final EditText ipText;

    public IpInputDialog(Context context) {
        super(context, R.style.pos_dialog);
        setContentView(R.layout.dialog_ip_input);
        ipText = findViewById(R.id.et_ip);
        String stored = new AppSettings(context).getServerIp();
        if (stored != null) {
            ipText.setText(stored);
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip = ipText.getText().toString().trim();
                if (ip.isEmpty()) {
                    return;
                }
                dismiss();
                if (callBack != null) {
                    callBack.onInput(ip);
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
