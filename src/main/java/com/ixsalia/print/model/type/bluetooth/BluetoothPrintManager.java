package com.ixsalia.print.model.type.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterManager;
import com.ixsalia.print.model.type.net.NetPrintManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import label.ByteBuilder;

/**
 * Bluetooth printers over an RFCOMM (serial port profile) socket, one socket per printer address.
 */
public enum BluetoothPrintManager implements PrinterManager {

    INSTANCE;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothAdapter adapter;
    private final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<>();

    public void init(Context context) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IllegalStateException("no bluetooth adapter");
        }
    }

    public boolean isInitialized() {
        return adapter != null;
    }

    @Override
    public boolean connect(PrinterInfo info) {
        if (info.getType() != PrinterInfo.TYPE_BLUETOOTH || adapter == null) {
            return false;
        }
        if (isConnected(info)) {
            return true;
        }
        BluetoothSocket socket = null;
        try {
            socket = adapter.getRemoteDevice(info.getIdentifier())
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            adapter.cancelDiscovery();
            socket.connect();
            sockets.put(info.getIdentifier(), socket);
            return true;
        } catch (IOException | RuntimeException e) {
            if (socket != null) try {
                socket.close();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    @Override
    public boolean isConnected(PrinterInfo info) {
        BluetoothSocket socket = sockets.get(info.getIdentifier());
        return socket != null && socket.isConnected();
    }

    @Override
    public int read(PrinterInfo info, byte[] buffer) {
        if (!connect(info)) {
            return -1;
        }
        try {
            InputStream in = sockets.get(info.getIdentifier()).getInputStream();
            int available = Math.min(in.available(), buffer.length);
            return in.read(buffer, 0, available);
        } catch (IOException e) {
            close(info);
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
        try {
            OutputStream out = sockets.get(info.getIdentifier()).getOutputStream();
            out.write(data.toByteArray());
            out.flush();
            job.setErrorCode(NetPrintManager.SUCCESS);
            job.markFinished();
        } catch (IOException e) {
            close(info);
            job.setErrorCode(NetPrintManager.ERROR_PRINT_FAILED);
            job.markFailed();
        }
    }

    private void close(PrinterInfo info) {
        BluetoothSocket socket = sockets.remove(info.getIdentifier());
        if (socket != null) try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
