package com.ixsalia.print.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.ixsalia.print.model.type.net.NetPrinterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import netprinter.NetPrinterStandIn;
import printer.EscPosByteBuilder;

@RunWith(RobolectricTestRunner.class)
public class PrintManagerTest {

    @Test
    public void jobsGoToTheNetworkPrinterAndConnectionsAreReported() throws Exception {
        PrintManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertTrue(PrintManager.INSTANCE.isNetPrintAvailable());
        try (NetPrinterStandIn device = NetPrinterStandIn.start()) {
            NetPrinterInfo info = new NetPrinterInfo(device.getAddress(), device.getPort());
            BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
            PrintManager.INSTANCE.setPrinterConnectionResultObserver((id, ok) -> results.add(id + " " + ok));
            PrintManager.INSTANCE.connect(info);
            assertEquals(device.getAddress() + " true", results.poll(30, TimeUnit.SECONDS));

            PrintJob job = new PrintJob(info, new PrintContent.PrintContentBuilder().addText("桌号 8").build(),
                    new EscPosByteBuilder());
            job.setStateListener((j, state) -> {
                if (j.isFinished()) results.add("job " + state);
            });
            PrintManager.INSTANCE.print(Collections.singletonList(job));
            assertEquals("job 4", results.poll(30, TimeUnit.SECONDS));
            assertTrue(new String(device.received(), Charset.forName("GB18030")).contains("桌号 8\n"));

            // a Bluetooth printer just bonded is connected
            BluetoothDevice bonded = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, bonded)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(String.valueOf(results.poll(30, TimeUnit.SECONDS)).startsWith("00:11:22:33:44:55 "));
        }
    }
}
