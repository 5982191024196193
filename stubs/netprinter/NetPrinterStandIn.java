package netprinter;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for a network receipt/label printer (raw TCP printing, as on port 9100), which can't be
 * had here: a TCP listener on this machine that keeps every byte it is sent, in order.
 */
public final class NetPrinterStandIn implements Closeable {

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private NetPrinterStandIn(ServerSocket server) {
        this.server = server;
        Thread acceptor = new Thread(this::acceptLoop, "net-printer-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Listens on a free port of the loopback address. */
    public static NetPrinterStandIn start() throws IOException {
        return new NetPrinterStandIn(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
    }

    public String getAddress() {
        return server.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Everything received so far, over all connections. */
    public byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // closed, or the client went away: take the next connection
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
