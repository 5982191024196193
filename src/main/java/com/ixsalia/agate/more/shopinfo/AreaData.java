package com.ixsalia.agate.more.shopinfo;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The provinces, their cities and the cities' districts a shop can be in, by name, from the
 * app's area.json asset (each level an object with its name "n" and its list "l"). Without the
 * asset there are none.
 */
public final class AreaData {

    private static AreaData instance;
    private final ProvinceData provinceData = new ProvinceData();

    private AreaData(Context context) {
        try {
            InputStream in = context.getAssets().open("area.json");
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            JSONArray provinces = new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("l");
            for (int i = 0; i < provinces.length(); i++) {
                Province province = new Province(provinces.getJSONObject(i));
                provinceData.provinces.put(province.getName(), province);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public static synchronized AreaData getInstance(Context context) {
        if (instance == null) {
            instance = new AreaData(context.getApplicationContext());
        }
        return instance;
    }

    public ProvinceData getProvinceData() {
        return provinceData;
    }

    public static class ProvinceData {
        private final HashMap<String, Province> provinces = new HashMap<>();

        public HashMap<String, Province> getProvinces() {
            return provinces;
        }
    }

    public static class Province {
        private final String name;
        private final HashMap<String, City> cities = new HashMap<>();

        Province(JSONObject json) throws JSONException {
            name = json.getString("n");
            JSONArray list = json.optJSONArray("l");
            for (int i = 0; list != null && i < list.length(); i++) {
                City city = new City(list.getJSONObject(i));
                cities.put(city.getName(), city);
            }
        }

        public String getName() {
            return name;
        }

        public HashMap<String, City> getCities() {
            return cities;
        }
    }

    public static class City {
        private final String name;
        private final HashMap<String, ShopDistrict> districts = new HashMap<>();

        City(JSONObject json) throws JSONException {
            name = json.getString("n");
            JSONArray list = json.optJSONArray("l");
            for (int i = 0; list != null && i < list.length(); i++) {
                ShopDistrict district = new ShopDistrict(list.getJSONObject(i).getString("n"));
                districts.put(district.getName(), district);
            }
        }

        public String getName() {
            return name;
        }

        public HashMap<String, ShopDistrict> getDistricts() {
            return districts;
        }
    }

    public static class ShopDistrict {
        private final String name;

        ShopDistrict(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
