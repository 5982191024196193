package com.ixsalia.agate.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrinterSelectionManager;
import com.ixsalia.print.usage.PrinterUsageMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;
import host.CateringRunner;

/**
 * The printer settings list: the stored printers with their usages.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PrinterSettingsTest {

    @Before
    public void setUp() {
    }

    @Test
    public void showsTheStoredPrinters() {
        ArrayList<PrinterSelection> stored = new ArrayList<>();
        stored.add(new PrinterSelection(new NetPrinterInfo("192.168.1.50", 9100),
                PrinterUsageMapper.fromUsage(PrinterUsage2.RECEIPT)));
        stored.add(new PrinterSelection(new NetPrinterInfo("192.168.1.51", 9100),
                PrinterUsageMapper.fromUsage(PrinterUsage2.KITCHEN)));
        PrinterSelectionManager.getInstance(RuntimeEnvironment.getApplication()).savePrinterSelections(stored);

        Activity screen = new AndroidHost().start(PrinterSettingsActivity.class);
        List<String> texts = AndroidHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("192.168.1.50:9100"));
        assertTrue(texts.toString(), texts.contains("192.168.1.51:9100"));
        assertEquals(texts.toString(), 1, texts.stream().filter("厨打"::equals).count());
        assertTrue(texts.toString(), texts.contains("打印机设置"));
    }
}
