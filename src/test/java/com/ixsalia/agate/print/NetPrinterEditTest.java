package com.ixsalia.agate.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrinterSelectionManager;
import com.ixsalia.print.usage.PrinterUsageMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;
import host.CateringRunner;
import netprinter.NetPrinterStandIn;

/**
 * A network printer added and edited from the printer settings is stored; its test print reaches
 * the printer.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetPrinterEditTest {

    private PrinterSelectionManager store;

    @Before
    public void setUp() {
        PrintManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        store = PrinterSelectionManager.getInstance(RuntimeEnvironment.getApplication());
        store.savePrinterSelections(new ArrayList<PrinterSelection>());
    }

    private static void type(Activity edit, int row, String text) {
        ((EditText) edit.findViewById(row).findViewById(R.id.row_value)).setText(text);
    }

    @Test
    public void addsEditsAndTestPrintsANetworkPrinter() throws Exception {
        try (NetPrinterStandIn device = NetPrinterStandIn.start()) {
            AndroidHost host = new AndroidHost();
            Activity settings = host.start(PrinterSettingsActivity.class);
            PrintScreens.tap(settings, "手动添加");
            PrintScreens.pick(2);
            Activity edit = host.runUntil(NetPrinterEditActivity.class, 2000);
            type(edit, R.id.layout_address, device.getAddress());
            type(edit, R.id.layout_port, String.valueOf(device.getPort()));
            edit.findViewById(R.id.layout_usage).performClick();
            PrintScreens.pick(0);
            edit.findViewById(R.id.ui_titlebar_help_btn).performClick();
            host.runFor(300);

            List<PrinterSelection> stored = store.getPrinterSelections();
            assertEquals(1, stored.size());
            NetPrinterInfo printer = (NetPrinterInfo) stored.get(0).getPrinter();
            assertEquals(device.getPort(), printer.getPort());
            assertTrue(stored.get(0).hasUsage(PrinterUsage2.RECEIPT));
            String name = device.getAddress() + ":" + device.getPort();
            assertTrue(AndroidHost.texts(settings).contains(name));

            PrintScreens.tap(settings, name);
            edit = host.runUntil(NetPrinterEditActivity.class, 2000);
            edit.findViewById(R.id.group_edit).findViewById(R.id.btn_right).performClick();
            long end = System.currentTimeMillis() + 10000;
            while (!new String(device.received(), Charset.forName("GB18030")).contains(name)
                    && System.currentTimeMillis() < end) {
                host.runFor(100);
            }
            assertTrue(new String(device.received(), Charset.forName("GB18030")).contains(name));

            type(edit, R.id.layout_port, "9101");
            edit.findViewById(R.id.ui_titlebar_help_btn).performClick();
            host.runFor(300);
            stored = store.getPrinterSelections();
            assertEquals(1, stored.size());
            assertEquals(9101, ((NetPrinterInfo) stored.get(0).getPrinter()).getPort());
        }
    }

    @Test
    public void refusesAWrongAddressAndDeletesAStoredPrinter() {
        ArrayList<PrinterSelection> stored = new ArrayList<>();
        stored.add(new PrinterSelection(new NetPrinterInfo("192.168.1.70", 9100),
                PrinterUsageMapper.fromUsage(PrinterUsage2.RECEIPT)));
        store.savePrinterSelections(stored);
        AndroidHost host = new AndroidHost();
        Activity settings = host.start(PrinterSettingsActivity.class);
        PrintScreens.tap(settings, "192.168.1.70:9100");
        Activity edit = host.runUntil(NetPrinterEditActivity.class, 2000);

        type(edit, R.id.layout_address, "192.168.1");
        edit.findViewById(R.id.ui_titlebar_help_btn).performClick();
        host.runFor(200);
        assertEquals("IP地址不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());

        edit.findViewById(R.id.group_edit).findViewById(R.id.btn_left).performClick();
        host.runFor(200);
        assertTrue(edit.isFinishing());
        assertTrue(store.getPrinterSelections().isEmpty());
        assertTrue(!AndroidHost.texts(settings).contains("192.168.1.70:9100"));
    }
}
