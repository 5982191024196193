package com.ixsalia.agate.order.entity;

import java.io.Serializable;

/** An area of the shop (hall, rooms) with its tables. */
public class AreaEntity implements Serializable {

    private final long id;
    private final String areaName;

    public AreaEntity(long id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    public long getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
