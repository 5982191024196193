package com.ixsalia.agate.order.entity;

import com.ixsalia.agate.order.opentable.OpenTableLoader;

import java.io.Serializable;

/**
 * A table of the shop as the desktop host keeps it: status 0 free, 2 taken by an order.
 */
public class TableEntity implements Serializable {

    private long tableId;
    private long entityId;
    private String tableNumber;
    private int status;
    private int personCount;
    private long billingTime;
    private String orderId;
    private long time;
    private long areaId;
    private long previousTableId;

    public TableEntity(long tableId, long entityId, String tableNumber, int status, int personCount, long billingTime,
                       String orderId, long time) {
        this.tableId = tableId;
        this.entityId = entityId;
        this.tableNumber = tableNumber;
        this.status = status;
        this.personCount = personCount;
        this.billingTime = billingTime;
        this.orderId = orderId;
        this.time = time;
    }

    public long getTableId() {
        return tableId;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    /** When the table was opened. */
    public long getBillingTime() {
        return billingTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** The time of the order on the table. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public long getPreviousTableId() {
        return previousTableId;
    }

    public void setPreviousTableId(long previousTableId) {
        this.previousTableId = previousTableId;
    }

    /**
     * Takes on the table that holds the given order; 0 (a new order) keeps this table.
     */
    public void loadByOrderId(long orderId) {
        if (orderId == 0) {
            return;
        }
        for (TableEntity table : OpenTableLoader.getInstance(null).getAllTables()) {
            if (String.valueOf(orderId).equals(table.orderId)) {
                copyFrom(table);
                return;
            }
        }
    }

    public void copyFrom(TableEntity table) {
        tableId = table.tableId;
        entityId = table.entityId;
        tableNumber = table.tableNumber;
        status = table.status;
        personCount = table.personCount;
        billingTime = table.billingTime;
        orderId = table.orderId;
        time = table.time;
        areaId = table.areaId;
        previousTableId = table.previousTableId;
    }
}
