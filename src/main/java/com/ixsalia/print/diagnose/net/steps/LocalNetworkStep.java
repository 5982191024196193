package com.ixsalia.print.diagnose.net.steps;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.print.job.PrintJob;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device has an address of a local network (where network printers are), shown as the
 * step's message.
 */
public class LocalNetworkStep extends PrintJob {

    public LocalNetworkStep(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_local_network);
    }

    @Override
    protected boolean check(Result result) throws Exception {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (nif.isLoopback() || !nif.isUp()) {
                continue;
            }
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                    result.message = address.getHostAddress();
                    return true;
                }
            }
        }
        return false;
    }
}
