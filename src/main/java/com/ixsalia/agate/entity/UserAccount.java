package com.ixsalia.agate.entity;

/**
 * A login account kept on the device: its phone and its password, "-1" when the password is not
 * kept.
 */
public class UserAccount {

    public static final String NO_PASSWORD = "-1";

    private final String phone;
    private final String password;

    public UserAccount(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
