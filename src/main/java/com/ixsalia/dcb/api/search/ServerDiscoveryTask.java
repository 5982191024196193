package com.ixsalia.dcb.api.search;

import android.content.Context;

import com.ixsalia.agate.util.IpStore;
import com.ixsalia.dcb.api.common.SearchConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Looks for desktop hosts on the LAN: sends "dcb-search" to SearchConfig.searchAddress on the
 * search port and gathers, for two seconds, the addresses of the hosts that answer.
 */
public class ServerDiscoveryTask extends Thread {

    public interface Listener {
        void onFound(ArrayList<String> sIPs);

        void onNotFound();
    }

    private final Listener listener;

    public ServerDiscoveryTask(Context context, Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList<String> found = new ArrayList<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(2000);
            byte[] probe = "dcb-search".getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(probe, probe.length,
                    InetAddress.getByName(SearchConfig.searchAddress), SearchConfig.SEARCH_PORT));
            byte[] buffer = new byte[512];
            while (true) {
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                socket.receive(answer);
                String ip = answer.getAddress().getHostAddress();
                if (!found.contains(ip)) {
                    found.add(ip);
                }
            }
        } catch (SocketTimeoutException e) {
            // the answers are in
        } catch (Exception e) {
            IpStore.logError("search: " + e);
        }
        if (found.isEmpty()) {
            listener.onNotFound();
        } else {
            listener.onFound(found);
        }
    }
}
