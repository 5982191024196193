package com.ixsalia.entity;

/**
 * Who returns goods, from where, and why.
 */
public class ReturnInfoEntity {
    public String userName;
    public String address;
    public String reason;
}
