/*
 * Serializable notification object; fromJSON returns a new empty instance without reading its
 * argument.
 */
package com.ixsalia.entity;

import java.io.Serializable;

/**
 * 通知对象
 */
public class NotificationEntity implements Serializable {
    public static  NotificationEntity fromJSON(String o){
        return new NotificationEntity();
    }
}
