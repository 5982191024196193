package com.ixsalia.print.model.type.serial;

import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterManager;
import com.ixsalia.print.model.type.net.NetPrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import label.ByteBuilder;

/**
 * Serial printers written through their device file (the identifier is its path, e.g.
 * /dev/ttyS1); the port keeps the line settings the system gave it.
 */
public enum SerialPrintManager implements PrinterManager {

    INSTANCE;

    private boolean initialized = false;

    public void init(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean connect(PrinterInfo info) {
        if (info.getType() != PrinterInfo.TYPE_SERIAL) {
            return false;
        }
        File port = new File(info.getIdentifier());
        return port.exists() && port.canWrite();
    }

    @Override
    public boolean isConnected(PrinterInfo info) {
        return connect(info);
    }

    @Override
    public int read(PrinterInfo info, byte[] buffer) {
        if (!connect(info)) {
            return -1;
        }
        try (FileInputStream in = new FileInputStream(info.getIdentifier())) {
            int available = Math.min(in.available(), buffer.length);
            return in.read(buffer, 0, available);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void print(PrintJob job) {
        job.markPrinting();
        PrinterInfo info = job.getPrinter();
        if (!connect(info)) {
            job.setErrorCode(NetPrintManager.ERROR_NO_PRINTER);
            job.markFailed();
            return;
        }
        ByteBuilder data = new ByteBuilder(1024);
        for (PrintContent content : job.getContents()) {
            data.append(job.getEncoder().encode(content, info));
        }
        try (FileOutputStream out = new FileOutputStream(info.getIdentifier())) {
            out.write(data.toByteArray());
            out.flush();
            job.setErrorCode(NetPrintManager.SUCCESS);
            job.markFinished();
        } catch (IOException e) {
            job.setErrorCode(NetPrintManager.ERROR_PRINT_FAILED);
            job.markFailed();
        }
    }
}
