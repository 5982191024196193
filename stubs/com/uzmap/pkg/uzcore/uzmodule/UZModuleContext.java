package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's module call context (not served by the registry): the call's
 * results go back to its caller (no page runs here, so to the log) until the call is interrupted
 * or a result is marked as the last one.
 */
public class UZModuleContext {

    private boolean finished;

    public void success(JSONObject result, boolean delete) {
        if (finished) {
            return;
        }
        Log.i("UZModuleContext", String.valueOf(result));
        finished = delete;
    }

    public void interrupt() {
        finished = true;
    }
}
