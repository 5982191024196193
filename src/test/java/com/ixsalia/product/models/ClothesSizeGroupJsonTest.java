package com.ixsalia.product.models;

import static org.junit.Assert.assertEquals;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.junit.Test;

/** A size group from the server keeps its sizes, and each size learns its group from "type". */
public class ClothesSizeGroupJsonTest {

    @Test
    public void groupWithSizesRoundTrips() throws Exception {
        JsonAdapter<ClothesSizeGroup> adapter = new Moshi.Builder().build().adapter(ClothesSizeGroup.class);
        ClothesSizeGroup group = adapter.fromJson(
                "{\"type\":3,\"name\":\"上衣\",\"sizeInfo\":[{\"name\":\"S\",\"code\":11,\"type\":3},{\"name\":\"M\",\"code\":12}]}");
        assertEquals(3L, group.getGroupID());
        assertEquals(2, group.getChildren().size());
        assertEquals(Long.valueOf(3), group.getChildren().get(0).getGroupID());
        assertEquals(Long.valueOf(0), group.getChildren().get(1).getGroupID());
        assertEquals(12L, group.getChildren().get(1).getCode());
        assertEquals(group, adapter.fromJson(adapter.toJson(group)));
    }
}
