package com.ixsalia.agate.order.create;

import android.content.Context;

import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.entity.ProductTypeEntity;
import com.ixsalia.agate.util.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.server.ServerConfig;
import http.ApiResponse;
import http.HttpClient2;

/**
 * Categories and dishes from the vendor's server, for online ordering (order mode 0):
 * POST ServerConfig.openTableUrl + "product/types" {} answers [{id, name, enable}];
 * POST ServerConfig.openTableUrl + "product/list" {type_id} answers
 * [{id, name, status, price, type_id, stock, show, category}].
 */
public class OrderCreateModel {

    private final Context context;

    public OrderCreateModel(Context context) {
        this.context = context;
    }

    private static JSONArray request(HashMap<String, Object> params, String path) throws Exception {
        HttpClient2 client = HttpClient2.apiClient;
        ApiResponse response = client.request(client.buildParams(params), ServerConfig.openTableUrl + path, HttpClient2.MODE_JSON);
        return response.isSuccess() ? new JSONArray(response.getMessage()) : new JSONArray();
    }

    public ArrayList<ProductTypeEntity> getProductTypes() {
        ArrayList<ProductTypeEntity> types = new ArrayList<>();
        try {
            JSONArray rows = request(new HashMap<String, Object>(), "product/types");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                types.add(new ProductTypeEntity(row.getLong("id"), row.getString("name"), row.optInt("enable", 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return types;
    }

    public ArrayList<ProductEntity> getProducts(String productTypeId) {
        ArrayList<ProductEntity> products = new ArrayList<>();
        boolean mealSet = (new AppSettings(context).getShopId() + "50001").equals(productTypeId);
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type_id", productTypeId);
            JSONArray rows = request(params, "product/list");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ProductEntity product = mealSet
                        ? new MealSetEntity(row.getLong("id"), row.getString("name"), row.optLong("status"), row.optDouble("price"),
                        row.optLong("type_id"), row.optDouble("stock"), row.optLong("show", 1), ProductEntity.PRODUCT_CATEGORY_MEALSET)
                        : new ProductEntity(row.getLong("id"), row.getString("name"), row.optLong("status"), row.optDouble("price"),
                        row.optLong("type_id"), row.optDouble("stock"), row.optLong("show", 1), row.optInt("category"));
                product.setsTaste("");
                products.add(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }
}
