package com.ixsalia.product.attribute;

import java.io.Serializable;

/**
 * When an attribute discount is applied to a line's price: 0 after the other attributes, 1
 * before them; any other value (-1: unset) keeps the order the attributes were chosen in.
 */
public class AttributePriceRuleSetting implements Serializable {
    private final int value;

    public AttributePriceRuleSetting(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
