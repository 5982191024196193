package com.ixsalia.agate.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixsalia.agate.R;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.entity.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;

import app.config2.ApiConfig;
import device.DeviceIdHelper;
import http.ApiResponse;
import http.HttpClient2;

/**
 * Keeps the login accounts and checks a login with the server: POST {account, pwd, device_id}
 * to ApiConfig.assistantUserLoginUrl; the answer's "result" tells whether they match, its
 * "message" why not.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final LoginModel model;
    private final LoginContract.LoginView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<UserAccount> users;

    public LoginPresenter(LoginModel model, LoginContract.LoginView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void start() {
        users = model.loadUsers();
    }

    @Override
    public ArrayList<UserAccount> getUserList() {
        return users;
    }

    @Override
    public UserAccount getDefaultUser() {
        return users.isEmpty() ? new UserAccount("", UserAccount.NO_PASSWORD) : users.get(0);
    }

    @Override
    public UserAccount getUser(String phone) {
        for (UserAccount user : users) {
            if (user.getPhone().equals(phone)) {
                return user;
            }
        }
        return new UserAccount(phone, UserAccount.NO_PASSWORD);
    }

    /**
     * Keeps the account first in the list (its password only when asked) and makes it the
     * account the app works with.
     */
    @Override
    public void saveUser(UserAccount user, boolean savePassword) {
        removeUser(user.getPhone());
        users.add(0, new UserAccount(user.getPhone(), savePassword ? user.getPassword() : UserAccount.NO_PASSWORD));
        model.storeUsers(users);
        UserConfig.setAccountInfo(user.getPhone(), user.getPassword(), UserConfig.getShopId(),
                UserConfig.getUserId(), UserConfig.getShopName(), UserConfig.getUserRole());
    }

    @Override
    public void deleteUser(UserAccount user) {
        removeUser(user.getPhone());
        model.storeUsers(users);
    }

    private void removeUser(String phone) {
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getPhone().equals(phone)) {
                users.remove(i);
            }
        }
    }

    @Override
    public void verify(final String phone, final String password, final LoginContract.VerifyCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failure;
                try {
                    ApiResponse response = requestLogin(phone, password);
                    failure = response.isSuccess() ? null : response.getMessage();
                    if (failure != null && TextUtils.isEmpty(failure)) {
                        failure = view.getContext().getString(R.string.downLoad_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failure = view.getContext().getString(R.string.check_network);
                }
                final String log = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (log == null) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(log);
                        }
                    }
                });
            }
        }, "login-verify").start();
    }

    /**
     * The login request of the account; its data describes the account (see ReportViewModel).
     */
    public static ApiResponse requestLogin(String phone, String password) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", phone);
        params.put("pwd", password);
        params.put("device_id", DeviceIdHelper.getDeviceID());
        HttpClient2 client = HttpClient2.apiClient;
        client.setLogEnabled(false);
        try {
            return client.request(client.buildParams(params), ApiConfig.assistantUserLoginUrl, HttpClient2.MODE_JSON);
        } finally {
            client.setLogEnabled(true);
        }
    }
}
