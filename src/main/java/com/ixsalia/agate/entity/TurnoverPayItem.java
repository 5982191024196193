package com.ixsalia.agate.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A turnover row with the pay types it was paid by: each entry holds "name" (the pay type's
 * label) and "pay" (the amount, a number).
 */
public class TurnoverPayItem extends TurnoverItem {
    public ArrayList<HashMap<String, String>> payList = new ArrayList<>();

    public TurnoverPayItem(String date, String name, double amount) {
        super(date, name, amount);
    }
}
