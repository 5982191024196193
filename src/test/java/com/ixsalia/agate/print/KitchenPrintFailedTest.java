package com.ixsalia.agate.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.print.monitor.KitchenPrintFailedDialog;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintMonitor;
import com.ixsalia.print.monitor.PrintMonitorFactory;
import com.ixsalia.ui.ActivityRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

import netprinter.NetPrinterStandIn;
import host.CateringRunner;

/**
 * A kitchen slip that failed is listed in the failed print dialog and printed again from there.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KitchenPrintFailedTest {

    public static class Host extends ActivityRoot {
    }

    @Test
    public void listsAFailedKitchenJobAndPrintsItAgain() throws Exception {
        PrintManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        FailedPrintMonitor monitor = PrintMonitorFactory.getMonitor(RuntimeEnvironment.getApplication());
        try (NetPrinterStandIn device = NetPrinterStandIn.start()) {
            NetPrinterInfo printer = new NetPrinterInfo(device.getAddress(), device.getPort());
            PrintJob slip = BluetoothPrinterManager.INSTANCE.getPrinter(printer)
                    .createPrintJob(new PrintContent.PrintContentBuilder().addText("桌号 8 宫保鸡丁").build());
            monitor.addFailedJob(slip);

            KitchenPrintFailedDialog dialog = new KitchenPrintFailedDialog(
                    Robolectric.buildActivity(Host.class).setup().get());
            dialog.show();
            ListView list = dialog.findViewById(R.id.lv);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            row.findViewById(R.id.btn_print).performClick();

            long end = System.currentTimeMillis() + 10000;
            while (monitor.getFailedJobs().get(0).getStatus() != FailedPrintJob.STATUS_PRINTED
                    && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals(FailedPrintJob.STATUS_PRINTED, monitor.getFailedJobs().get(0).getStatus());
            assertTrue(new String(device.received(), Charset.forName("GB18030")).contains("桌号 8 宫保鸡丁"));
            dialog.dismiss();
            assertTrue(monitor.getFailedJobs().isEmpty());
        }
    }

    @Test
    public void keepsTheJobWhileThePrinterIsDownAndDropsItWhenCancelled() throws Exception {
        PrintManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        FailedPrintMonitor monitor = PrintMonitorFactory.getMonitor(RuntimeEnvironment.getApplication());
        NetPrinterStandIn gone = NetPrinterStandIn.start();
        gone.close();
        NetPrinterInfo printer = new NetPrinterInfo(gone.getAddress(), gone.getPort());
        monitor.addFailedJob(BluetoothPrinterManager.INSTANCE.getPrinter(printer)
                .createPrintJob(new PrintContent.PrintContentBuilder().addText("桌号 9").build()));

        KitchenPrintFailedDialog dialog = new KitchenPrintFailedDialog(
                Robolectric.buildActivity(Host.class).setup().get());
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_print).performClick();
        assertEquals(FailedPrintJob.STATUS_PRINTING, monitor.getFailedJobs().get(0).getStatus());
        long end = System.currentTimeMillis() + 20000;
        while (monitor.getFailedJobs().get(0).getStatus() == FailedPrintJob.STATUS_PRINTING
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(FailedPrintJob.STATUS_FAILED, monitor.getFailedJobs().get(0).getStatus());
        assertEquals("网络打印机打印失败", ShadowToast.getTextOfLatestToast());

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_cancel).performClick();
        assertEquals(FailedPrintJob.STATUS_CANCELLED, monitor.getFailedJobs().get(0).getStatus());
        dialog.dismiss();
        assertTrue(monitor.getFailedJobs().isEmpty());
    }
}
