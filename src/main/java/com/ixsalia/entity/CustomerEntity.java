/*
 * Models a customer on top of the inherited VIP fields and adds address, gender, area, membership
 * and deduction flags. The public constructor and the builder-based constructor both copy their
 * values into fields declared in VipEntity. Two static helpers handle dash-separated birthday
 * strings. One pads a month-day value to a full date, and the other splits a date into numeric
 * parts.
 */
package com.ixsalia.entity;

import app.util.StringUtils;

public class CustomerEntity extends VipEntity {
	/**
	 * A shared placeholder with ID 0, empty strings and zero amounts, for use where no real
	 * customer applies.
	 */
	public static final CustomerEntity CUSTOMER_VIP_ENTITY_NONE = new CustomerEntity(0l,"", "", "", 0d, 0d, 0, 0);
	public String landMank;
	public String address;
	public int gender;
	public String area;
	public boolean isMemBer;
	private boolean isDeduction;
	public boolean isDeduction() {
		return isDeduction;
	}

	public void setDeduction(boolean isDeduction) {
		this.isDeduction = isDeduction;
	}

	public CustomerEntity(long vipID, String vipNO, String vipName,
						  String vipPhone, double accountBalance, double vipDiscount, int integral,
						  int belongShopID) {
		ID = vipID;
		card = vipNO;
		name = vipName;
		this.phone = vipPhone;
		this.balance = accountBalance;
		this.discount = vipDiscount;
		this.point = integral;
		this.belongShopID = belongShopID;
	}

	public CustomerEntity() {
	}

	public static class Builder {
		private long ID;
		private String card;
		private String name;
		private String phone;
		private double balance;
		private String birthday;
		private String status;
		private int point;
		private String createTime;
		private String lastestTime;
		private double discount;
		private double totalConsume;
		private double consumeTimes;
		private long levelNumber;
		private String levelName;
	}

	public static BirthDate getDate(String dateString) {
		BirthDate date = new BirthDate();
		// Three or more parts are read as year-month-day and exactly two as month-day, and
		// anything else leaves every field 0. Months become zero-based, so "1985-03-07" gives year
		// 1985, month 2 and day 7, while "03-07" leaves the year at 0. Non-numeric parts throw
		// NumberFormatException.
		String[] strs = dateString.split("-");
		if (strs.length > 2) {
			date.year = Integer.parseInt(strs[0]);
			date.month = Integer.valueOf(strs[1]) - 1;
			date.day = Integer.valueOf(strs[2]);
		} else if (strs.length == 2) {
			date.month = Integer.valueOf(strs[0]) - 1;
			date.day = Integer.valueOf(strs[1]);
		}
		return date;
	}

	// A birthday given only as month-day gets the year 1990 prepended.
	public static String settingBirthday(String birthday) {
		// Empty input yields "", and a three-part value such as "1985-03-07" comes back unchanged.
		if (StringUtils.isEmpty(birthday)) {
			return "";
		} else {
			if (birthday != null && birthday.split("-").length == 2) {
				return "1990-" + birthday;
			} else {
				return birthday;
			}
		}
	}

	public static class BirthDate {
		public int year;
		public int month;
		public int day;
	}

	private CustomerEntity(Builder builder) {
		ID = builder.ID;
		card = builder.card;
		name = builder.name;
		phone = builder.phone;
		balance = builder.balance;
		// The birthday goes through the inherited setter instead of a direct field write.
		this.setBirthday(builder.birthday);
		status = builder.status;
		point = builder.point;
		createTime = builder.createTime;
		lastestTime = builder.lastestTime;
		discount = builder.discount;
		totalConsume = builder.totalConsume;
		consumeTimes = builder.consumeTimes;
		levelNumber = builder.levelNumber;
		levelName = builder.levelName;
	}
}
