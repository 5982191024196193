/*
 * Dialog using the dialog_opentable_reconnect layout, where tapping the ip_rl view calls the
 * listener's onConfirm and then dismisses. The listener is called without a null check, so callers
 * must pass one.
 */
package com.ixsalia.agate.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixsalia.agate.R;

public class OpenTableReconnectDialog extends Dialog{
    private View ip_rl;


    public OpenTableReconnectDialog(Context context, final OpenTableDialogs.OnConfirmListener listener){
        super(context, R.style.pos_waitingdialog);
        setContentView(R.layout.dialog_opentable_reconnect);
        ip_rl=findViewById(R.id.ip_rl);
        ip_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss, while the dialog is still showing.
                listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
