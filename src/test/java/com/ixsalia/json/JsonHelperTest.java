package com.ixsalia.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixsalia.kyanite.ordercode.OrderAreaEntity;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.BeforeClass;
import org.junit.Test;

public class JsonHelperTest {
    @BeforeClass
    public static void setUpMoshi() {
        JsonHelper.moshi = new Moshi.Builder().add(ArrayListJsonAdapter.FACTORY).build();
    }

    @Test
    public void areaWithTablesRoundTripsThroughItsAdapter() throws Exception {
        OrderAreaEntity area = JsonHelper.fromJson(
                "{\"id\":7,\"name\":\"大厅\",\"tables\":[{\"id\":1,\"name\":\"A1\"}],\"extra\":true}",
                OrderAreaEntity.class);
        assertEquals(7L, area.getId());
        assertEquals("A1", area.getTables().get(0).getName());
        assertEquals("{\"id\":7,\"name\":\"大厅\",\"tables\":[{\"id\":1,\"name\":\"A1\"}]}",
                JsonHelper.toJson(area));
    }

    @Test
    public void missingTablesTakeTheDefaultAndMissingNameIsRefused() throws Exception {
        assertNull(JsonHelper.fromJson("{\"id\":1,\"name\":\"x\"}", OrderAreaEntity.class).getTables());
        try {
            JsonHelper.fromJson("{\"id\":1}", OrderAreaEntity.class);
            fail();
        } catch (JsonDataException expected) {
        }
    }
}
