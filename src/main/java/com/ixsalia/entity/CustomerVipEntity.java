/*
 * Models a customer member as a VipEntity with address, area, gender, membership and deduction
 * flags. CustomerVipBuilder collects the values; build() passes the builder to a private
 * constructor that copies each value into a new entity. Two public constructors set fewer fields,
 * and CUSTOMER_VIP_ENTITY_NONE is a shared instance with id 0, empty strings and zero amounts. The
 * static helpers normalise birthday text and split a dash-separated date into numbers.
 */
package com.ixsalia.entity;

import app.util.StringUtils;

import java.io.Serializable;

public class CustomerVipEntity extends VipEntity implements Serializable {

    /**
     * The id is fixed at construction, and card and phone are also required there; all other
     * values stay 0, null or false unless set.
     */
    public static class CustomerVipBuilder {
        private final long vipId;
        private String card;
        private String name;
        private String phone;
        private double balance;
        private String birthday;
        private String status;
        private int point;
        //创建时间
        private String createTime;
        //最近消费时间
        private String lastestTime;
        //会员折扣率
        private double discount;
        private double totalConsume;
        private double consumeTimes;
        private long levelNumber;
        private String levelName;
        //最新剩余金额
        public double newAmount;
        //充值流水ID
        private long chargeId;
        private double chargeAmount;
        private double chargeGrantAmount;
        private int belongShopId;
        private String address;
        private String area;
        private String landMank;
        private int gender;
        public boolean isMember;


        public boolean isMember() {
            return isMember;
        }

        public void setMember(boolean member) {
            isMember = member;
        }

        public int getGender() {
            return gender;
        }

        /**
         * The gender, address, area, landmark, member and charge/shop setters return void, so they
         * cannot be chained with the with- methods and must be called as separate statements.
         */
        public void withGender(int gender) {
            this.gender = gender;
        }

        public String getAddress() {
            return address;
        }

        public void withAddress(String address) {
            this.address = address;
        }

        public String getArea() {
            return area;
        }

        public void withArea(String area) {
            this.area = area;
        }

        public String getLandMank() {
            return landMank;
        }

        public void withLandMank(String landMank) {
            this.landMank = landMank;
        }

        public long getVipId() {
            return vipId;
        }

        public String getCard() {
            return card;
        }

        /**
         * Each of these with- methods returns the same builder, so calls can be chained before
         * build().
         */
        public CustomerVipBuilder withCard(String card) {
            this.card = card;
            return this;
        }

        public String getName() {
            return name;
        }

        public CustomerVipBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public CustomerVipBuilder withPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public double getBalance() {
            return balance;
        }

        public CustomerVipBuilder withBalance(double balance) {
            this.balance = balance;
            return this;
        }

        public String getBirthday() {
            return birthday;
        }

        public CustomerVipBuilder withBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public CustomerVipBuilder withStatus(String status) {
            this.status = status;
            return this;
        }

        public int getPoint() {
            return point;
        }

        public CustomerVipBuilder withPoint(int point) {
            this.point = point;
            return this;
        }

        public String getCreateTime() {
            return createTime;
        }

        public CustomerVipBuilder withCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getLastestTime() {
            return lastestTime;
        }

        public CustomerVipBuilder withLastestTime(String lastestTime) {
            this.lastestTime = lastestTime;
            return this;
        }

        public double getDiscount() {
            return discount;
        }

        public CustomerVipBuilder withDiscount(double discount) {
            this.discount = discount;
            return this;
        }

        public double getTotalConsume() {
            return totalConsume;
        }

        public CustomerVipBuilder withTotalConsume(double totalConsume) {
            this.totalConsume = totalConsume;
            return this;
        }

        public double getConsumeTimes() {
            return consumeTimes;
        }

        public CustomerVipBuilder withConsumeTimes(double consumeTimes) {
            this.consumeTimes = consumeTimes;
            return this;
        }

        public long getLevelNumber() {
            return levelNumber;
        }

        public CustomerVipBuilder withLevelNumber(long levelNumber) {
            this.levelNumber = levelNumber;
            return this;
        }

        public String getLevelName() {
            return levelName;
        }

        public CustomerVipBuilder withLevelName(String levelName) {
            this.levelName = levelName;
            return this;
        }

        public double getNewAmount() {
            return newAmount;
        }

        public CustomerVipBuilder withNewAmount(double newAmount) {
            this.newAmount = newAmount;
            return this;
        }

        public long getChargeId() {
            return chargeId;
        }

        public CustomerVipBuilder withChargeId(long chargeId) {
            this.chargeId = chargeId;
            return this;
        }

        public double getChargeAmount() {
            return chargeAmount;
        }

        public void setChargeAmount(double chargeAmount) {
            this.chargeAmount = chargeAmount;
        }

        public double getChargeGrantAmount() {
            return chargeGrantAmount;
        }

        public void setChargeGrantAmount(double chargeGrantAmount) {
            this.chargeGrantAmount = chargeGrantAmount;
        }

        public int getBelongShopId() {
            return belongShopId;
        }

        public void setBelongShopId(int belongShopId) {
            this.belongShopId = belongShopId;
        }

        /**
         * Card and phone are given here, but withCard and withPhone can still overwrite them
         * later.
         */
        public CustomerVipBuilder(long vipId, String card, String phone) {
            this.vipId = vipId;
            this.card = card;
            this.phone = phone;
        }

        /**
         * Each call makes a new entity from the builder's current values, so one builder can
         * produce several entities.
         */
        public CustomerVipEntity build() {
            return new CustomerVipEntity(this);
        }
    }

    /**
     * A shared instance, so changing its public fields affects every place that uses it.
     */
    public static final CustomerVipEntity CUSTOMER_VIP_ENTITY_NONE = new CustomerVipEntity(0, "", "", "", 0, 0, 0, 0);
    public String address;
    public String area;
    public String landMank;
    public int gender;
    /**
     * Only the builder path sets this; the other constructors leave it false.
     */
    public boolean isMemBer;
    /**
     * No constructor copies this; it is false until setDeduction is called.
     */
    private boolean isDeduction;

    public boolean isDeduction() {
        return isDeduction;
    }

    public void setDeduction(boolean deduction) {
        isDeduction = deduction;
    }

    /**
     * Only the listed fields are set; address, area, landmark, gender and the builder-only values
     * keep their defaults.
     */
    public CustomerVipEntity(long vipId, String card, String name, String phone,
                             double balance, double discount,
                             int point, int belongShopID) {
        super();
        this.ID = vipId;
        this.card = card;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.point = point;
        this.belongShopID = belongShopID;
    }

    public CustomerVipEntity(){

    }
    private CustomerVipEntity(CustomerVipBuilder vipBuilder) {
        super();
        this.ID = vipBuilder.getVipId();
        this.card = vipBuilder.getCard();
        this.name = vipBuilder.getName();
        this.phone = vipBuilder.getPhone();
        this.balance = vipBuilder.getBalance();
        // Birthday is the one value routed through an inherited setter rather than assigned
        // directly.
        this.setBirthday(vipBuilder.getBirthday());
        this.status = vipBuilder.getStatus();
        this.point = vipBuilder.getPoint();
        this.createTime = vipBuilder.getCreateTime();
        this.lastestTime = vipBuilder.getLastestTime();
        this.discount = vipBuilder.getDiscount();
        this.totalConsume = vipBuilder.getTotalConsume();
        this.consumeTimes = vipBuilder.getConsumeTimes();
        this.levelNumber = vipBuilder.getLevelNumber();
        this.levelName = vipBuilder.getLevelName();
        this.newAmount = vipBuilder.getNewAmount();
        this.chargeId = vipBuilder.getChargeId();
        this.chargeAmount = vipBuilder.getChargeAmount();
        this.chargeGrantAmount = vipBuilder.getChargeGrantAmount();
        // The builder's belongShopId is stored in the inherited belongShopID field.
        this.belongShopID = vipBuilder.getBelongShopId();
        this.address = vipBuilder.getAddress();
        this.area = vipBuilder.getArea();
        this.landMank = vipBuilder.getLandMank();
        this.gender = vipBuilder.getGender();
        this.isMemBer = vipBuilder.isMember();
    }

    /**
     * A null or empty input (as StringUtils.isNull judges it) gives an empty string. A month-day
     * value gains a fixed year, so "05-17" becomes "1990-05-17". A full "2001-05-17", or a value
     * with no dash, comes back unchanged.
     */
    public static String settingBirthday(String birthday) {
        if(StringUtils.isNull(birthday)){
            return "";
        }
        if(null!=birthday&& birthday.split("-").length==2){
            return "1990-"+birthday;
        }else{
            return birthday;
        }
    }

    /**
     * Months come out zero-based. "1990-05-17" gives year 1990, month 4, day 17, and "05-17" gives
     * year 0, month 4, day 17. Any other part count leaves all three at 0, and parts past the
     * third are ignored. A null date throws NullPointerException, and non-numeric parts throw
     * NumberFormatException.
     */
    public static DateParts getDate(String date){
        DateParts dateParts = new DateParts();
        String[] split = date.split("-");
        if(split.length > 2){
            dateParts.year= Integer.parseInt(split[0]);
            dateParts.month=Integer.valueOf(split[1])-1;
            dateParts.day=Integer.valueOf(split[2]);
        } else if(split.length == 2){
            dateParts.month=Integer.valueOf(split[0])-1;
            dateParts.day=Integer.valueOf(split[1]);
        }
        return dateParts;
    }

    /**
     * A plain holder whose fields default to 0 when the input did not supply them.
     */
    public static class DateParts {
        public int year;
        public int month;
        public int day;
    }
}
