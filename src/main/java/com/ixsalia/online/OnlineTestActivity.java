/*
 * Shows the online test layout and, on creation, builds and logs an encrypted request holding the
 * stored credentials and one record whose three strings are empty.
 */
package com.ixsalia.online;

import android.app.Activity;
import android.os.Bundle;

import app.util.Logger;

import com.ixsalia.infrastructure.R;

public class OnlineTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test);

        OnlineRequestBuilder builder = new OnlineRequestBuilder(this);
        String encryptedParams = builder.buildEncryptedParams("", "", "");
        Logger.log("encryped params is: " + encryptedParams);

    }
}
