/*
 * Holds a VIP record plus the balances before and after a document. It is built either from full
 * supplier details or from just an id, the two amounts and a shop, with the card, phone, name,
 * balance and points filled in afterwards by setVipInfo.
 */
package com.ixsalia.entity;

public class BpartnerDocEntity extends VipEntity {
    public final double oldAmount;

    public BpartnerDocEntity(long supplierID, String supplierCode, String supplierName, String contactNumber, double chargeAmount, int point, double oldAmount, double newAmount, int belongShopID) {
        super(supplierID, supplierCode, supplierName,
                contactNumber, chargeAmount, 100,
                point, belongShopID);

        this.oldAmount = oldAmount;
        // newAmount is inherited from VipEntity, unlike oldAmount, which is final and set only
        // here.
        this.newAmount = newAmount;
    }

    public BpartnerDocEntity(long id, double oldAmount, double newAmount,
                             int belongShopID) {
        // This form leaves every other inherited field at its default until setVipInfo is called.
        super();
        ID = id;
        this.oldAmount = oldAmount;
        this.newAmount = newAmount;
        this.belongShopID = belongShopID;
    }

    public void setVipInfo(String card, String phone, String name, double balance, int point) {
        this.card = card;
        this.phone = phone;
        this.name = name;
        this.balance = balance;
        this.point = point;
    }
}
