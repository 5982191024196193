package com.ixsalia.agate.order.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order as the desktop host and the app exchange it: {"header": {order_id, table_id,
 * table_name, persons, amount}, "item": [dish], "changed_item": [dish]}, a dish being {id, name,
 * qty, old_qty, sale_price, price (with its attributes), taste, type, category}.
 */
public class OrderDetail implements Serializable {

    public static class Info implements Serializable {
        public String orderId = "";
        public long tableId;
        public String tableNo = "";
        public int actualPerson;
    }

    /** The dishes of the order. */
    public static class OrderItem implements Serializable {
        public final ArrayList<ProductEntity> products = new ArrayList<>();
    }

    /** The dishes changed by the last submit (added, or quantity changed). */
    public static class OrderSummary implements Serializable {
        public final ArrayList<ProductEntity> changed = new ArrayList<>();
    }

    public final Info info = new Info();
    public final OrderItem items = new OrderItem();
    public final OrderSummary summary = new OrderSummary();

    public static OrderDetail fromJson(JSONObject json) throws JSONException {
        OrderDetail detail = new OrderDetail();
        JSONObject header = json.getJSONObject("header");
        detail.info.orderId = header.optString("order_id");
        detail.info.tableId = header.optLong("table_id");
        detail.info.tableNo = header.optString("table_name");
        detail.info.actualPerson = header.optInt("persons");
        readDishes(json.optJSONArray("item"), detail.items.products);
        readDishes(json.optJSONArray("changed_item"), detail.summary.changed);
        return detail;
    }

    private static void readDishes(JSONArray rows, ArrayList<ProductEntity> into) throws JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ProductEntity product = new ProductEntity(row.getLong("id"), row.getString("name"), 0,
                    row.optDouble("sale_price", row.optDouble("price")), row.optLong("type"), 0, 1, row.optInt("category"));
            product.setnQuantity(row.optDouble("qty"));
            // The quantity the host holds is the one sent: checkout finds a changed dish by it.
            product.setnOldQuantity(row.optDouble("qty"));
            product.setSaleTastePrice(row.optDouble("price"));
            product.setsTaste(row.optString("taste"));
            into.add(product);
        }
    }

    public static JSONObject toJson(ProductEntity product) throws JSONException {
        double price = product.getSaleTastePrice() > 0 ? product.getSaleTastePrice() : product.getSalePrice();
        return new JSONObject().put("id", product.getProuctId()).put("name", product.getProductName())
                .put("qty", product.getnQuantity()).put("old_qty", product.getnOldQuantity())
                .put("sale_price", product.getSalePrice()).put("price", price)
                .put("taste", product.getsTaste() == null ? "" : product.getsTaste())
                .put("type", product.getProductType()).put("category", product.getnFoodCategory());
    }

    public double getTotalQty() {
        double qty = 0;
        for (ProductEntity product : items.products) {
            qty += product.getnQuantity();
        }
        return Math.round(qty * 100) / 100.0;
    }

    public double getTotalAmount() {
        double amount = 0;
        for (ProductEntity product : items.products) {
            double price = product.getSaleTastePrice() > 0 ? product.getSaleTastePrice() : product.getSalePrice();
            amount += product.getnQuantity() * price;
        }
        return Math.round(amount * 100) / 100.0;
    }

    public ArrayList<ProductEntity> getSelectedProducts() {
        return items.products;
    }
}
