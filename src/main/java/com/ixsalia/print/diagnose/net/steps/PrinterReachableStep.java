package com.ixsalia.print.diagnose.net.steps;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.print.job.PrintJob;

import java.net.InetAddress;

/**
 * The printer's address answers (ICMP, or its print port). Fails when the address cannot be
 * reached from here, e.g. a printer set to another network.
 */
public class PrinterReachableStep extends PrintJob {

    private final String ip;

    public PrinterReachableStep(Context context, String ip) {
        super(context);
        this.ip = ip;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_printer_reachable);
    }

    @Override
    protected boolean check(Result result) throws Exception {
        return InetAddress.getByName(ip).isReachable(PrinterPortStep.TIMEOUT)
                || PrinterPortStep.answers(ip);
    }
}
