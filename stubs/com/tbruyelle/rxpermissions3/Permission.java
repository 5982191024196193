/*
 * Stand-in for com.github.tbruyelle:rxpermissions 0.12 (not served by the registry): the answer
 * for one permission.
 */
package com.tbruyelle.rxpermissions3;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
