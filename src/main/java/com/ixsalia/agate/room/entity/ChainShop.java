/*
 * Room row for a chain shop login (phone, password, shop name, company ID) that also serves as a
 * selectable item in EntitySelectDialog, with the phone number as the item id and the shop name as
 * its displayed text.
 */
package com.ixsalia.agate.room.entity;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixsalia.ui.dialog.EntitySelectDialog;

@Entity(tableName = "t_chain_shop")
public class ChainShop implements EntitySelectDialog.ISelectItemEntity {
    /**
     * Null until inserted; with autoGenerate a null key lets SQLite assign the next row id.
     */
    @SuppressWarnings("WeakerAccess")
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id", typeAffinity = ColumnInfo.INTEGER)
    @Nullable
    public Long id;

    @SuppressWarnings("WeakerAccess")
    @ColumnInfo(name = "phone", typeAffinity = ColumnInfo.TEXT)
    public final String phone;

    /**
     * 密码
     */
    @SuppressWarnings("WeakerAccess")
    @ColumnInfo(name = "password", typeAffinity = ColumnInfo.TEXT)
    public final String password;

    @SuppressWarnings("WeakerAccess")
    @ColumnInfo(name = "shopName", typeAffinity = ColumnInfo.TEXT)
    public final String shopName;

    /**
     * 公司 ID
     */
    @SuppressWarnings("WeakerAccess")
    @ColumnInfo(name = "companyID", typeAffinity = ColumnInfo.TEXT)
    public final String companyID;

    /**
     * The id is not taken here, so a newly built shop stays null until setId or an insert gives it
     * a key.
     */
    public ChainShop(String phone, String password, String shopName,
            String companyID) {
        this.phone = phone;
        this.password = password;
        this.shopName = shopName;
        this.companyID = companyID;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getShopName() {
        return shopName;
    }

    public String getCompanyID() {
        return companyID;
    }

    @Override
    public long getIdOfItem() {
        // Parses the phone as a decimal long, so a null or non-numeric phone throws
        // NumberFormatException; two shops with the same phone give the same item id.
        return Long.parseLong(phone);
    }

    @Nullable
    public final Long getId() {
        return id;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return shopName;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        // Shop name first, then phone in brackets: phone "13800000000" and name "East" give
        // "East(13800000000)".
        return String.format("%2$s(%1$s)", phone, shopName);
    }

    /**
     * setter for {@link #id}
     */
    public final void setId(@Nullable Long id) {
        this.id = id;
    }

}
