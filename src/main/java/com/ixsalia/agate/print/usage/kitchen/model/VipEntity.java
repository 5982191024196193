/*
 * Plain serializable record of a member card: identity, contact details, balance, discount,
 * points, level, and charge and consumption figures, all in public fields with no checks.
 */
package com.ixsalia.agate.print.usage.kitchen.model;

import java.io.Serializable;

public class VipEntity implements Serializable{

    public long ID;
    public String card;
    public String name;
    public String phone;
    public double balance;
    public double discount;
    public int belongShopID;

    public double chargeAmount;
    public double chargeGrantAmount;
    public double newAmount;
    public long chargeId;

    public int point;
    public String status;
    public String levelName;

    public long levelNumber;

    public String createTime;
    public String lastestTime;
    public double consumeTimes;
    public String birthday;
    public double totalConsume;

    /**
     * Fills only the identity, contact, balance, discount and shop fields; the others keep Java
     * defaults (0 or null) until they are assigned directly.
     */
    public VipEntity(long ID, String card, String name, String phone, double balance, double discount, int belongShopID) {
        this.ID = ID;
        this.card = card;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.belongShopID = belongShopID;
    }

    /**
     * Leaves every field at its default, for code that assigns the public fields one by one.
     */
    public VipEntity(){

    }
}
