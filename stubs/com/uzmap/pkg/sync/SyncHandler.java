package com.uzmap.pkg.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the APICloud engine's sync handler (not served by the registry): the thread a sync
 * reports on; finish ends the sync after the given delay.
 */
public class SyncHandler extends Handler {

    private static final int FINISH = 1;

    private boolean finished;

    public SyncHandler(Looper looper) {
        super(looper);
    }

    public void finish(long delay) {
        sendEmptyMessageDelayed(FINISH, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FINISH) {
            finished = true;
            SyncUtils.log("sync finished");
        }
    }
}
