package com.ixsalia.dcb.api.client;

import android.content.Context;

import com.ixsalia.agate.util.IpStore;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.dcb.api.search.ServerDiscoveryTask;

import java.util.ArrayList;

/**
 * What BootReceiver's search found: the first host becomes the stored one and the link is
 * restarted to it; none found clears the address unless a link is up.
 */
public class BootCallback implements ServerDiscoveryTask.Listener {

    private final BootReceiver receiver;
    private final Context context;

    public BootCallback(BootReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onFound(ArrayList<String> sIPs) {
        IpStore.log("_client", "Find ip:" + sIPs.get(0));
        BootReceiver.getStore(receiver).setServerIp(sIPs.get(0));
        ServerConnectService.actionStop(context);
        ServerConnectService.actionStart(context);
    }

    @Override
    public void onNotFound() {
        if (!ServerConnectService.isActive()) {
            BootReceiver.getStore(receiver).setServerIp(null);
        }
        ConnectState.state = 0;
        ConnectState.send(context, new int[]{2001, 2004}, 1005, 0, "");
    }
}
