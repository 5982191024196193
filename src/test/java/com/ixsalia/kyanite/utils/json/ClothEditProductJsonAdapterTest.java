package com.ixsalia.kyanite.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixsalia.json.JsonHelper;
import com.ixsalia.kyanite.entity.ClothProductEntity;
import com.ixsalia.kyanite.entity.ClothesSizeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A loaded cloth product: children grouped by colour into colour and size rows, as the edit screen saves them. */
@RunWith(RobolectricTestRunner.class)
public class ClothEditProductJsonAdapterTest {

    @Test
    public void childrenAreGroupedByColourInTheOrderTheColoursCome() throws Exception {
        String json = "{\"id\":\"77\",\"name\":\"Shirt\",\"barCode\":\"7578\",\"typeID\":\"9\",\"typeName\":\"Tops\",\"salePrice\":\"22\","
                + "\"children\":["
                + "{\"childrenProductID\":\"501\",\"colorID\":\"9001\",\"colorName\":\"Sand\",\"colorValue\":\"-528160\",\"sizeID\":\"100\",\"sizeValue\":\"S\",\"sizeParentID\":\"10\",\"stockQuantity\":\"2\"},"
                + "{\"childrenProductID\":\"502\",\"colorID\":\"9002\",\"colorName\":\"Moss\",\"colorValue\":\"-1\",\"sizeID\":\"100\",\"sizeValue\":\"S\",\"sizeParentID\":\"10\",\"stockQuantity\":\"3\"},"
                + "{\"childrenProductID\":\"503\",\"colorID\":\"9001\",\"colorName\":\"Sand\",\"colorValue\":\"-528160\",\"sizeID\":\"101\",\"sizeValue\":\"M\",\"sizeParentID\":\"10\",\"stockQuantity\":\"1\"}]}";
        ClothProductEntity product = JsonHelper.fromJson(json, ClothProductEntity.class);
        assertEquals(77L, product.getID());
        assertEquals("7578", product.getBarcode());
        assertEquals(22.0, product.getPrice(), 0.001);
        assertEquals("Tops", product.getTypeName());

        List<ClothesSizeItem> rows = product.getSpecList();
        assertEquals(5, rows.size());
        int[] types = {1, 2, 2, 1, 2};
        long[] ids = {0, 501, 503, 0, 502};
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(types[i], rows.get(i).getItemTypes());
            assertEquals(ids[i], rows.get(i).getClothesSizeInfo().getId());
            assertTrue(rows.get(i).isFromUpdate());
        }
        // a colour's rows share its size list and the colour in attributeList
        assertSame(rows.get(0).getSizeInfoList(), rows.get(2).getSizeInfoList());
        assertEquals(2, rows.get(0).getSizeInfoList().size());
        assertSame(product.getAttributeList().get(0), rows.get(1).getClothesSizeInfo().getColor());
        assertEquals(2, rows.get(1).getClothesSizeInfo().getQty());
        assertEquals(101L, rows.get(2).getClothesSizeInfo().getSize().getCode());
        assertEquals(-528160, product.getAttributeList().get(0).getColor());
        assertEquals("Sand/Moss", product.getSelectedOption().getValue());
    }
}
