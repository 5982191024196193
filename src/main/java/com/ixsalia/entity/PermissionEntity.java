/*
 * A serializable holder for four boolean permission flags: settle, delivery manager, delivery and
 * product, with a getter and setter for each.
 */
package com.ixsalia.entity;

import java.io.Serializable;

/**
 * Description:权限
 */

public class PermissionEntity  implements Serializable{

    /**
     * Every flag defaults to false, so an instance from the no-arg constructor grants nothing
     * until a setter or the full constructor sets it.
     */
    private boolean settlePermission = false;
    private boolean deliveryManagerPermission = false;
    private boolean deliveryPermission = false;
    private boolean productPermisson = false;

    public PermissionEntity(){

    }

    /**
     * Arguments are positional booleans in the same order as the fields, so swapping two compiles
     * silently but grants the wrong permission.
     */
    public PermissionEntity(boolean settlePermission, boolean deliveryManagerPermission, boolean deliveryPermission, boolean productPermisson) {
        this.settlePermission = settlePermission;
        this.deliveryManagerPermission = deliveryManagerPermission;
        this.deliveryPermission = deliveryPermission;
        this.productPermisson = productPermisson;
    }


    public boolean hasSettlePermission() {
        return settlePermission;
    }

    public void setSettlePermission(boolean settlePermission) {
        this.settlePermission = settlePermission;
    }

    public boolean hasDeliveryManagerPermission() {
        return deliveryManagerPermission;
    }

    public void setDeliveryManagerPermission(boolean deliveryManagerPermission) {
        this.deliveryManagerPermission = deliveryManagerPermission;
    }

    public boolean hasDeliveryPermission() {
        return deliveryPermission;
    }

    public void setDeliveryPermission(boolean deliveryPermission) {
        this.deliveryPermission = deliveryPermission;
    }

    public boolean hasProductPermisson() {
        return productPermisson;
    }

    public void setProductPermisson(boolean productPermisson) {
        this.productPermisson = productPermisson;
    }
}
