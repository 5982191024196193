package com.ixsalia.agate.login;

import android.content.Context;

import com.ixsalia.agate.entity.UserAccount;

import java.util.ArrayList;

/**
 * The login screen and its presenter.
 */
public interface LoginContract {

    interface LoginView {
        void showUser(UserAccount user);

        void goToMain();

        Context getContext();
    }

    interface Presenter {
        void start();

        ArrayList<UserAccount> getUserList();

        /** The account used last, or an empty one. */
        UserAccount getDefaultUser();

        /** The kept account of the phone, or one without password. */
        UserAccount getUser(String phone);

        void saveUser(UserAccount user, boolean savePassword);

        void deleteUser(UserAccount user);

        /** Checks phone and password with the server. */
        void verify(String phone, String password, VerifyCallback callback);
    }

    interface VerifyCallback {
        void onSuccess();

        void onFailure(String log);
    }
}
