/*
 * An immutable, serializable contact record for a member found by phone: identity, gender, address
 * parts, and optional card, rank, birthday and balance. Two helpers build display strings from a
 * given instance.
 */
package com.ixsalia.entity;

import android.content.Context;

import com.ixsalia.resources.R;
import com.ixsalia.util.MoneyUtils;

import java.io.Serializable;

public class PhoneEntity implements Serializable {
    public final long ID;
    public final String name;
    public final String phone;
    public final int gender;
    public final String area;
    public final String address;
    public final String landMark;
    public final String cardNo;
    public final String balance;
    public final String birthday;
    public final String memberRank;

    public PhoneEntity(long member_ID, String member_name, String member_phone, int gender,
                       String member_area, String member_address, String member_land_mark) {
        // The short form passes null for card number, rank, birthday and balance.
        this(member_ID, member_name, member_phone,
                gender, member_area, member_address,
                member_land_mark, null, null,
                null, null);
    }

    public PhoneEntity(long member_ID, String member_name, String member_phone, int gender,
                       String member_area, String member_address, String member_land_mark,
                       String cardNo, String memberRank, String birthday, String balance/**余额*/) {
        ID = member_ID;
        name = member_name;
        phone = member_phone;
        this.gender = gender;
        this.area = member_area;
        this.address = member_address;
        this.landMark = member_land_mark;
        this.cardNo = cardNo;
        this.balance = balance;
        // The birthday is stored only after it passes through CustomerVipEntity.settingBirthday,
        // including the null from the short constructor.
        this.birthday = CustomerVipEntity.settingBirthday(birthday);
        this.memberRank = memberRank;
    }

    /**
     * Reads from the argument, not from this. Example: area "A", address "B", landMark "C" give
     * "A`B`C"; a null part appears as "null".
     */
    public String getPhonerAddress(PhoneEntity phoneEntity) {
        return phoneEntity.area + "`" + phoneEntity.address + "`" + phoneEntity.landMark;
    }

    public String getPhonerName(PhoneEntity phoneEntity, Context context) {
        // Gender values accepted by MoneyUtils.isNonZero get the male label; all others get the
        // female label.
        if (MoneyUtils.isNonZero(phoneEntity.gender)) {
            return phoneEntity.name + " " + context.getString(R.string.telephone_gender_male);
        } else {
            return phoneEntity.name + " " + context.getString(R.string.telephone_gender_female);
        }
    }
}
