/*
 * Describes an order type as an id plus display name, with a flag telling a user-defined type
 * apart from the built-in ones. Static factories build the five built-in types, reading their
 * names through RootApplication.getApplication() from string resources. Static mapping methods
 * turn an order-type id into its productDoc flag, a display name, or an id string, and ids
 * matching none of the built-in checks fall through to a default result. The ISelectItemEntity
 * methods expose the id and name to EntitySelectDialog.
 */
package com.ixsalia.entity;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.res.R;
import com.ixsalia.ui.dialog.EntitySelectDialog;

import java.util.ArrayList;

/**
 * 订单类型对象
 */
public class OrderTypeEntity implements EntitySelectDialog.ISelectItemEntity {
    /**
     * 电话订单
     */
    public static final long PHONE_ORDER = 86001L;
    /**
     * 外卖订单
     */
    public static final long CAR_ORDER = 86002L;
    /**
     * 堂吃订单
     */
    public static final long TABLE = 86003L;
    /**
     * 在线订单
     */
    public static final long ONLINE_ORDER = 86004L;
    /**
     * 其他订单
     */
    public static final long OTHER_ORDER = 86005L;
    /**
     * 在productDoc表中，外卖订单的Flag（值）
     */
    private static final int CAR_ORDER_FLAG_IN_PRODUCTDOC = 8;
    /**
     * 在productDoc表中，电话订单的Flag（值）
     */
    private static final int PHONE_ORDER_FLAG_IN_PRODUCTDOC = 5;
    /**
     * 在productDoc表中，开台订单的Flag（值）
     */
    public static final int OPEN_TABLE_ORDER_FLAG_IN_PRODUCTDOC = 7;
    /**
     * 在productDoc表中，堂吃订单的Flag（值）
     */
    private static final int TABLE_ORDER_FLAG_IN_PRODUCTDOC = 0;
    /**
     * 在productDoc表中，自定义订单的Flag（值）
     */
    private static final int CUSTOMIZED_ORDER_FLAG_IN_PRODUCTDOC = 9;
    /**
     * Flag value in the productDoc table for scanned orders; getOrderPayMark never returns it.
     */
    public static final int SCAN_ORDER_FLAG_IN_PRODUCTDOC = 14;
    /**
     * 订单id
     */
    private final long orderId;
    /**
     * 订单名称
     */
    private String orderName;
    /**
     * 是否是用户自定义的订单类型
     */
    private boolean isCustomOrderType;

    /**
     * 创建用户自定义的订单类型
     */
    public OrderTypeEntity(long orderId, final String orderName) {
        // The two-argument form always marks the type as custom, while the built-in factories pass
        // false through the three-argument constructor.
        this(orderId, orderName, true);
    }

    public OrderTypeEntity(final long orderId, final String orderName, final boolean isCustomOrderType) {
        this.orderId = orderId;
        this.orderName = orderName;
        this.isCustomOrderType = isCustomOrderType;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Maps this type's id to its productDoc flag; for example, a CAR_ORDER id (86002) yields 8,
     * and a custom id yields 9.
     */
    public long getPackingOrderPayMark() {
        return getOrderPayMark(orderId);
    }

    public String getOrderName() {
        return orderName;
    }

    public boolean isCustomOrderType() {
        return isCustomOrderType;
    }

    /**
     * Each call builds a new instance, and because equals compares values, two separate calls
     * still compare equal.
     */
    public static OrderTypeEntity getPhoneOrder() {
        return new OrderTypeEntity(PHONE_ORDER, RootApplication.getApplication().getString(R.string.pos_telephone_order), false);
    }

    public static OrderTypeEntity getCarOrder() {
        return new OrderTypeEntity(CAR_ORDER, RootApplication.getApplication().getString(R.string.pos_car_order), false);
    }

    public static OrderTypeEntity getTable() {
        return new OrderTypeEntity(TABLE, RootApplication.getApplication().getString(R.string.pos_table_order), false);
    }

    public static OrderTypeEntity getOnLineOrder() {
        return new OrderTypeEntity(ONLINE_ORDER, RootApplication.getApplication().getString(R.string.pos_report_transaction_pay_online_order), false);
    }

    public static OrderTypeEntity getOther() {
        return new OrderTypeEntity(OTHER_ORDER, RootApplication.getApplication().getString(R.string.main_setting_group_others), false);
    }

    /**
     * A null list gives an empty result, and names keep the input order.
     */
    public static ArrayList<String> getOrderTypeName(ArrayList<OrderTypeEntity> orderTypeEntitys) {
        ArrayList<String> arrayListOrderName = new ArrayList<String>();
        if (orderTypeEntitys != null) {
            for (OrderTypeEntity orderTypeEntity : orderTypeEntitys) {
                arrayListOrderName.add(orderTypeEntity.getOrderName());
            }
        }
        return arrayListOrderName;
    }

    /**
     * Only phone, car and table ids have a name here; online, other and custom ids give an empty
     * string rather than null.
     */
    public static String getTypeName(long typeId) {
        if (typeId == OrderTypeEntity.PHONE_ORDER) {
            return RootApplication.getApplication().getString(R.string.pos_telephone_order);
        } else if (typeId == OrderTypeEntity.CAR_ORDER) {
            return RootApplication.getApplication().getString(R.string.pos_car_order);
        } else if (typeId == OrderTypeEntity.TABLE) {
            return RootApplication.getApplication().getString(R.string.pos_table_order);
        }
        return "";
    }

    @Override
	public CharSequence getTextOfDialogItem() {
        return orderName;
    }

    @Override
	public long getIdOfItem() {
        return orderId;
    }

    @Override
	public CharSequence getTextOfTextView() {
        return orderName;
    }

    /**
     * Id, custom flag and name must all match, so a custom type reusing a built-in id stays
     * distinct; orderName must be non-null because it is dereferenced here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderTypeEntity)) return false;

        OrderTypeEntity that = (OrderTypeEntity) o;

        if (getOrderId() != that.getOrderId()) return false;
        if (isCustomOrderType() != that.isCustomOrderType()) return false;
        return getOrderName().equals(that.getOrderName());

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high and low halves, then mixes in the
        // name and custom flag with the multiplier 31, using the same fields as equals.
        int result = (int) (getOrderId() ^ (getOrderId() >>> 32));
        result = 31 * result + getOrderName().hashCode();
        result = 31 * result + (isCustomOrderType() ? 1 : 0);
        return result;
    }

    /**
     * Phone gives 5, car gives 8 and table gives 0; every other id, including ONLINE_ORDER,
     * OTHER_ORDER and custom ids, gives 9, and the open-table flag 7 is never produced here.
     */
    public static long getOrderPayMark(long orderType) {
        if (orderType == PHONE_ORDER) {
            return PHONE_ORDER_FLAG_IN_PRODUCTDOC;
        } else if (orderType == CAR_ORDER) {
            return CAR_ORDER_FLAG_IN_PRODUCTDOC;
        } else if (orderType == TABLE) {
            return TABLE_ORDER_FLAG_IN_PRODUCTDOC;
        } else {
            return CUSTOMIZED_ORDER_FLAG_IN_PRODUCTDOC;
        }
    }

    /**
     * An id of 0 gives null; any id other than car, table or phone, including ONLINE_ORDER
     * (86004), gives "86005", the OTHER_ORDER id.
     */
    public static String getOrderTypeID(long orderType) {
        String typeId = null;
        if (orderType == 0) {
            typeId = null;
        } else if (orderType == CAR_ORDER) {
            typeId = "86002";
        } else if (orderType == TABLE) {
            typeId = "86003";
        } else if (orderType == PHONE_ORDER) {
            typeId = "86001";
        } else {
            typeId = "86005";
        }
        return typeId;
    }

}
