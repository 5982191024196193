package com.ixsalia.agate.order;

import android.util.Log;

import com.ixsalia.agate.order.entity.OrderDetail;
import com.ixsalia.agate.order.entity.ProductEntity;

/**
 * The kitchen slip of an order: the table, persons and the dishes changed (or, for a new order,
 * all dishes). The slip goes to the log; the printers are the print area's.
 */
public final class OrderPrintManager {

    private OrderPrintManager() {
    }

    public static String print(OrderDetail order, OrderDetail.OrderItem items, OrderDetail.OrderSummary summary, boolean isPrint) {
        StringBuilder slip = new StringBuilder();
        slip.append(order.info.tableNo).append(" / ").append(order.info.actualPerson).append('\n');
        for (ProductEntity product : isPrint ? items.products : summary.changed) {
            slip.append(product.getProductName()).append(" x").append(product.getnQuantity());
            if (product.getsTaste() != null && !product.getsTaste().isEmpty()) {
                slip.append(" (").append(product.getsTaste()).append(')');
            }
            slip.append('\n');
        }
        Log.i("OrderPrint", slip.toString());
        return slip.toString();
    }
}
