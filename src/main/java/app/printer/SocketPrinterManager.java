/*
 * Sends raw bytes to network printers over TCP through a single enum instance. Each thread keeps
 * its own socket in a ThreadLocal. connect opens and stores one, while print(PrinterInfo, byte[])
 * reuses it or reconnects up to retry times, streams the data in chunks, and then closes it.
 * print(PrintJob) encodes the job's contents into one array, sends it through that path and
 * records the resulting code and message on the job. read uses its own short-lived connection.
 */
package app.printer;

import android.content.Context;
import android.util.Log;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterConnection;
import com.ixsalia.print.model.PrinterInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import label.ByteBuilder;

public enum  SocketPrinterManager implements PrinterConnection {
    INSTANCE;

    public static final int SUCCESS = 0;
    public static final int ERROR_NO_PRINTER=1;
    public static final int ERROR_PRINT_FAILED=2;

    /**
     * Maps the three result codes returned by print(PrinterInfo, byte[]) to text, and any other
     * value to "Unknown".
     */
    public static String getErrorMessage(int errorCode){
        switch (errorCode){
            case SUCCESS:
                return "Success";
            case ERROR_NO_PRINTER:
                return "Cannot connect to printer";
            case ERROR_PRINT_FAILED:
                return "Transfer failed";
            default:
                return "Unknown";
        }
    }


    private boolean initialized = false;
    /**
     * Number of connect attempts print makes when the thread has no usable socket; at zero or
     * below no attempt is made and print returns ERROR_NO_PRINTER.
     */
    private int retry=3;
    /**
     * Holds one socket per calling thread, so two threads never write over the same connection.
     */
    private ThreadLocal<Socket> socketThreadLocal = new ThreadLocal<>();

    public void init(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean connect(PrinterInfo info) {
        // Only a NetworkPrinter of TYPE_NET connects; any other printer gives false.
        if(info.getType() == PrinterInfo.TYPE_NET&&info instanceof NetworkPrinter){
            NetworkPrinter printer = (NetworkPrinter) info;
            Socket socket = socketThreadLocal.get();
            if (socket != null) {
                // A stored socket that is still connected, open and able to write is reused and
                // counts as a successful connect.
                if (socket.isConnected() && !socket.isClosed() && !socket.isOutputShutdown())
                    return true;
            }
            socket = new Socket();
            try {
                // Waits at most 5000 ms for the connection to open.
                socket.connect(new InetSocketAddress(printer.getAddress(), printer.getPort()),5000);
                socketThreadLocal.set(socket);
            } catch (IOException e) {
                return false;
            }finally {
                try {
                    // On success the new socket is the stored one and stays open; when connect
                    // threw, the ThreadLocal still holds the old value, so only the unused new
                    // socket is closed.
                    if (socketThreadLocal.get() != socket)
                        socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isConnected(PrinterInfo info) {
        return false;
    }

    @Override
    public void print(PrintJob job) {
        job.markPrinting();
        // Encodes each content in list order and joins the sections, so the printer gets one
        // transfer for the whole job.
        ByteBuilder byteBuilder = new ByteBuilder(0);
        List<PrintContent> list = job.getContents();
        for(PrintContent content:list){
            byte[] section = job.getEncoder().encode(content,job.getPrinter());
            byteBuilder.append(section);
        }
        int errorCode = print(job.getPrinter(),byteBuilder.toByteArray());
        job.setErrorCode(errorCode);
        job.setLabel(getErrorMessage(errorCode));
        // SUCCESS marks the job finished and any other code marks it failed; either way the code
        // and its message are set first.
        if(errorCode == SUCCESS){
            job.markFinished();
        }else{
            job.markFailed();
        }

    }

    /**
     * Reads at most the bytes already available and fitting in data, then closes the socket. With
     * 10 bytes available and data of length 4 it reads into data and returns 4. It returns -1 when
     * the printer is not a NetworkPrinter of TYPE_NET, connecting fails or reading throws.
     */
    public int read(PrinterInfo info,byte[] data){
        if(info.getType() == PrinterInfo.TYPE_NET&&info instanceof NetworkPrinter){
            NetworkPrinter printer = (NetworkPrinter) info;
            Socket socket = new Socket();
            int length = -1;
            InputStream in = null;
            try {
                socket.connect(new InetSocketAddress(printer.getAddress(), printer.getPort()),5000);
                in = socket.getInputStream();
            } catch (IOException e) {
            }
            if(in != null){
                try {
                    int available = Math.min(in.available(), data.length);
                    in.read(data,0,available);
                    in.close();
                    length = available;
                } catch (IOException e) {
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return length;
        }
        return -1;
    }

    public int print(PrinterInfo info,byte[] data){
        if(info.getType() == PrinterInfo.TYPE_NET&&info instanceof NetworkPrinter){
            NetworkPrinter printer = (NetworkPrinter) info;
            Socket socket = socketThreadLocal.get();
            int errorCode = ERROR_NO_PRINTER;
            boolean err = false;
            if (socket != null) {
                // A missing stored socket, or one that is closed, unconnected or shut down for
                // output, forces a reconnect.
                err = socket.isClosed() || !socket.isConnected() || socket.isOutputShutdown();
            }else {
                err = true;
            }
            if (err) {
                // 当前线程没有可用连接时重新连接, 最多尝试 retry 次
                for(int i = 0;i<retry;i++){
                    Log.i("tag","try "+i);
                    socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(printer.getAddress(), printer.getPort()),5000);
                        err = false;
                        Log.i("tag","connect success");
                    } catch (IOException e) {
                        err = true;
                        Log.i("tag","connect failed");
                    }
                    // Stops at the first successful connect; if all attempts fail, socket is an
                    // unconnected Socket, the check below fails and ERROR_NO_PRINTER is returned.
                    if(socket.isConnected())
                        break;
                }
            }
            if(socket!=null&&socket.isConnected()&&!socket.isClosed()&&!socket.isOutputShutdown()){
                // Stored before writing, but closed at the end of this call, so the next call on
                // this thread finds it closed and reconnects.
                socketThreadLocal.set(socket);
                try {
                    OutputStream out = socket.getOutputStream();
                    if(out != null) {
                        // 按 1024 字节分块发送, 每块之间停顿 100ms
                        ByteArrayInputStream in = new ByteArrayInputStream(data);
                        while (in.available()>0){
                            // A 2500-byte payload goes out as 1024, 1024 and 452 bytes, with a 100
                            // ms pause after each chunk.
                            byte[] buffer = new byte[Math.min(1024,in.available())];
                            in.read(buffer);
                            out.write(buffer);
                            out.flush();
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                // InterruptedIOException is an IOException, so the catch below
                                // turns an interrupt into ERROR_PRINT_FAILED.
                                throw new InterruptedIOException("print interrupted");
                            }
                        }
                        // Closing a socket's output stream also closes the socket.
                        out.close();
                        Log.i("tag","transfer successful");
                    }else{
                        Log.i("tag","what? null outStream");
                    }
                    // Every path reaching this line has a connected socket and err false, so this
                    // yields SUCCESS.
                    errorCode = err?ERROR_NO_PRINTER:SUCCESS;
                } catch (IOException e) {
                    Log.i("tag","transfer failed");
                    errorCode = ERROR_PRINT_FAILED;
                }
            }
            if(socket != null) {
                try {
                    // Runs on every NetworkPrinter path, so no connection stays open between
                    // calls.
                    socket.close();
                } catch (IOException e) {
                }
            }
            return errorCode;
        }
        return ERROR_NO_PRINTER;
    }
    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

}
