package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.type.usb.UsbPrintManager;
import com.ixsalia.print.model.type.usb.UsbPrinter;

import printer.EscPosByteBuilder;

/**
 * A test page goes out to the printer.
 */
public class PrintTestStep extends UsbStep {

    public PrintTestStep(Context context, int vendorId, int productId) {
        super(context, vendorId, productId);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_usb_print);
    }

    @Override
    protected boolean check(Result result) {
        UsbPrinter printer = new UsbPrinter(vendorId, productId, "");
        PrintContent page = new PrintContent.PrintContentBuilder()
                .addText(context.getString(R.string.diagnose_usb_printer_title) + ": " + vendorId + "_" + productId)
                .build();
        PrintJob job = new PrintJob(printer, page, new EscPosByteBuilder());
        final int[] end = {0};
        job.setStateListener(new PrintJob.StateListener() {
            @Override
            public void onStateChanged(PrintJob printJob, int state) {
                end[0] = state;
            }
        });
        UsbPrintManager.INSTANCE.init(context);
        UsbPrintManager.INSTANCE.print(job);
        return end[0] == 4;
    }
}
