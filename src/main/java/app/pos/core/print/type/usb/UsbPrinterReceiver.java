package app.pos.core.print.type.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;

/**
 * USB devices attached or detached, or a permission answered, while the USB printer edit screen is
 * shown: its presenter checks the printer's connection again.
 */
public class UsbPrinterReceiver extends BroadcastReceiver {

    private final UsbPrinterEditActivity activity;

    public UsbPrinterReceiver(UsbPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.mPresenter.onUsbChanged();
    }
}
