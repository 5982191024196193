package com.ixsalia.agate.report.viewmodel;

import android.os.Handler;
import android.os.Looper;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.login.LoginPresenter;
import com.ixsalia.agate.room.RootDatabase;
import com.ixsalia.agate.room.entity.ChainShop;
import com.ixsalia.basic.RootApplication;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.config2.ApiConfig;
import http.ApiResponse;

/**
 * Downloads the data of the account the app works with (UserConfig's phone and password) after a
 * login: the login answer's data gives the shop (shop_id, shop_name, industry), the user (user_id,
 * user_role), the company (companyID) and the company's shops (shopList: phone, password,
 * shop_name). They are kept in UserConfig and, for the shop picker, in the Room table of chain
 * shops; the login's session, as a cookie for the backend, in the app-wide cookie store (which the
 * logout sends). The callback runs on the main thread.
 */
public class ReportViewModel {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load() {
        final String phone = UserConfig.getPhone();
        final String password = UserConfig.getPassword();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean loaded;
                try {
                    ApiResponse response = LoginPresenter.requestLogin(phone, password);
                    loaded = response.isSuccess();
                    if (loaded) {
                        store(phone, password, new JSONObject(response.getMessage()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loaded = false;
                }
                final boolean success = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        }, "account-load").start();
    }

    private static void store(String phone, String password, JSONObject data) throws Exception {
        UserConfig.setAccountInfo(phone, password, data.optString("shop_id"), data.optString("user_id"),
                data.optString("shop_name"), data.optString("user_role"));
        BasicClientCookie session = new BasicClientCookie("session", data.optString("session"));
        session.setDomain(URI.create(ApiConfig.backendUrl).getHost());
        MyApplication.mCookieStore = new BasicCookieStore();
        MyApplication.mCookieStore.addCookie(session);
        String companyId = data.optString("companyID");
        JSONArray shopList = data.optJSONArray("shopList");
        UserConfig.setShopDetails(data.optString("industry"), companyId, shopList == null || shopList.length() <= 1);
        List<ChainShop> shops = new ArrayList<>();
        if (shopList != null) {
            for (int i = 0; i < shopList.length(); i++) {
                JSONObject shop = shopList.getJSONObject(i);
                shops.add(new ChainShop(shop.getString("phone"), shop.getString("password"),
                        shop.getString("shop_name"), companyId));
            }
        }
        RootDatabase database = RootDatabase.getInstance(RootApplication.getAppContext());
        database.getDao().deleteShops(companyId);
        database.getDao().insertShops(shops);
    }
}
