package com.ixsalia.entity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.attribute.AttributePriceRuleSetting;
import com.ixsalia.product.models.ProductAttributeRuleEntity;
import com.ixsalia.product.models.ProductEntity;
import com.ixsalia.product.models.TaxEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A sold line's amount: attribute surcharges in the shop's order, included and add-on tax, service charge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class OrderLinePricingTest {

    @Test
    public void taxesAndServiceChargeSplitTheAmount() {
        RuntimeEnvironment.getApplication().getSharedPreferences("event_center", Context.MODE_PRIVATE).edit()
                .putFloat("service_charge_rate", 5).putString("service_charge_tax_ids", "3,9").commit();
        PosActivityProductEntity line = new PosActivityProductEntity(1, "Tea", 110);
        line.setTaxList(new ArrayList<>(Arrays.asList(new TaxEntity(3, "VAT", 10, TaxEntity.INCULDE_PRICE, 0, 0),
                new TaxEntity(5, "City", 6, TaxEntity.ADD_PRICE, 0, 0))));
        line.calculationValueAmount();
        assertEquals(110, line.getAmount(), 1e-9);
        assertEquals(100, line.getAmountOfNoTax(), 1e-9);
        assertEquals(6, line.getTaxValueOfAddPrice(), 1e-9);
        assertEquals(5, line.getAmountServiceCharge(), 1e-9);
        assertEquals(0.5, line.getAmountTaxServiceCharge(line.getTaxList()), 1e-9);
    }

    @Test
    public void discountAttributeIsAppliedWhereTheShopSays() {
        ProductEntity noodles = new ProductEntity(2, "Noodles", null, 10, 1, 0, 0, "", 0, "", 0);
        ArrayList<ProductAttributeRuleEntity> chosen = new ArrayList<>(Arrays.asList(
                new ProductAttributeRuleEntity(1, "Half", 1, ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_DISCOUNT, 50, ""),
                new ProductAttributeRuleEntity(2, "Egg", 1, ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_INCREASE, 2, "")));
        PosActivityProductEntity last = new PosActivityProductEntity(noodles, new AttributePriceRuleSetting(0));
        last.setProductAttributeRuleEntities(chosen);
        last.setSalesVolumes(2);
        last.calculationValueAmount();
        assertEquals(12, last.getAmount(), 1e-9);
        assertEquals("Half/Egg", last.getAttributeRuleNames().toString());
        PosActivityProductEntity first = new PosActivityProductEntity(noodles, new AttributePriceRuleSetting(1));
        first.setProductAttributeRuleEntities(chosen);
        first.calculationValueAmount();
        assertEquals(7, first.getAmount(), 1e-9);
    }

    @Test
    public void mealSetLineShowsItsAmount() {
        ProductEntity set = new ProductEntity(3, "Set", null, 25, 1, 0, 0, "", 0, "", 0);
        PosActivityProductEntity line = new PosActivityProductEntity(set, new AttributePriceRuleSetting(0), true);
        assertEquals(25, line.getAmountOfAddProductPromotion(), 1e-9);
    }
}
