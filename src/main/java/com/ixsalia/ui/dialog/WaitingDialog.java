/*
 * A progress dialog with a spinner and an optional percentage label. Each can be shown or hidden
 * on its own.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.resources.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;

public class WaitingDialog extends Dialog {

    ProgressBarCircularIndeterminate ivProgress;
    TextView progressText;

    public WaitingDialog(Context context) {
        super(context, R.style.pos_waitingdialog);
        setContentView(R.layout.waiting_dialog_layout);
        progressText = (TextView) findViewById(R.id.nProgress);
        ivProgress = (ProgressBarCircularIndeterminate) findViewById(R.id.ivProgress);
    }

    public void setNumberVisible(boolean visible, int nProgress) {
        if (visible) {
            progressText.setVisibility(View.VISIBLE);
            // The text is set only when the label is made visible; for example, 42 shows "42%".
            progressText.setText(nProgress + "%");
        } else {
            // GONE hides the label and also removes its space from the layout.
            progressText.setVisibility(View.GONE);
        }
    }

    public void setProgress(boolean visible) {
        if (visible) {
            ivProgress.setVisibility(View.VISIBLE);
        } else {
            ivProgress.setVisibility(View.GONE);
        }
    }
}
