package shared.pos.app.print.type.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;

/**
 * Bond state changes of Bluetooth devices while the Bluetooth printer edit screen is shown.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    private final BluetoothPrinterEditActivity activity;

    public BluetoothStateReceiver(BluetoothPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
        if (device != null) {
            activity.mPresenter.onBondStateChanged(device.getAddress(), state);
        }
    }
}
