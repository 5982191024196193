/*
 * Models one selectable product attribute rule, which is a price increase, reduction, fixed price,
 * discount or preparation option, together with how many times it is selected. Static helpers work
 * on lists of these rules: mergeData copies quantities from a saved selection into the full list
 * by id, getSelectedData clones the entries that have a positive quantity, and calculationValue
 * orders a selection through sort and applies each rule to a base price to get the price change.
 * formatValue builds the display text from typeID and value. The constructor calls it, so any
 * later change to value or typeID needs another call to formatValue.
 */
package com.ixsalia.product.models;

import android.support.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.attribute.AttributePriceRuleSetting;
import com.ixsalia.resources.R;
import com.ixsalia.util.MoneyUtils;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 商品的属性
 */
public class ProductAttributeRuleEntity implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Type codes stored in typeID; every switch below branches on these five values.
     */
    public static final int PRODUCT_ATTRIBUTE_RULE_INCREASE = 0;//加价
    public static final int PRODUCT_ATTRIBUTE_RULE_REDUCE = 1;//减价
    public static final int PRODUCT_ATTRIBUTE_RULE_FORCED = 2;//定价
    public static final int PRODUCT_ATTRIBUTE_RULE_DISCOUNT = 3;//折扣
    public static final int PRODUCT_ATTRIBUTE_RULE_TASTE = 4;//做法

    public static final String[] PRODUCT_ATTRIBUTE_RULE = {"0", "4", "3"};
    public static final String[] PRODUCT_ATTRIBUTE_RULE_OF_REAIL = {"0", "1", "2", "3"};//零售

    public long id;//编号
    public String name;//名字
    /**
     * Selection count: 0 means unselected. performClick, mergeData, getSelectedData, getNames and
     * the price calculations all read or write it.
     */
    public int qty = 0;//数量
    public int typeID;//类型 0：加价/加量 1：减价 2：定价 3：折扣 4：做法
    public double value;//价格/百分比/做法值
    /**
     * Set only by formatValue; it stays null for a typeID outside 0 to 4, because that switch has
     * no default.
     */
    public String valueShow;//显示的内容
    public String commodityType;

    public ProductAttributeRuleEntity(long id, String name, int qty, int typeID, double value, String commodityType) {
        this.id = id;
        this.name = name;
        this.qty = qty;
        this.typeID = typeID;
        this.value = value;
        this.commodityType = commodityType;
        // Runs last so that valueShow reflects the constructor arguments.
        formatValue();
    }

    public void formatValue() {
        String symbol = RootApplication.getCurrencySymbol();
        // The value is formatted once for every case; a fixed price shows no sign or currency
        // symbol, and a preparation option is shown the same way as an increase.
        String valueStr = MoneyUtils.format(null, value, true, false);
        switch (typeID) {
            case PRODUCT_ATTRIBUTE_RULE_INCREASE:
                valueShow = "+" + symbol + valueStr;
                break;
            case PRODUCT_ATTRIBUTE_RULE_REDUCE:
                valueShow = "-" + symbol + valueStr;
                break;
            case PRODUCT_ATTRIBUTE_RULE_FORCED:
                valueShow = valueStr;
                break;
            case PRODUCT_ATTRIBUTE_RULE_DISCOUNT:
                valueShow = valueStr + "%";
                break;
            case PRODUCT_ATTRIBUTE_RULE_TASTE:
                valueShow = "+" + symbol + valueStr;
                break;
        }
    }

    /**
     * 点击事件处理，修改qty；只有加价和减价的数量可以叠加
     */
    public boolean performClick() {
        // The first click selects a rule of any type and always reports a change.
        if (qty == 0) {            //首先处理数量为0的情况
            qty++;
            return true;
        }
        switch (this.typeID) {

            //做法数量处理
            case PRODUCT_ATTRIBUTE_RULE_INCREASE:
            // Only increase and reduce rules stack, so a reduce rule at qty 1 goes to 2; any other
            // type keeps qty 1 and returns false.
            case PRODUCT_ATTRIBUTE_RULE_REDUCE:
                qty++;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 根据折扣率计算做法单价
     *
     * @param discount 折扣率
     * @return 根据折扣率计算的做法单价
     */
    public double getPriceByDiscount(double discount) {
        double result = 0;
        switch (this.typeID) {
            case PRODUCT_ATTRIBUTE_RULE_INCREASE:
            case PRODUCT_ATTRIBUTE_RULE_TASTE:
                // discount is a percentage, so a value of 5 at discount 80 gives 4; only increase
                // and preparation rules have a price here.
                result = value * discount / 100;
                break;
            case PRODUCT_ATTRIBUTE_RULE_REDUCE:
            case PRODUCT_ATTRIBUTE_RULE_FORCED:
            case PRODUCT_ATTRIBUTE_RULE_DISCOUNT:
                result = 0;
                break;
            default:
                result = 0;
        }
        return result;
    }

    /**
     * 根据折扣率计算做法总计值
     *
     * @param discount 折扣率
     * @return 根据折扣率计算的做法总计值
     */
    public double getAmountByDiscount(double discount) {
        double result = 0;
        switch (this.typeID) {
            case PRODUCT_ATTRIBUTE_RULE_INCREASE:
            case PRODUCT_ATTRIBUTE_RULE_TASTE:
                // This is the unit price above times qty, so value 5, discount 80 and qty 2 give
                // 8.
                result = value * discount / 100 * qty;
                break;
            case PRODUCT_ATTRIBUTE_RULE_REDUCE:
            case PRODUCT_ATTRIBUTE_RULE_FORCED:
            case PRODUCT_ATTRIBUTE_RULE_DISCOUNT:
                result = 0;
                break;
            default:
                result = 0;
        }
        return result;
    }

    //不同的做法，要不同的算法，返回做法对价格的改变量
    public static double calculationValue(double value, ArrayList<ProductAttributeRuleEntity> select, @NonNull AttributePriceRuleSetting settings) {
        // An empty or null selection changes the price by 0.
        if (select == null || select.isEmpty()) {
            return 0;
        }

        //根据顺序重新排列list
        ArrayList<ProductAttributeRuleEntity> dataDates = sort(select, settings);

        //计数totalValue
        double totalValue = value;
        for (ProductAttributeRuleEntity data : dataDates) {
            // This ends the whole loop, so entries after the first zero quantity are skipped even
            // if their qty is set.
            if (0 == data.qty) {
                //数量为0，结束计算
                break;
            }

            switch (data.typeID) {
                case PRODUCT_ATTRIBUTE_RULE_INCREASE:
                case PRODUCT_ATTRIBUTE_RULE_TASTE:
                    // Base 10 with an increase of 2 at qty 3 gives 16.
                    totalValue += data.value * data.qty;
                    break;
                case PRODUCT_ATTRIBUTE_RULE_REDUCE:
                    totalValue -= data.value * data.qty;
                    break;
                case PRODUCT_ATTRIBUTE_RULE_FORCED:
                    // A fixed price replaces the running total, drops anything added before it and
                    // ignores qty; a discount placed after it still applies.
                    totalValue = data.value;
                    break;
                case PRODUCT_ATTRIBUTE_RULE_DISCOUNT:
                    //折扣进行修改
                    if (RootApplication.getApplication().getResources().getBoolean(R.bool.is_DiscountConvertion)) {//获得折扣的反码
                        // With the flag set, value is the amount taken off, so 20 keeps 80%.
                        // Otherwise value is the share kept. With qty 2 the rate is applied twice:
                        // 50 * 0.8^2 = 32. The result is rounded to nNumberOfDecimals places, and
                        // later steps use the rounded figure.
                        totalValue = StringUtils.parseDouble(MoneyUtils.format(totalValue * Math.pow((100 - data.value) / 100, data.qty), true, false, RootApplication.nNumberOfDecimals));
                    } else {
                        // A value of 80 at qty 1 on 50 gives 40, rounded to nNumberOfDecimals
                        // places.
                        totalValue = StringUtils.parseDouble(MoneyUtils.format(totalValue * Math.pow(data.value / 100, data.qty), true, false, RootApplication.nNumberOfDecimals));
                    }
                    break;
                default:
                    //错误
                    break;
            }
        }

        // A negative total is clamped so that the final price is 0. For example, base 10 with a
        // reduction of 15 would give -5, so -10 is returned.
        if (totalValue < 0) {
            return -value;
        }
        // The result is the change, not the new price: base 10 with a total of 16 returns 6.
        return totalValue - value;
    }

    //根据设置调整折扣的计算顺序：0 折扣最后计算，1 折扣最先计算
    public static ArrayList<ProductAttributeRuleEntity> sort(ArrayList<ProductAttributeRuleEntity> selects, @NonNull AttributePriceRuleSetting settings) {
        ArrayList<ProductAttributeRuleEntity> result = new ArrayList<>(selects);
        // A setting other than 0 or 1 leaves the copy in the input order.
        switch (settings.getValue()) {
            case 0:
                // Collections.sort is stable and the comparator returns 0 between two non-discount
                // entries, so those keep their relative order.
                Collections.sort(result, new Comparator<ProductAttributeRuleEntity>() {
                    @Override
                    public int compare(ProductAttributeRuleEntity lhs, ProductAttributeRuleEntity rhs) {
                        return compareDiscountLast(lhs, rhs);
                    }

                    int compareDiscountLast(ProductAttributeRuleEntity lhs, ProductAttributeRuleEntity rhs) {
                        // A discount compares greater than a non-discount entry, so it moves to
                        // the end.
                        if (rhs.typeID == PRODUCT_ATTRIBUTE_RULE_DISCOUNT && lhs.typeID != PRODUCT_ATTRIBUTE_RULE_DISCOUNT) {
                            return -1;
                        }
                        if (lhs.typeID == PRODUCT_ATTRIBUTE_RULE_DISCOUNT && rhs.typeID != PRODUCT_ATTRIBUTE_RULE_DISCOUNT) {
                            return 1;
                        }
                        return 0;
                    }
                });
                break;
            case 1:
                Collections.sort(result, new Comparator<ProductAttributeRuleEntity>() {
                    @Override
                    public int compare(ProductAttributeRuleEntity lhs, ProductAttributeRuleEntity rhs) {
                        return compareDiscountFirst(lhs, rhs);
                    }

                    int compareDiscountFirst(ProductAttributeRuleEntity lhs, ProductAttributeRuleEntity rhs) {
                        // The signs are reversed from the comparator above, so discounts move to
                        // the front.
                        if (rhs.typeID == PRODUCT_ATTRIBUTE_RULE_DISCOUNT && lhs.typeID != PRODUCT_ATTRIBUTE_RULE_DISCOUNT) {
                            return 1;
                        }
                        if (lhs.typeID == PRODUCT_ATTRIBUTE_RULE_DISCOUNT && rhs.typeID != PRODUCT_ATTRIBUTE_RULE_DISCOUNT) {
                            return -1;
                        }
                        return 0;
                    }
                });
                break;
        }

        return result;
    }

    //仅累加加价和做法的价格
    public static double calculationValueOnlyPlus(ArrayList<ProductAttributeRuleEntity> select) {
        double totalValue = 0;
        // select must not be null; order and stopping at a zero quantity do not matter here,
        // because a zero qty adds nothing.
        for (ProductAttributeRuleEntity data : select) {
            if (data.typeID == PRODUCT_ATTRIBUTE_RULE_INCREASE || data.typeID == PRODUCT_ATTRIBUTE_RULE_TASTE) {
                totalValue += data.value * data.qty;
            } else {
                continue;
            }
        }

        return totalValue;
    }

    public static void mergeData(ArrayList<ProductAttributeRuleEntity> data, ArrayList<ProductAttributeRuleEntity> newData) {
        // Updates data in place, matching entries by id, and the first match in newData wins.
        // Entries with no match, or every entry when newData is null, are reset to qty 0.
        for (ProductAttributeRuleEntity dataDate : data) {
            boolean isSelect = false;
            if (newData != null) {
                for (ProductAttributeRuleEntity newDataDate : newData) {
                    if (newDataDate.id == dataDate.id) {
                        dataDate.qty = newDataDate.qty;
                        isSelect = true;
                        break;
                    }
                }
            }
            if (!isSelect) {
                dataDate.qty = 0;
            }
        }
    }

    @Override
    protected ProductAttributeRuleEntity clone() {
        try {
            // Object.clone makes a shallow copy; the fields are primitives and strings, so the
            // copy can change its qty without affecting the source.
            return (ProductAttributeRuleEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // This is reached only if super.clone throws, which it does not for a class implementing
        // Cloneable.
        return null;
    }

    public static ArrayList<ProductAttributeRuleEntity> getSelectedData(ArrayList<ProductAttributeRuleEntity> data) {
        ArrayList<ProductAttributeRuleEntity> selects = new ArrayList<>();
        for (ProductAttributeRuleEntity d : data) {
            if (d.qty > 0) {
                // Clones are returned, so changing the qty of a returned entry leaves data
                // untouched.
                selects.add(d.clone());
            }
        }
        return selects;
    }

    @Deprecated
    public static String getNames(ArrayList<ProductAttributeRuleEntity> data) {
        if (data == null || data.isEmpty()) {
            return "";
        }

        StringBuilder names = new StringBuilder();
        for (ProductAttributeRuleEntity dataDate : data) {
            if (dataDate.qty != 0) {
                // Any nonzero qty is listed; "A" at qty 1 and "B" at qty 3 give "A/Bx3".
                names.append(dataDate.name)
                        .append(dataDate.qty == 1 ? "" : ("x" + dataDate.qty + ""))
                        .append("/");
            }
        }

        if (names.length() > 0) {
            // Removes the trailing separator added after the last name.
            names.deleteCharAt(names.length() - 1);
        }
        return names.toString();
    }

    public static StringBuilder getNames(StringBuilder names, ArrayList<ProductAttributeRuleEntity> data) {
        // The passed builder is cleared and reused, and a new one is made only for null; the
        // builder is returned empty when data is null or empty.
        if (names == null) {
            names = new StringBuilder();
        } else {
            names.setLength(0);
        }
        if (data == null || data.isEmpty()) {
            return names;
        }

        for (ProductAttributeRuleEntity dataDate : data) {
            if (dataDate.qty != 0) {
                names.append(dataDate.name)
                        .append(dataDate.qty == 1 ? "" : ("x" + dataDate.qty + ""))
                        .append("/");
            }
        }

        if (names.length() > 0) {
            names.deleteCharAt(names.length() - 1);
        }
        return names;
    }
}
