package com.ixsalia.agate.more;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.R;

import app.config2.ApiConfig;

/**
 * Shares the app: its name and download address, through the apps that take text.
 */
public final class ShareUtil {

    private final Context context;

    private ShareUtil(Context context) {
        this.context = context;
    }

    public static ShareUtil getInstance(Context context) {
        return new ShareUtil(context);
    }

    public void shareLink() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " http://" + ApiConfig.downloadHost);
        context.startActivity(Intent.createChooser(send, context.getString(R.string.app_name)));
    }
}
