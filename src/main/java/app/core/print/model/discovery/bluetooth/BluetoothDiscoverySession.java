package app.core.print.model.discovery.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixsalia.print.model.AbstractPrinter;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrinterInfo;

/**
 * Finds Bluetooth printers: the bonded devices first, then those an adapter discovery finds. The
 * session counts as connected while it searches.
 */
public class BluetoothDiscoverySession extends AbstractPrinter {

    private final Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                add((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                BluetoothDiscoverySession.this.context.unregisterReceiver(this);
                finish();
            }
        }
    };

    public BluetoothDiscoverySession(Context context) {
        this.context = context.getApplicationContext();
    }

    private void add(BluetoothDevice device) {
        if (device == null) return;
        BluetoothPrinterInfo info = new BluetoothPrinterInfo(device.getAddress());
        if (device.getName() != null) {
            info.setName(device.getName());
        }
        addEntry(BluetoothPrinterManager.INSTANCE.getPrinter(info));
    }

    @Override
    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            fail();
            return;
        }
        connect();
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            add(device);
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);
        if (!adapter.startDiscovery()) {
            context.unregisterReceiver(receiver);
            finish();
        }
    }
}
