/*
 * Represents a shop login entry that can be shown in a dialog, and builds the list of such entries
 * from the logged-in user's stored data. getShopList parses a JSON array kept in the login info's
 * avatar URL field. It gives every entry the login info's access token as its company ID. The id
 * is optional and is set apart from the four constructor values.
 */
package com.ixsalia.kyanite.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.ixsalia.kyanite.base.App;
import com.ixsalia.ui.dialog.DialogItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopAccount implements DialogItem {
    @Nullable
    private Long id;
    private final String phone;
    private final String password;
    private final String shopName;
    private final String companyID;

    public ShopAccount(String phone, String password, String shopName, String companyID) {
        this.phone = phone;
        this.password = password;
        this.shopName = shopName;
        this.companyID = companyID;
    }

    public static ArrayList<ShopAccount> getShopList() {
        ArrayList<ShopAccount> shopAccounts = new ArrayList<>();
        try {
            // Any failure below, such as malformed JSON, a key missing for getString or absent
            // login info, is caught, and the list keeps the entries parsed before it.
            final String shopListJson = App.application.getLoginUserInfo().getAvatarUrl();

            if (StringUtils.isEmpty(shopListJson)) {
                return shopAccounts;
            }

            final String companyID = App.application.getLoginUserInfo().getAccessToken();

            JSONArray jsonArray = new JSONArray(shopListJson);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String phone = jsonObject.getString("phone");
                String password = jsonObject.getString("password");
                String shopName = jsonObject.getString("shopName");
                shopAccounts.add(new ShopAccount(phone, password, shopName, companyID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shopAccounts;
    }


    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The copy carries phone, password, shop name and company ID but leaves id null.
        return new ShopAccount(this.phone, this.password, this.shopName, this.companyID);
    }

    public String getCompanyID() {
        return this.companyID;
    }

    @Nullable
    public final Long getId() {
        return this.id;
    }

    @Override
    public long getIdOfItem() {
        // The phone must be all digits within long range, or parseLong throws
        // NumberFormatException.
        return Long.parseLong(this.phone);
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getShopName() {
        return this.shopName;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        // Shown as the phone followed by the shop name in parentheses.
        return String.format("%s(%s)", this.phone, this.shopName);
    }

    @Override
    public CharSequence getTextOfTextView() {
        return this.shopName;
    }

    public final void setId(@Nullable Long id) {
        this.id = id;
    }

}
