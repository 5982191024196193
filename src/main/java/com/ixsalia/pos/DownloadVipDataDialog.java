/*
 * Configures the shared download-date dialog for VIP data, passing 3 and its own layout to the
 * parent, and reports each outcome with a long toast.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.widget.Toast;

import com.ixsalia.res.R;

public class DownloadVipDataDialog extends CommonDownloadDateDialog {

    public DownloadVipDataDialog(Context context) {
        super(context, 3, R.layout.dialog_download_vip_data);
        // Start 0 and end at the current time cover everything from the epoch up to the moment the
        // dialog is built.
        setnStartTime(0L);
        setnEndTime(System.currentTimeMillis());
    }

    @Override
    public void setSuccessResult() {
        Toast.makeText(getContext(), getContext().getString(R.string.pos_vip_info_data_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setFailResult(int flag) {
        // The flag is ignored, so every failure shows the no-network message.
        Toast.makeText(getContext(), getContext().getString(R.string.pos_report_export_mail_no_network), Toast.LENGTH_LONG).show();
    }
}
