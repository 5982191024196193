/*
 * Shows a notice dialog in the pos_dialog style. Touching outside it does not close it, but
 * tapping its know button dismisses it; show adds nothing to the parent's behavior.
 */
package com.ixsalia.agate.order.opentable;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixsalia.agate.R;

public class OpenTableNoticeDialog extends Dialog {

    public OpenTableNoticeDialog(Context context) {
        super(context, R.style.pos_dialog);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_open_table_notice);
        findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
