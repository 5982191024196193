package com.ixsalia.print.diagnose.net.steps;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.print.job.PrintJob;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The printer accepts a connection on the raw print port 9100.
 */
public class PrinterPortStep extends PrintJob {

    static final int PORT = 9100;
    static final int TIMEOUT = 3000;

    private final String ip;

    public PrinterPortStep(Context context, String ip) {
        super(context);
        this.ip = ip;
    }

    static boolean answers(String ip) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, PORT), TIMEOUT);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_printer_port);
    }

    @Override
    protected boolean check(Result result) {
        return answers(ip);
    }
}
