/*
 * Plain Dialog that shows the canceling layout in the pos_canceldialog style and adds no behaviour
 * beyond construction.
 */
package com.ixsalia.alipay.canceldialog;

import android.app.Dialog;
import android.content.Context;

import com.ixsalia.resources.R;

public class CancelingDialog extends Dialog{
    private Context context;
    public CancelingDialog(Context context) {
        super(context, R.style.pos_canceldialog);
        this.context = context;
        this.setContentView(R.layout.pos_canceling_dialog);
    }
}
