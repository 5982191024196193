package com.ixsalia.agate.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.print.usage.UsageSettingsStore;
import com.ixsalia.agate.print.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.agate.print.usage.receipt.model.ReceiptPrintSettings;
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

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import host.AndroidHost;
import netprinter.NetPrinterStandIn;
import host.CateringRunner;

/**
 * The receipt print settings screen shows a receipt laid out by the stored settings, and stores
 * what is changed; its test print fills the paper of the settings.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReceiptPreviewTest {

    @Before
    public void setUp() {
    }

    private static String lineWith(String text, Activity screen) {
        String preview = ((TextView) screen.findViewById(R.id.tv_preview)).getText().toString();
        for (String line : preview.split("\n")) {
            if (line.contains(text)) {
                return line;
            }
        }
        throw new AssertionError(preview);
    }

    @Test
    public void rendersTheReceiptFromTheSettings() {
        ReceiptPrintSettings settings = new ReceiptPrintSettings();
        settings.setTitle("小馆");
        settings.setBottom("谢谢光临");
        settings.setWidth(80);
        UsageSettingsStore.save(RuntimeEnvironment.getApplication(), UsageSettingsStore.RECEIPT, settings);

        AndroidHost host = new AndroidHost();
        Activity screen = host.start(ReceiptPreviewActivity.class);
        assertTrue(AndroidHost.texts(screen).contains("80mm"));
        assertEquals(48, lineWith("合计", screen).getBytes(Charset.forName("GB18030")).length);
        lineWith("小馆", screen);
        lineWith("谢谢光临", screen);

        screen.findViewById(R.id.layout_width).performClick();
        PrintScreens.pick(0);
        assertEquals(32, lineWith("合计", screen).getBytes(Charset.forName("GB18030")).length);
        screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
        assertEquals(58, UsageSettingsStore.load(RuntimeEnvironment.getApplication(), UsageSettingsStore.RECEIPT,
                new ReceiptPrintSettings()).getWidth());
    }

    @Test
    public void testPrintDividersSpanTheReceiptPaper() throws Exception {
        PrintManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        ReceiptPrintSettings settings = new ReceiptPrintSettings();
        settings.setWidth(80);
        UsageSettingsStore.save(RuntimeEnvironment.getApplication(), UsageSettingsStore.RECEIPT, settings);
        try (NetPrinterStandIn device = NetPrinterStandIn.start()) {
            ArrayList<PrinterSelection> printers = new ArrayList<>();
            printers.add(new PrinterSelection(new NetPrinterInfo(device.getAddress(), device.getPort()),
                    PrinterUsageMapper.fromUsage(PrinterUsage2.RECEIPT)));
            PrinterSelectionManager.getInstance(RuntimeEnvironment.getApplication()).savePrinterSelections(printers);
            AndroidHost host = new AndroidHost();
            host.start(ReceiptPreviewActivity.class).findViewById(R.id.btn_test_print).performClick();
            host.waitFor(() -> new String(device.received(), Charset.forName("GB18030")).contains("合计"));

            String printed = new String(device.received(), Charset.forName("GB18030"));
            assertTrue(printed, printed.contains(String.join("", Collections.nCopies(48, "=")) + "\n"));
        }
    }
}
