package com.ixsalia.agate.order.confirm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.order.entity.OrderDetail;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.entity.TableEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the order the app sends to the host (see OrderDetail): the header of the current table,
 * all dishes, and the dishes changed against the order as it was loaded (the quantity added or
 * taken away); hands an order to the print callback.
 */
public class OrderConfirmHelper {

    public interface ConfirmCallback {
        void onPrint(OrderDetail order, OrderDetail.OrderItem orderItem, OrderDetail.OrderSummary orderSummary, boolean isPrint);
    }

    public static class OrderChangeData {
        private JSONObject header;
        private JSONArray items;
        private JSONArray changedItems;

        public JSONObject getHeader() {
            return header;
        }

        public void setHeader(JSONObject header) {
            this.header = header;
        }

        public JSONArray getItems() {
            return items;
        }

        public void setItems(JSONArray items) {
            this.items = items;
        }

        public JSONArray getChangedItems() {
            return changedItems;
        }

        public void setChangedItems(JSONArray changedItems) {
            this.changedItems = changedItems;
        }
    }

    protected final Context context;
    protected final ConfirmCallback callback;

    public OrderConfirmHelper(Context context, ConfirmCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void print(OrderChangeData data, boolean isPrint) throws JSONException {
        OrderDetail order = OrderDetail.fromJson(toJson(data.getHeader(), data.getItems(), data.getChangedItems()));
        if (callback != null) {
            callback.onPrint(order, order.items, order.summary, isPrint);
        }
    }

    private static double initialQty(ProductEntity product, ArrayList<ProductEntity> initial) {
        if (initial == null) {
            return 0;
        }
        for (ProductEntity before : initial) {
            if (before.getProuctId() == product.getProuctId()
                    && String.valueOf(before.getsTaste()).equals(String.valueOf(product.getsTaste()))) {
                return before.getnOldQuantity();
            }
        }
        return 0;
    }

    public OrderChangeData buildChangeData(ArrayList<ProductEntity> current, ArrayList<ProductEntity> initial, TableEntity table)
            throws JSONException {
        OrderChangeData data = new OrderChangeData();
        int persons = table.getPersonCount();
        data.setHeader(new JSONObject().put("order_id", table.getOrderId() == null ? "" : table.getOrderId())
                .put("table_id", table.getTableId()).put("previous_table_id", table.getPreviousTableId())
                .put("table_name", formatTableName(table)).put("persons", persons).put("time", table.getTime()));
        JSONArray items = new JSONArray();
        JSONArray changed = new JSONArray();
        if (current != null) {
            for (ProductEntity product : current) {
                if (product.getnQuantity() > 0) {
                    items.put(OrderDetail.toJson(product));
                }
                double change = product.getnQuantity() - initialQty(product, initial);
                if (Math.abs(change) > 1e-6) {
                    changed.put(OrderDetail.toJson(product).put("qty", Math.round(change * 100) / 100.0));
                }
            }
        }
        data.setItems(items);
        data.setChangedItems(changed);
        return data;
    }

    public JSONObject toJson(JSONObject header, JSONArray items, JSONArray changedItems) throws JSONException {
        return new JSONObject().put("header", header).put("item", items).put("changed_item", changedItems);
    }

    public String formatTableName(TableEntity table) {
        return table.getTableNumber();
    }

    public void close() {
    }

    /** Whether dishes were changed since the order was loaded. */
    public static boolean isOrderChanged(ArrayList<ProductEntity> products) {
        if (products == null) {
            return false;
        }
        for (ProductEntity product : products) {
            if (Math.abs(product.getnQuantity() - product.getnOldQuantity()) > 1e-6) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasProducts(List<ProductEntity> products) {
        if (products != null) {
            for (ProductEntity product : products) {
                if (product.getnQuantity() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the result page (sProductResult) and closes the caller; isNewOrder tells a new order
     * from a changed one.
     */
    public static void startPage(Activity activity, int result, boolean isNewOrder, Class<?> page) {
        startPageWithProducts(activity, result, isNewOrder, page, null);
    }

    public static void startPageWithProducts(Activity activity, int result, boolean isNewOrder, Class<?> page,
                                             ArrayList<ProductEntity> products) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("sProductResult", isNewOrder ? result : 2);
        if (products != null) {
            intent.putExtra("arrSelectProduct", products);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
