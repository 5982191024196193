/*
 * A priced attribute rule for a product, together with how many times it is selected, plus static
 * helpers that turn a rule list into a price change, merge selections, copy the selected rules and
 * build a display name. typeID picks the rule kind: 0 adds value per unit, 1 subtracts value per
 * unit, 2 replaces the price with value, and 3 scales the price by value percent per unit. The
 * constructor builds valueShow from the shared currency symbol at creation time, so
 * setCurrencySymbol must run before rules are built. In the list helpers, a qty of zero marks a
 * rule as unselected.
 */
package com.ixsalia.agate.model;

import android.util.Log;

import com.ixsalia.util.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 普通商品规则数据
 */
public class ProductAttributeRuleEntity implements Serializable, Cloneable
{
    public long id;
    /** 商品名称 */
    public String name;
    /** 商品选中了几份 */
    public int qty;
    public int typeID;
    public double value;
    public String valueShow;
    /** 货币符号 */
    private static String currencySymbol = "";
    private String TAG =ProductAttributeRuleEntity.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    
    public ProductAttributeRuleEntity(long id, String name, int qty, int typeID, double value)
    {
        this.id = id;
        this.name = name;
        this.qty = qty;
        this.typeID = typeID;
        this.value = value;
        
        String strCurrencySymbol = currencySymbol;
        String strValue = MoneyUtils.format(null, value, true, false);
        
        // For example, type 0 with value 2.5 gives "+", then the symbol, then the formatted 2.5;
        // type 3 appends "%". A typeID outside 0 to 3 leaves valueShow null.
        switch (typeID)
        {
            case 0:
                this.valueShow = "+" + strCurrencySymbol + strValue;
                break;
            case 1:
                this.valueShow = "-" + strCurrencySymbol + strValue;
                break;
            case 2:
                this.valueShow = strValue;
                break;
            case 3:
                this.valueShow = strValue + "%";
                break;
        }

        Log.e(TAG,"Taste data is: id="+id+",name = "+name+",qty = "+qty+",typeID = "+typeID+",value = "+value);
    }
    
    public static void setCurrencySymbol(String currencySymbol)
    {
        ProductAttributeRuleEntity.currencySymbol = currencySymbol;
    }
    
    /**
     * 规则中商品数量+1，返回值表示是否生效
     * 
     * @return boolean
     */
    public boolean performClick()
    {
        // The first click on an unselected rule always selects it. After that, only add and
        // subtract rules count up; fixed-price and percent rules stay at 1 and return false.
        if (qty == 0)
        {
            qty++;
            return true;
        }
        
        switch (typeID)
        {
            case 0:
            case 1:
                qty++;
                return true;
            case 2:
            case 3:
                return false;
        }
        
        return false;
    }

    /**
     * 获取普通商品自由价
     */
    public double getPriceByDiscount(double discount){
        switch (typeID)
        {
            case 0:
                // discount is a percentage: value 10 with discount 80 gives 8.0. The other types
                // contribute 0.
                return value * discount/100;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
        }
        return 0;
    }

    /**
     * 获取普通商品金额
     */
    public double getAmountByDiscount(double discount){
        switch (typeID)
        {
            case 0:
                // The unit price times qty: value 10, discount 80 and qty 3 give 24.0.
                return value*discount/100 * qty;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
        }
        return 0;
    }
    

    /**
     * 计算规则中数据总用金额
     * 
     * @param amount 商品金额
     * @param ruleData
     */
    public static double calculationValue(double amount, ArrayList<ProductAttributeRuleEntity> ruleData)
    {
        if(ruleData == null)
        {
            return 0;
        }
        
        // Price-setting rules (types 2 and 3) act on fixedAmount in list order, while additions
        // and subtractions accumulate separately and are added at the end. For example, amount 20
        // with [type 3, value 50, qty 1] and [type 0, value 2, qty 2] gives 10 + 4 = 14, and the
        // method returns 14 - 20 = -6. A type 2 rule replaces whatever earlier percent rules
        // produced.
        double fixedAmount = amount;
        double addition = 0;
        
        for (ProductAttributeRuleEntity rule : ruleData)
        {
            // Unselected rules are skipped.
            if (rule.qty ==0)
            {
                continue;
            }

            switch (rule.typeID)
            {
                case 0:
                    addition += rule.value * rule.qty;
                    break;
                case 1:
                    addition -= rule.value * rule.qty;
                    break;
                case 2:
                    fixedAmount = rule.value;
                    break;
                case 3:
                    // Each selected unit applies the percentage again: value 90 with qty 2
                    // multiplies by 0.81.
                    fixedAmount *= Math.pow(rule.value/100, rule.qty);
                    break;
            }
        }
        
        double total = fixedAmount + addition;
        // A negative total is clamped, so the returned change is -amount and the final price is 0.
        if (total < 0d)
        {
            return -amount;
        }
        
        return total - amount;
    }
    
    /**
     * 把存储的规则数据，和商品身上原有的规则数据合并。<br/>
     * 不改变新数据结构，但会保留新数据中选中的原数据
     * 
     * @param newData 新的规则数据
     * @param oldData 旧的规则数据
     */
    public static void mergeData(ArrayList<ProductAttributeRuleEntity> newData, ArrayList<ProductAttributeRuleEntity> oldData)
    {
        boolean selected;
        
        // Changes newData in place, matching by id, and the first old rule with that id wins. New
        // rules with no match are reset to 0, so a null oldData clears every selection.
        for (ProductAttributeRuleEntity newRule : newData)
        {
            selected = false;
            
            if (oldData != null)
            {
                for (ProductAttributeRuleEntity oldRule : oldData)
                {
                    if (oldRule.id == newRule.id)
                    {
                        newRule.qty = oldRule.qty;
                        selected = true;
                        break;
                    }
                }
            }
            
            if (!selected)
            {
                newRule.qty = 0;
            }
        }
    }
    
    @Override
    protected ProductAttributeRuleEntity clone()
    {
        try
        {
            // Object.clone gives a shallow copy of the fields.
            return (ProductAttributeRuleEntity) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        
        return null;
    }

    public static Object getData(String[] strings){
        return null;
    }

    /**
     * 从一堆商品属性中，找出有选择过的并返回这些数据
     * 
     * @param ruleData
     * @return
     */
    public static ArrayList<ProductAttributeRuleEntity> getSelectedData(ArrayList<ProductAttributeRuleEntity> ruleData)
    {
        ArrayList<ProductAttributeRuleEntity> result = new ArrayList<ProductAttributeRuleEntity>();
        for (ProductAttributeRuleEntity rule : ruleData)
        {
            if (rule.qty < 1||rule==null)
            {
                continue;
            }
            // Copies are returned, so later qty changes on the source rules do not affect the
            // result.
            result.add(rule.clone());
        }
        
        return result;
    }
    
    /**
     * 获取所有规则名字
     * 
     * @param ruleData
     * @return
     */
    public static String getNames(ArrayList<ProductAttributeRuleEntity> ruleData)
    {
        if (ruleData == null || ruleData.isEmpty())
        {
            return "";
        }
        
        StringBuilder sb = new StringBuilder();
        
        for (ProductAttributeRuleEntity rule : ruleData)
        {
            if (rule.qty == 0)
            {
                continue;
            }
            
            sb.append(rule.name);
            // For example, "Salt" with qty 2 followed by "Ice" with qty 1 builds "Saltx2/Ice/",
            // and the trailing slash is removed below.
            sb.append(rule.qty == 1 ? "" : "x" + rule.qty);
            sb.append("/");
        }
        
        if (sb.length() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        
        return sb.toString();
    }
}
