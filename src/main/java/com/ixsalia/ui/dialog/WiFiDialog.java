/*
 * A confirm dialog for network errors whose right button opens the system Wi-Fi settings screen.
 * The dismiss and left-button callbacks do nothing.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ixsalia.resources.R;

public class WiFiDialog extends PosConfirmDialog {

    public WiFiDialog(final Context context) {
        super(context, new ConfirmCallback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Starts the activity from the context given to the constructor.
                context.startActivity(wifiSettingsIntent);
            }
        });
        this.setTitle(context.getString(R.string.pos_wifi_setting));
        this.setMsg(context.getString(R.string.pos_alipay_network_is_error));
        this.setRightButtonText(context.getString(R.string.pos_wifi_setting));
    }

}
