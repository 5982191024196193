package com.ixsalia.agate.more.shopinfo;

import android.content.Context;

import com.ixsalia.agate.R;

import java.util.Arrays;

/**
 * Names of the shop's type and industry, and what the shop information was before editing.
 */
public final class ShopInfoFormatter {

    private ShopInfoFormatter() {
    }

    /** The industry codes and their names (the older codes first, then those the industry dialog offers). */
    private static final int[] CODES = {160001, 160002, 160003, 160004,
            160068, 160055, 160056, 160067, 160069, 160070, 160057, 160058, 160059,
            160066, 160060, 160061, 160062, 160063, 160064, 160065, 160071};
    private static final int[] NAMES = {R.string.milk_tea, R.string.fast_food, R.string.dessert, R.string.chinese_food,
            R.string.chinese_food, R.string.western_food, R.string.tea_restaurant, R.string.fast_food,
            R.string.simple_meal, R.string.noodle_house, R.string.hot_pot, R.string.barbecue, R.string.buffet,
            R.string.milk_tea, R.string.baking, R.string.cafe, R.string.bar, R.string.drink, R.string.special_snack,
            R.string.internet_cafe, R.string.industry_type_others};

    public static String getIndustryName(Context context, int industry) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == industry) {
                return context.getString(NAMES[i]);
            }
        }
        return context.getString(R.string.industry_type_others);
    }

    /**
     * The industry's name, or a request to choose one when the shop has none (-1).
     */
    public static String getIndustryDisplayName(Context context, int industry) {
        return industry == -1 ? context.getString(R.string.fill_in_the_shop_industry) : getIndustryName(context, industry);
    }

    public static String getShopTypeName(Context context, int type) {
        return context.getString(type == 2 ? R.string.shop_type_serial : R.string.shop_type_single);
    }

    /**
     * The industries a shop can be saved with: those the industry dialog offers.
     */
    public static final class ShopIndustryRules {
        private ShopIndustryRules() {
        }

        public static boolean isSpecialIndustry(String industry) {
            try {
                int code = Integer.parseInt(industry);
                return code >= 160055 && code <= 160071;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * The shop information at one moment (names of the area levels, "" when none).
     */
    public static final class ShopInfoSnapshot {
        public final String name;
        public final int industry;
        public final int type;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final int payStatus;

        public ShopInfoSnapshot(String name, int industry, int type, String province, String city, String district,
                                String address, int payStatus) {
            this.name = name;
            this.industry = industry;
            this.type = type;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
            this.payStatus = payStatus;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ShopInfoSnapshot)) {
                return false;
            }
            ShopInfoSnapshot other = (ShopInfoSnapshot) o;
            return name.equals(other.name) && industry == other.industry && type == other.type
                    && province.equals(other.province) && city.equals(other.city) && district.equals(other.district)
                    && address.equals(other.address) && payStatus == other.payStatus;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{name, industry, type, province, city, district, address, payStatus});
        }
    }
}
