package com.ixsalia.print.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.printer.NetworkPrinter;

import com.ixsalia.print.model.type.bluetooth.BluetoothPrinter;
import com.ixsalia.print.model.type.net.NetPrinter;
import com.ixsalia.print.model.type.serial.SerialPrinter;
import com.ixsalia.print.model.type.usb.UsbPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import netprinter.NetPrinterStandIn;
import printer.EscPosByteBuilder;
import printer.ReceiptByteBuilder;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterManagerTest {

    private static int run(PrintJob job, boolean print) throws InterruptedException {
        final int[] last = {0};
        final CountDownLatch done = new CountDownLatch(1);
        job.setStateListener((j, state) -> {
            last[0] = state;
            if (j.isFinished()) done.countDown();
        });
        if (print) {
            BluetoothPrinterManager.INSTANCE.print(job);
        } else {
            BluetoothPrinterManager.INSTANCE.connect(job);
        }
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return last[0];
    }

    @Test
    public void receiptJobReachesTheNetworkPrinterAsEscPos() throws Exception {
        BluetoothPrinterManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        try (NetPrinterStandIn device = NetPrinterStandIn.start()) {
            NetworkPrinter info = new NetworkPrinter(device.getAddress(), device.getPort());
            info.setProtocol(PrinterInfo.PROTOCOL_ESCPOS);
            PrintJobFactory printer = BluetoothPrinterManager.INSTANCE.getPrinter(info);
            PrintJob job = printer.createPrintJob(new PrintContent.PrintContentBuilder()
                    .addStyledText("小票", true, false, 1, false, false).build());

            assertTrue(job.getEncoder() instanceof EscPosByteBuilder);
            assertEquals(4, run(job, true));
            byte[] bytes = device.received();
            assertArrayEquals(new byte[]{0x1B, '@'}, Arrays.copyOf(bytes, 2));
            assertTrue(new String(bytes, Charset.forName("GB18030")).contains("\u001Ba\u0001\u001BE\u0001"));
            assertTrue(new String(bytes, Charset.forName("GB18030")).contains("小票\n"));
            assertArrayEquals(new byte[]{0x1D, 'V', 66, 0}, Arrays.copyOfRange(bytes, bytes.length - 4, bytes.length));
        }
    }

    @Test
    public void tscPrintersGetLabelPagesAndUnreachablePrintersFail() throws Exception {
        BluetoothPrinterManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        NetPrinterStandIn device = NetPrinterStandIn.start();
        NetworkPrinter info = new NetworkPrinter(device.getAddress(), device.getPort());
        device.close();
        info.setProtocol(PrinterInfo.PROTOCOL_TSC);
        PrintJob job = BluetoothPrinterManager.INSTANCE.getPrinter(info).createPrintJob(null);
        assertTrue(job.getEncoder() instanceof ReceiptByteBuilder);

        assertEquals(5, run(job, false));
        assertEquals(false, info.isConnected());
    }

    @Test
    public void aCopiedPrinterKeepsItsRasterSupportAndIdentifier() {
        for (PrinterInfo printer : new PrinterInfo[]{new BluetoothPrinter("00:11:22:33:44:55"),
                new NetPrinter("192.168.1.9", 9100), new SerialPrinter("/dev/ttyS1", 9600), new UsbPrinter(1, 2, "/dev/usb/1")}) {
            printer.setSupportRaster(false);
            printer.setIdentifier("printer-1");
            PrinterInfo copy = printer.deepClone();
            assertEquals(printer, copy);
            assertEquals("printer-1", copy.getIdentifier());
            assertTrue(!copy.isSupportRaster());
        }
    }
}
