package com.ixsalia.agate.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.agate.entity.UserAccount;
import com.ixsalia.basic.RootApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The login accounts kept on the device ("agate_login" preferences), the one used last first.
 */
public class LoginModel {

    private final SharedPreferences prefs = RootApplication.getAppContext()
            .getSharedPreferences("agate_login", Context.MODE_PRIVATE);

    public ArrayList<UserAccount> loadUsers() {
        ArrayList<UserAccount> users = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                users.add(new UserAccount(item.getString("phone"), item.getString("password")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    public void storeUsers(ArrayList<UserAccount> users) {
        JSONArray array = new JSONArray();
        try {
            for (UserAccount user : users) {
                array.put(new JSONObject().put("phone", user.getPhone()).put("password", user.getPassword()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("accounts", array.toString()).commit();
    }
}
