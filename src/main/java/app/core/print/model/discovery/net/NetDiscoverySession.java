package app.core.print.model.discovery.net;

import com.ixsalia.print.model.AbstractPrinter;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.type.net.NetPrinterInfo;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Finds network printers: every address of the device's /24 networks that accepts a connection on
 * the raw print port 9100.
 */
public class NetDiscoverySession extends AbstractPrinter {

    private static final int PORT = 9100;
    private static final int TIMEOUT = 300;

    @Override
    public void start() {
        connect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExecutorService probes = Executors.newFixedThreadPool(32);
                try {
                    for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (nif.isLoopback() || !nif.isUp()) continue;
                        for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                            if (!(address instanceof Inet4Address)) continue;
                            byte[] ip = address.getAddress();
                            String prefix = (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + ".";
                            for (int host = 1; host < 255; host++) {
                                probe(probes, prefix + host);
                            }
                        }
                    }
                    probes.shutdown();
                    probes.awaitTermination(1, TimeUnit.MINUTES);
                    finish();
                } catch (IOException | InterruptedException e) {
                    probes.shutdownNow();
                    fail();
                }
            }
        }).start();
    }

    private void probe(ExecutorService probes, final String address) {
        probes.execute(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, PORT), TIMEOUT);
                    addEntry(BluetoothPrinterManager.INSTANCE.getPrinter(new NetPrinterInfo(address, PORT)));
                } catch (IOException ignored) {
                }
            }
        });
    }
}
