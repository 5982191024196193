package com.ixsalia.kyanite.view.main;

import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.utils.AppPreferences;
import com.ixsalia.kyanite.utils.realm.RealmExecutor;

import permission.AccountPermissions;

/**
 * A logged-in account, kept as the login presenter keeps it: the user in Realm with its login
 * flag set, and its id, phone, role and shop in the preferences.
 */
final class LoginState {

    static LoginUserInfo logIn(String userId, String role, boolean reportAuth, boolean goodsAuth, int industry) {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(userId);
        user.setUserPhone("1380000" + userId);
        user.setInitPassword("123456");
        user.setShopID("1001");
        user.setDeviceId("示例便利店");
        user.setUserRole(role);
        boolean owner = AccountPermissions.getAdminRole().equals(role);
        user.setPrimary(owner || reportAuth);
        user.setAdmin(owner || goodsAuth);
        user.setManager(true);
        user.setOnline(owner);
        user.setUserType(industry);
        // as the login answer leaves a paid account: not on trial, valid for a week
        user.setLoginCount(1);
        user.setExpireTime(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        user.setUserId(userId);
        user.setLogin(true);
        user.setLastLoginTime(System.currentTimeMillis());
        AppPreferences preferences = App.application.getDataManager();
        preferences.setUserPhone(user.getUserPhone());
        preferences.setUserRole(role);
        preferences.setUserId(userId);
        preferences.setShopId(user.getShopID());
        RealmExecutor.Companion.getInstance(App.application).execute(realm -> {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();
            return null;
        });
        return user;
    }

    private LoginState() {
    }
}
