package com.ixsalia.print.diagnose.net.steps;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.utils.NetworkUtils;
import com.ixsalia.print.job.PrintJob;

/**
 * The device has a network connection.
 */
public class NetworkConnectedStep extends PrintJob {

    public NetworkConnectedStep(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_network_connected);
    }

    @Override
    protected boolean check(Result result) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
