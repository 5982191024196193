package app.core.print.model;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrinterInfo;
import com.ixsalia.print.model.type.usb.UsbPrinter;

/**
 * Connects a printer once the user grants USB permission for it or a Bluetooth printer is bonded.
 */
public class PrintBroadcastReceiver extends BroadcastReceiver {

    private final PrintManager printManager;

    public PrintBroadcastReceiver(PrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ixsalia.USB_PERMISSION".equals(intent.getAction())) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                printManager.connect(new UsbPrinter(device.getVendorId(), device.getProductId(), device.getDeviceName()));
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                    BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED) {
                printManager.connect(new BluetoothPrinterInfo(device.getAddress()));
            }
        }
    }
}
