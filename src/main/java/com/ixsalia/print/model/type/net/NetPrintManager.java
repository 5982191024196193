/*
 * Sends raw print data to network printers over TCP sockets through a single enum instance that
 * implements PrinterManager. The PrintJob overload encodes the job's contents and passes the bytes
 * to print(PrinterInfo, byte[]). That method connects with a retry loop, writes 1024-byte blocks
 * with a pause after each, closes the socket and returns a result code. A per-thread socket slot
 * is checked before connecting, but print and connect close the socket they used before returning,
 * so the next call finds it closed and opens a new connection. read opens its own connection each
 * time.
 */
package com.ixsalia.print.model.type.net;

import android.content.Context;
import android.util.Log;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterManager;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import label.ByteBuilder;

public enum NetPrintManager implements PrinterManager {

    INSTANCE;

    /**
     * Result codes returned by print and turned into text by getErrorMessage.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_PRINTER = 1;
    public static final int ERROR_PRINT_FAILED = 2;

    /**
     * Connect timeout in milliseconds, used by every socket connect in this class.
     */
    private static final int CHECK_TIMEOUT = 5000;
    private static final int MAX_LENGTH = 1024;
    /**
     * Milliseconds slept after each block. For example, 2500 bytes go out as blocks of 1024, 1024
     * and 452, with three 100 ms pauses, about 300 ms in all.
     */
    private static final int DELAY_PER_BLOCK = 100;

    /**
     * Number of connect attempts print makes. With zero or less the loop is skipped, so without a
     * live stored socket print returns ERROR_NO_PRINTER.
     */
    private int retry = 3;
    private boolean initialized = false;

    private ThreadLocal<Socket> socketThreadLocal = new ThreadLocal<>();

    public void init(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int print(PrinterInfo info, byte[] data) {
        if (info.getType() != PrinterInfo.TYPE_NET || !(info instanceof NetPrinterInfo)) {
            return ERROR_NO_PRINTER;
        }
        NetPrinterInfo netInfo = (NetPrinterInfo) info;

        Socket socket = null;
        int result = SUCCESS;

        // The thread's stored socket is reused only if it is connected, open and still writable.
        // Otherwise up to retry new sockets are tried, stopping at the first one that connects.
        socket = socketThreadLocal.get();
        if (socket == null || !socket.isConnected() || socket.isClosed() || socket.isOutputShutdown()){
            for (int i = 0; i < retry; i++) {
                Log.i("tag", "try "+i);
                socket = new Socket();
                try {
                    // Each attempt can wait up to CHECK_TIMEOUT, so three failed attempts take
                    // roughly 15 seconds.
                    socket.connect(new InetSocketAddress(
                            netInfo.getAddress(), netInfo.getPort()), CHECK_TIMEOUT);
                    Log.i("tag", "connect success");
                    result = SUCCESS;
                } catch (IOException e) {
                    Log.i("tag", "connect failed");
                    result = ERROR_NO_PRINTER;
                }
                if (socket.isConnected()) break;
            }
        }

        // The state is checked again whichever path produced the socket. If every attempt failed,
        // this check fails and the result is ERROR_NO_PRINTER.
        if (socket != null && socket.isConnected() && !socket.isClosed() && !socket.isOutputShutdown()) {
            socketThreadLocal.set(socket);
            try {
                OutputStream outStream = socket.getOutputStream();
                if (outStream != null) {//打印
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                    while (inputStream.available() > 0) {
                        // Each buffer is sized to the bytes left, capped at MAX_LENGTH, so read
                        // fills it completely from the ByteArrayInputStream. An empty data array
                        // skips the loop and still returns SUCCESS.
                        byte[] buf = new byte[Math.min(MAX_LENGTH, inputStream.available())];
                        inputStream.read(buf);
                        outStream.write(buf);
                        outStream.flush();
                        try {
                            Thread.sleep(DELAY_PER_BLOCK);
                        } catch (InterruptedException e) {
                            // The interrupt status is restored, and the interruption is raised as
                            // an IOException subclass, so the catch below reports
                            // ERROR_PRINT_FAILED.
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException("print interrupted");
                        }
                    }
                    // Closing a socket's output stream also closes the socket.
                    outStream.close();
                    result = SUCCESS;
                    Log.i("tag", "transfer successful");
                } else {
                    Log.i("tag", "what? null outStream");
                }
            } catch (IOException e) {
                Log.i("tag", "transfer failed");
                result = ERROR_PRINT_FAILED;
            }
        } else {
            result = ERROR_NO_PRINTER;
        }

        // Runs on every outcome, including for the socket just stored for this thread. Closing an
        // already closed socket has no effect.
        if (socket != null) try {
            socket.close();
        } catch (IOException ignored) {
        }

        return result;
    }

    @Override
    public boolean connect(PrinterInfo info) {
        if (info.getType() != PrinterInfo.TYPE_NET || !(info instanceof NetPrinterInfo)) {
            return false;
        }
        NetPrinterInfo netInfo = (NetPrinterInfo) info;

        boolean connected = false;
        Socket socket = socketThreadLocal.get();
        // A live stored socket counts as connected with no new connection attempt. Otherwise a
        // single connect is tried.
        if (socket != null && socket.isConnected() && !socket.isClosed() && !socket.isOutputShutdown()){
            connected = true;
        } else try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(
                    netInfo.getAddress(), netInfo.getPort()), CHECK_TIMEOUT);
            socketThreadLocal.set(socket);
            connected = true;
        } catch (IOException e) {
            // connection failed, report not connected
        } finally {
            // Both branches close the socket, even after a successful connect, so true only means
            // the printer accepted a connection.
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return connected;
    }

    @Override
    public int read(PrinterInfo info, byte[] buffer) {
        if (info.getType() != PrinterInfo.TYPE_NET || !(info instanceof NetPrinterInfo)) {
            return -1;
        }
        NetPrinterInfo netInfo = (NetPrinterInfo) info;

        int size = -1;
        // Every call opens a new connection and reads only what available() reports at that
        // moment, capped at buffer.length. It returns -1 if connecting or reading throws.
        Socket socket = new Socket();
        InputStream inputStream = null;
        try {
            socket.connect(new InetSocketAddress(
                    netInfo.getAddress(), netInfo.getPort()), CHECK_TIMEOUT);
            inputStream = socket.getInputStream();
        } catch (IOException ignored) {
        }

        if (inputStream != null) try {
            int available = Math.min(inputStream.available(), buffer.length);
            inputStream.read(buffer, 0, available);
            inputStream.close();
            size = available;
        } catch (IOException ignored) {
        }

        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public boolean isConnected(PrinterInfo info) {
        return false;
    }

    /**
     * Formats every content item with the job's encoder, joins them, and sends everything in one
     * print call. The result code and message are stored before the success or failure callback
     * runs.
     */
    @Override
    public void print(PrintJob printJob) {
        // The job is marked printing before encoding starts, so encoding and transfer both happen
        // in that state.
        printJob.markPrinting();
        ByteBuilder buffer = new ByteBuilder(0);
        List<PrintContent> contents = printJob.getContents();
        for(int i = 0, length = contents.size(); i < length; i++) {
            // Items are encoded one by one with the job's encoder and printer, and appended in
            // content order.
            buffer.append(printJob.getEncoder().encode(contents.get(i), printJob.getPrinter()));
        }
        int resultCode = print(printJob.getPrinter(), buffer.toByteArray());
        printJob.setErrorCode(resultCode);
        // The label gets the text for the code; for example, ERROR_NO_PRINTER gives Cannot connect
        // to printer.
        printJob.setLabel(getErrorMessage(resultCode));
        if (resultCode == SUCCESS) {
            printJob.markFinished();
        }else {
            printJob.markFailed();
        }
    }

    /**
     * Any code other than the three constants, such as -1, maps to Unknown.
     */
    public static String getErrorMessage(int errorCode){
        String errorMessage;
        switch (errorCode) {
            case SUCCESS:errorMessage = "Success";break;
            case ERROR_PRINT_FAILED:errorMessage = "Transfer failed";break;
            case ERROR_NO_PRINTER:errorMessage = "Cannot connect to printer";break;
            default:errorMessage = "Unknown";
        }
        return errorMessage;
    }
}
