package com.ixsalia.print.diagnose.net.steps;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.print.job.PrintJob;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.type.net.NetPrintManager;
import com.ixsalia.print.model.type.net.NetPrinterInfo;

import printer.EscPosByteBuilder;

/**
 * A test page reaches the printer on its print port.
 */
public class TestPrintStep extends PrintJob {

    private final String ip;

    public TestPrintStep(Context context, String ip) {
        super(context);
        this.ip = ip;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_test_print);
    }

    @Override
    protected boolean check(Result result) {
        NetPrinterInfo printer = new NetPrinterInfo(ip, PrinterPortStep.PORT);
        PrintContent page = new PrintContent.PrintContentBuilder()
                .addText(context.getString(R.string.diagnose_net_printer_title) + ": " + ip)
                .build();
        int code = NetPrintManager.INSTANCE.print(printer, new EscPosByteBuilder().encode(page, printer));
        result.message = NetPrintManager.getErrorMessage(code);
        return code == NetPrintManager.SUCCESS;
    }
}
