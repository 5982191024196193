package com.ixsalia.agate.more;

import app.config2.ApiConfig;

/**
 * The shop's messages: the catering message page of the server.
 */
public class PhoneMessageActivity extends SimpleWebViewActivity {

    @Override
    protected String getUrlString() {
        return ApiConfig.cateringMessageUrl;
    }
}
