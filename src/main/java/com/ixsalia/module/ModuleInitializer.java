package com.ixsalia.module;

import android.app.Application;

import com.ixsalia.agate.config.UserConfig;

import java.util.HashMap;

import http.HttpClient2;
import http.ParamsBuilder;
import http.VipCreateView;

/**
 * Sets up the shared modules for the catering assistant: requests to the backend carry the
 * logged-in account (phone, password, shop id) with their own parameters.
 */
public final class ModuleInitializer {

    private ModuleInitializer() {
    }

    public static void init(Application application) {
        HttpClient2.setParamsBuilder(new ParamsBuilder() {
            @Override
            public String buildParams(HashMap<String, Object> params) {
                return new VipCreateView.Builder()
                        .setPhone(UserConfig.getPhone())
                        .setPassword(UserConfig.getPassword())
                        .setShopId(UserConfig.getShopId())
                        .addParams(params)
                        .build()
                        .toJson();
            }
        });
    }
}
