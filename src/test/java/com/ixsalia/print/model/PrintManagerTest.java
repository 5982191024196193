package com.ixsalia.print.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        }
    }
}
