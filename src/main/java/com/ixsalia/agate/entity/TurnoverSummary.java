package com.ixsalia.agate.entity;

import android.content.Context;

import com.ixsalia.agate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the turnover report (turnover, pay types, discounts, returns, member recharges,
 * member consumption, cashiers): its rows and their total.
 */
public class TurnoverSummary {
    public List<TurnoverItem> items = new ArrayList<>();
    public double totalAmount;

    /**
     * The category's name, for type 0 to 6; "" for any other type.
     */
    public static String getTypeName(Context context, int type) {
        String[] names = context.getResources().getStringArray(R.array.report_turnover_types);
        return type >= 0 && type < names.length ? names[type] : "";
    }

    public void add(TurnoverItem item) {
        items.add(item);
        totalAmount += item.amount;
    }
}
