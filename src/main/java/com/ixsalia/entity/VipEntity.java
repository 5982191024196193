/*
 * Models a store member with card, contact, balance, discount, points, level, recharge and
 * validity data, created by public constructors or the nested builder. Validity hinges on endTime,
 * a millisecond timestamp kept as text, where 0 means never expiring. isMemberEffective tests it
 * numerically, and the two getEffectivePeriodString overloads turn createTime and endTime into a
 * label from the app's string resources. isNull treats a missing entity and one with ID 0 as no
 * member.
 */
package com.ixsalia.entity;

import androidx.annotation.Keep;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.resource.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Keep
public class VipEntity implements Serializable {

    /**
     * FOREVER, equal to 0, doubles as the endTime value meaning no expiry in the checks below.
     */
    public static final int MEMBER_EFFECTIVE_FOREVER = 0;

    public static final int MEMBER_EFFECTIVE_A_YEARE = 1;

    public static final int MEMBER_EFFECTIVE_HALF_ONE_YEAR = 2;

    public static final int MEMBER_EFFECTIVE_ONE_MONTH = 3;

    public static final int MEMBER_EFFECTIVE_CUSTOME = 4;

    public long ID;
    public String card;
    public String phone;
    public String name;
    public String status;
    private String birthday;
    public double balance;
    public double discount;
    public long point;
    public long levelNumber;
    public String levelName;

    /**
     * Parsed with Long.valueOf by both period getters, as is createTime, so a null or non-numeric
     * value makes them throw NumberFormatException.
     */
    public String endTime;
    public String createTime;
    public String lastestTime;
    public double totalConsume;
    public double consumeTimes;
    public double newAmount;
    public long chargeId;
    public double chargeAmount;
    public double chargeGrantAmount;
    public String chargeTime;
    public long chageType;
    public double changePoint;
    public String remark;
    public String nowTime;//当前时间
    public int belongShopID;
    public VipPasswordEntity vipPasswordEntity;

    /**
     * Shared placeholder with ID 0, so isNull reports it as no member.
     */
    public static final VipEntity VIP_ENTITY_NONE = new VipEntity(0, "","","",0,0,0,0);

    /**
     * Example: nowTime 1000 with endTime 1000 or 1500 is effective, endTime 999 is not, and
     * endTime 0 is effective at any time.
     */
    public static boolean isMemberEffective(long nowTime, long endTime){

        if (endTime == VipEntity.MEMBER_EFFECTIVE_FOREVER){
            //如果是永久有效的话
            return true;
        }
        //当前时间大于截至时间的话
        return !(endTime < nowTime);
    }

    /**
     * Delegates to Object, so equality is reference identity: two entities with the same ID are
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Returns true for null and for any entity whose ID is 0, so VIP_ENTITY_NONE gets the same
     * answer as null.
     */
    public static boolean isNull(VipEntity vipEntity) {
        if (vipEntity == null) {
            return true;
        }
        return !(vipEntity.ID != 0);
    }

    public VipEntity() {

    }

    public VipEntity(long id, String card, String name, String phone,double balance,double discount,int point,int belongShopID) {
        this.ID = id;
        this.card = card;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.point = point;
        this.belongShopID = belongShopID;
    }
    private VipEntity(VipEntityBuilder builder) {
        this.ID = builder.id;
        this.card = builder.card;
        this.name = builder.name;
        this.phone = builder.phone;
        this.balance = builder.balance;
        // Birthday passes through CustomerEntity.settingBirthday, the same call setBirthday makes,
        // so both ways of setting it store the same form.
        this.birthday = CustomerEntity.settingBirthday(builder.birthday);
        this.status = builder.status;
        this.point = builder.point;
        this.createTime = builder.createTime;
        this.lastestTime = builder.lastestTime;
        this.discount = builder.discount;
        this.totalConsume = builder.totalConsume;
        this.consumeTimes = builder.consumeTimes;
        this.levelNumber = builder.levelNumber;
        this.levelName = builder.levelName;
        this.newAmount = builder.newAmount;
        this.chargeId = builder.chargeId;
        this.chargeAmount = builder.chargeAmount;
        this.chargeGrantAmount = builder.chargeGrantAmount;
        this.belongShopID = builder.belongShopID;
        this.remark = builder.remark;
        this.vipPasswordEntity = builder.vipPasswordEntity;
        this.chargeTime = builder.chargeTime;
        this.endTime = builder.endTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = CustomerEntity.settingBirthday(birthday);
    }

    /**
     * Checks run in order: expiry, then the forever case, then known lengths by whole days between
     * createTime and endTime, else endTime as a date. Example: createTime 1000000000000 and
     * endTime 1031536000000 give 365 days and label index 1 while nowTime is not past the end. The
     * resource array must hold at least four labels.
     */
    public String getEffectivePeriodString(long nowTime) {

        String[] memberEffectivePeriodArray = RootApplication.getAppContext()
                .getResources()
                .getStringArray(R.array.list_member_effective_period);
        //时间差
        long startTime, endEffectiveTime, timeEffective;
        startTime = Long.valueOf(createTime);
        endEffectiveTime = Long.valueOf(endTime);
        timeEffective = endEffectiveTime - startTime;

        // timeEffective equals -startTime exactly when endTime is 0, so the second branch is the
        // forever case, which the first branch excludes.
        if (endEffectiveTime != VipEntity.MEMBER_EFFECTIVE_FOREVER && nowTime > endEffectiveTime) {
            //如果当前时间大于结束时间 就是过期了
            return RootApplication.getAppContext().getString(R.string.member_expired);
        } else if (timeEffective == -startTime) {
            //结束时间为0 说明是长期有效
            return memberEffectivePeriodArray[0];
        } else {
            // toDays truncates, so a span just short of 365 days gives 364; each accepted pair
            // absorbs that, while 366 or 31 days falls through to the date format.
            long days = TimeUnit.MILLISECONDS.toDays(timeEffective);
            if (days == 364 || days == 365) {
                return memberEffectivePeriodArray[1];
            } else if (days == 182 || days == 183) {
                return memberEffectivePeriodArray[2];
            } else if (days == 29 || days == 30) {
                return memberEffectivePeriodArray[3];
            }
            // Formats in the device's default time zone, so the same endTime can show a different
            // calendar date in other zones.
            SimpleDateFormat dateFormat  =new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.format(new Date(endEffectiveTime));
        }
    }

    /**
     * 获取有效期的字符串
     */
    public String getEffectivePeriodString() {
        // Same rules as the overload taking nowTime, with the device clock as the current time; a
        // change to one must be copied to the other.
        String[] memberEffectivePeriodArray = RootApplication.getAppContext()
                .getResources()
                .getStringArray(R.array.list_member_effective_period);
        //时间差
        long effectiveStartTime, effectiveEndTime, effectiveEndTimeMillisecond;
        effectiveStartTime = Long.valueOf(createTime);
        effectiveEndTime = Long.valueOf(endTime);
        effectiveEndTimeMillisecond = effectiveEndTime - effectiveStartTime;

        if (effectiveEndTime != VipEntity.MEMBER_EFFECTIVE_FOREVER && System.currentTimeMillis() > effectiveEndTime) {
            //如果当前时间大于结束时间 就是过期了
            return RootApplication.getAppContext().getString(R.string.member_expired);
        } else if (effectiveEndTimeMillisecond == -effectiveStartTime) {
            //结束时间为0 说明是长期有效
            return memberEffectivePeriodArray[0];
        } else {
            long days = TimeUnit.MILLISECONDS.toDays(effectiveEndTimeMillisecond);
            if (days == 364 || days == 365) {
                return memberEffectivePeriodArray[1];
            } else if (days == 182 || days == 183) {
                return memberEffectivePeriodArray[2];
            } else if (days == 29 || days == 30) {
                return memberEffectivePeriodArray[3];
            }
            SimpleDateFormat dateFormat  =new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.format(new Date(effectiveEndTime));
        }
    }

    public static class VipEntityBuilder {
        /**
         * Final, so only the constructor sets it, together with card and phone.
         */
        private final long id;
        private String card;
        private String phone;
        private String name;
        private String status;
        private String birthday;
        private double balance;
        private double discount;
        private int point;
        private long levelNumber;
        private String levelName;
        private String endTime;

        private String createTime;
        private String lastestTime;
        private double totalConsume;
        private double consumeTimes;
        public double newAmount;
        private long chargeId;
        private double chargeAmount;
        private double chargeGrantAmount;
        private int belongShopID;

        public String chargeTime;
        private String remark;
        private VipPasswordEntity vipPasswordEntity;

        public VipEntityBuilder(long id, String card, String phone) {
            this.id = id;
            this.card = card;
            this.phone = phone;
        }

        public VipEntity build() {
            return new VipEntity(this);
        }
    }

}
