package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import com.ixsalia.agate.model.ProductAttributeRuleEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Attribute rules change a dish's price: add (0), take off (1), fixed price (2), per cent (3).
 */
@RunWith(RobolectricTestRunner.class)
public class RulePriceTest {

    private static ProductAttributeRuleEntity rule(int type, double value, int qty) {
        return new ProductAttributeRuleEntity(type, "r" + type, qty, type, value);
    }

    private static double change(double amount, ProductAttributeRuleEntity... rules) {
        return ProductAttributeRuleEntity.calculationValue(amount, new ArrayList<>(Arrays.asList(rules)));
    }

    @Test
    public void rulesComposeInOrder() {
        assertEquals(-1.8, change(20, rule(3, 90, 2), rule(0, 2, 1)), 1e-9);
        assertEquals(3.0, change(20, rule(0, 2, 2), rule(1, 1, 1)), 1e-9);
        assertEquals(-5.0, change(20, rule(3, 50, 1), rule(2, 15, 1)), 1e-9);
    }

    @Test
    public void unselectedRuleIsSkippedAndPriceNeverGoesNegative() {
        assertEquals(7.0, change(20, rule(0, 2, 1), rule(0, 0, 0), rule(0, 5, 1)), 1e-9);
        assertEquals(-20.0, change(20, rule(1, 30, 1)), 1e-9);
        assertEquals(0.0, ProductAttributeRuleEntity.calculationValue(20, null), 1e-9);
    }
}
