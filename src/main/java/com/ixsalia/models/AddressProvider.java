/*
 * Loads a four-level place hierarchy (country, provinces, cities, districts) from the bundled
 * asset area.json and keeps it in one process-wide instance. The first getInstance call builds the
 * instance, and its constructor parses the asset on the calling thread; later callers reach the
 * same tree through getCountry. Each level keeps its children in insertion-ordered maps keyed by
 * name, and each child gets a back-reference to its parent right after it is added. In the JSON,
 * "n" is the name, "s" an optional short name, "l" the child list and "p" a "latitude,longitude"
 * string, read either by the nested Moshi @FromJson adapters or by the org.json fromJsonObject
 * factories.
 */
package com.ixsalia.models;

import android.content.Context;
import android.util.Log;

import com.ixsalia.json.JsonHelper;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析地址信息
 */

public class AddressProvider {

    /**
     * Lazily created singleton; stays null until the first getInstance call.
     */
    static AddressProvider instance = null;
    /**
     * Application context, used only to open the asset.
     */
    Context context;
    /**
     * Root of the parsed tree; remains null when the asset cannot be opened or read.
     */
    Country country;
    private AddressProvider(Context context) {
        this.context = context;
        loadArea();
    }

    private static boolean initialized = true;

    /**
     * Creates the instance on the first call and stores the application context rather than the
     * caller's, so the long-lived singleton does not hold a shorter-lived context such as an
     * activity. The constructor parses the whole asset, so that work runs on the first caller's
     * thread; later calls return the cached instance.
     */
    public static AddressProvider getInstance(Context context) {
        if (instance== null){
            instance = new AddressProvider(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Alternative loader that reads the whole asset into memory and builds the tree with the
     * org.json factories. Returns false when the asset cannot be opened or turned into a string.
     */
    @androidx.annotation.WorkerThread
    private boolean loadAreaFromJson() {
        InputStream is = null;
        try {
            is = context.getAssets().open("area.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is == null) {
            return false;
        }

        String jsonStr = null;
        try {
            // available() is taken as the size of the whole asset, and a single read call fills
            // the buffer.
            int fileSize = is.available();
            byte[] bytes = new byte[fileSize];
            is.read(bytes);
            // Decodes with the platform default charset.
            jsonStr = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (jsonStr == null) {
            return false;
        }
        try {
            JSONObject jsonRoot = new JSONObject(jsonStr);
            // fromJsonObject returns null on malformed data instead of throwing, so country can
            // end up null here.
            country = Country.fromJsonObject(jsonRoot);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Streaming loader used by the constructor: wraps the asset stream in an okio buffer, reads it
     * with a Moshi JsonReader and passes the reader to JsonHelper to produce a Country. Returns
     * false, leaving country null, when the asset is missing or reading fails.
     */
    @androidx.annotation.WorkerThread
    private boolean loadArea() {
        InputStream is = null;
        try {
            is = context.getAssets().open("area.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is == null) {
            return false;
        }

        // Buffering lets the JsonReader pull the asset incrementally instead of loading it into
        // one string first.
        okio.BufferedSource source = okio.Okio.buffer(okio.Okio.source(is));
        JsonReader reader = JsonReader.of(source);
        try {
            country = JsonHelper.fromJsonReader(reader, Country.class);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Closing the reader also closes the okio source and the asset stream beneath it,
                // whether parsing succeeded or failed.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;

    }

    /**
     * Returns null when loading failed.
     */
    public Country getCountry() {
        return country;
    }

    public static class Country {

        /**
         * Keyed by province name in array order. A repeated name replaces the earlier province but
         * keeps that earlier position in iteration order.
         */
        LinkedHashMap<String, Province> provinces = new LinkedHashMap<>();

        /**
         * Ignores null, which the org.json factory returns for a malformed province.
         */
        void addProvince(Province province) {
            if (province==null) return;
            provinces.put(province.getName(), province);
        }

        /**
         * Ignores null, so an already set default is never cleared.
         */
        void setDefaultProvince(Province defaultProvince) {
            if (defaultProvince!=null)
                this.defaultProvince = defaultProvince;
        }

        public Province getDefaultProvince() {
            return defaultProvince;
        }

        public Country(String name) {
            this.name = name;
        }

        Province defaultProvince;
        String name;

        public String getName() {
            return name;
        }

        public LinkedHashMap<String, Province> getProvinces() {
            return provinces;
        }

        /**
         * Prints only downward (name, then provinces). No toString in the tree prints a parent
         * link, so the cyclic parent and child references cause no endless recursion.
         */
        @Override
        public String toString() {
            return name + ": " + provinces.toString();
        }

        /**
         * Builds the country and its provinces from an org.json tree and returns null if "n" or
         * "l" is missing or mistyped. Only the entry at index 0 can become the default province,
         * so when that entry fails to parse the default stays null.
         */
        public static Country fromJsonObject(JSONObject obj) {
            try {
                Country country = new Country(obj.getString("n"));
                JSONArray provincesJa = obj.getJSONArray("l");
                for (int i = 0; i < provincesJa.length(); ++i) {
                    JSONObject provinceObj = provincesJa.getJSONObject(i);
                    Province province = Province.fromJsonObject(provinceObj);
                    country.addProvince(province);
                    if (i==0) {
                        country.setDefaultProvince(province);
                    }
                    // The parent link is set only for provinces that parsed.
                    if (province != null) {
                        province.setCountry(country);
                    }
                }
                return country;
            } catch (JSONException e) {
                // malformed data yields null
            }
            return null;
        }


        /**
         * Moshi adapter for Country: collects "n" and "l" while inside the object, then builds the
         * country after endObject, so the full province list exists before the parent links and
         * the default are set.
         */
        public static class CountryJsonAdapter {
            @FromJson
            Country fromJson(JsonReader reader) throws IOException {
                String name = null;
                List<Province> plist = null;

                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "n":
                            name = reader.nextString();
                            break;
                        case "l":
                            plist = (List<Province>) JsonHelper.fromJsonReader(reader,
                                    Types.newParameterizedType(List.class, Province.class));
                            break;
                    }
                }
                reader.endObject();
                Country country = new Country(name);
                // Each province is added to the map and then linked back to this country.
                for (Province province : plist) {
                    country.addProvince(province);
                    province.setCountry(country);
                }
                // The default province is the first in the array; for "l": [A, B] it is A.
                country.setDefaultProvince(plist.get(0));
                return country;
            }

            /**
             * Writing is not supported; calling this always throws.
             */
            @ToJson
            void toJson(JsonWriter writer, Country value) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }


    public static class Province {

        String name;
        String shortName;
        /**
         * Keyed by city name in array order; the first city is also stored as the capital.
         */
        LinkedHashMap<String, City> cities = new LinkedHashMap<>();

        void addCity(City city) {
            cities.put(city.getName(), city);
        }

        public City getCapital() {
            return capital;
        }

        void setCapital(City capital) {
            this.capital = capital;
        }

        public Country getCountry() {
            return country;
        }

        Country country;
        City capital;

        public Province(String name, String shortName) {
            this.name = name;
            this.shortName = shortName;
        }

        public LinkedHashMap<String, City> getCities() {
            return cities;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        void setCountry(Country country) {
            this.country = country;
        }

        @Override
        public String toString() {
            return shortName + ": " + cities.toString();
        }


        /**
         * org.json factory for a province; the short name falls back to the full name when "s" is
         * absent. Cities that fail to parse are skipped, and the capital is taken only from index
         * 0, so a failed first city leaves the province with no capital. Returns null if "n" or
         * "l" is missing or mistyped.
         */
        public static Province fromJsonObject(JSONObject obj) {
            Province province = null;
            try {
                if (obj.has("s")) {
                    province = new Province(obj.getString("n"), obj.getString("s"));
                } else {
                    province = new Province(obj.getString("n"), obj.getString("n"));
                }
                JSONArray cityJa = obj.getJSONArray("l");
                for (int i = 0; i < cityJa.length(); ++i) {
                    JSONObject cityObj = cityJa.getJSONObject(i);
                    City city = City.fromJsonObject(cityObj);
                    if (city == null) {
                        continue;
                    }
                    province.addCity(city);
                    // The index test uses the array position, not the count of cities added so
                    // far.
                    if (i == 0) {
                        province.setCapital(city);
                    }
                    city.setProvince(province);
                }
                return province;
            } catch (JSONException e) {
                // malformed data yields null
            }
            return null;
        }

        public static class ProvinceJsonAdapter {

            @FromJson
            Province fromJson(JsonReader reader) throws IOException {
                String name = null;
                String shortName = null;
                List<City> clist = null;

                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "n":
                            name = reader.nextString();
                            break;
                        case "s":
                            shortName = reader.nextString();
                            break;
                        case "l":
                            clist = (List<City>) JsonHelper.fromJsonReader(reader,
                                    Types.newParameterizedType(List.class, City.class));
                            break;
                    }
                }
                reader.endObject();
                // A missing "s" makes the short name equal the name; {"n":"X"} yields name X and
                // short name X.
                Province province = new Province(name, shortName == null ? name : shortName);
                for (City city : clist) {
                    province.addCity(city);
                    city.setProvince(province);
                }
                // The capital is the first city in the list.
                province.setCapital(clist.get(0));
                return province;
            }

            @ToJson
            void toJson(JsonWriter writer, Province value) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }


    /**
     * A city always ends up with at least one district. When its JSON has no children, both parse
     * paths add a synthetic district that copies the city's own name, short name and coordinate.
     */
    public static class City {

        LinkedHashMap<String, District> districts = new LinkedHashMap<>();
        Coordinate coordinate;

        public City(String name, String shortName, Coordinate coordinate) {
            this.name = name;
            this.shortName = shortName;
            this.coordinate = coordinate;
        }

        Province province;
        String name;
        String shortName;

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        public LinkedHashMap<String, District> getDistricts() {
            return districts;
        }

        void addDistrict(District district) {
            districts.put(district.getName(), district);
        }

        public Coordinate getCoordinate() {
            return coordinate;
        }

        void setProvince(Province province) {
            this.province = province;
        }

        public Province getProvince() {
            return province;
        }
        
        @Override
        public String toString() {
            return shortName + ": " + coordinate.toString() + " " + districts.toString();
        }

        /**
         * org.json factory: "n" and "p" are required, and "p" is parsed by Coordinate. "l" is
         * optional. Returns null when a required key is missing or mistyped.
         */
        public static City fromJsonObject(JSONObject obj) {
            try {
                City city = null;
                if (obj.has("s")) {
                    city = new City(obj.getString("n"), obj.getString("s"), new Coordinate(obj.getString("p")));
                } else {
                    city = new City(obj.getString("n"), obj.getString("n"), new Coordinate(obj.getString("p")));
                }
                // Without "l", the else branch below still gives the city one district.
                if (obj.has("l")) {
                    JSONArray districtJa = obj.getJSONArray("l");
                    for (int i = 0; i < districtJa.length(); ++i) {
                        JSONObject districtObj = districtJa.getJSONObject(i);
                        District district = District.fromJsonObject(districtObj);
                        city.addDistrict(district);
                        district.setCity(city);
                    }
                } else {
                    Log.w("tag", String.format("%s has no district", city.getName()));
                    // The synthetic district shares the city's Coordinate object.
                    District district = new District(city.getName(), city.getShortName(), city.getCoordinate());
                    city.addDistrict(district);
                    district.setCity(city);
                }

                return city;
            } catch (JSONException e) {
                // malformed data yields null
            }
            return null;
        }

        public static class CityJsonAdapter {

            @FromJson
            City fromJson(JsonReader reader) throws IOException {
                String name = null;
                String shortName = null;
                Coordinate coordinate = null;
                // Starts empty rather than null, so a city without "l" falls through to the
                // synthetic-district branch below.
                List<District> dlist = new ArrayList<>();

                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "n":
                            name = reader.nextString();
                            break;
                        case "s":
                            shortName = reader.nextString();
                            break;
                        case "p":
                            String jsonStr = reader.nextString();
                            coordinate = new Coordinate(jsonStr);
                            break;
                        case "l":
                            dlist = (List<District>) JsonHelper.fromJsonReader(reader,
                                    Types.newParameterizedType(List.class, District.class));
                            break;
                    }
                }
                reader.endObject();
                City city = new City(name, shortName == null ? name : shortName, coordinate);
                // An explicit empty "l" array is treated the same as a missing one.
                if (dlist.size() > 0) {
                    for (District district : dlist) {
                        city.addDistrict(district);
                        district.setCity(city);
                    }
                } else {
                    Log.w("tag", String.format("%s has no district", city.getName()));
                    District district = new District(city.getName(), city.getShortName(), city.getCoordinate());
                    city.addDistrict(district);
                    district.setCity(city);
                }
                return city;
            }

            @ToJson
            void toJson(JsonWriter writer, City value) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }

    }

    /**
     * Leaf of the tree: a named point with a coordinate and a link back to its city, set by the
     * city parsers after the district is added.
     */
    public static class District {

        String name;
        String shortName;
        Coordinate coordinate;

        public District(String name, String shortName, Coordinate coordinate) {
            this.name = name;
            this.shortName = shortName;
            this.coordinate = coordinate;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        public Coordinate getCoordinate() {
            return coordinate;
        }

        void setCity(City city) {
            this.city = city;
        }

        public City getCity() {
            return city;
        }

        City city;

        @Override
        public String toString() {
            return shortName + ": " + coordinate.toString();
        }

        /**
         * Prints the stack trace and returns null when "n" or "p" is missing or mistyped.
         */
        public static District fromJsonObject(JSONObject obj) {
            try {
                if (obj.has("s")) {
                    return new District(obj.getString("n"), obj.getString("s"), new Coordinate(obj.getString("p")));
                } else {
                    return new District(obj.getString("n"), obj.getString("n"), new Coordinate(obj.getString("p")));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static class DistrictJsonAdapter {

            @FromJson
            public District fromJson(JsonReader reader) throws IOException {
                String name = null;
                String shortName = null;
                Coordinate coordinate = null;

                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    switch (key) {
                        case "n":
                            name = reader.nextString();
                            break;
                        case "s":
                            shortName = reader.nextString();
                            break;
                        case "p":
                            String jsonStr = reader.nextString();
                            coordinate = new Coordinate(jsonStr);
                            break;

                    }
                }
                reader.endObject();
                // Uses the same short-name fallback as the other levels; the coordinate stays null
                // if "p" is absent.
                return new District(name, shortName == null ? name : shortName, coordinate);
            }

            @ToJson
            public void toJson(JsonWriter writer, District value) throws IllegalAccessException {
                throw new IllegalAccessException("not implemented");
            }
        }
    }

    public static class Coordinate {
        double latitude;
        double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Parses "latitude,longitude": "30.5,114.3" gives latitude 30.5 and longitude 114.3. Null
         * or empty input throws IllegalArgumentException, and a non-numeric part throws
         * NumberFormatException from Double.parseDouble.
         */
        public Coordinate(String latLng) {
            if (latLng == null || "".equals(latLng)) {
                throw new IllegalArgumentException();
            }
            String segs[] = latLng.split(",");
            this.latitude = Double.parseDouble(segs[0]);
            this.longitude = Double.parseDouble(segs[1]);
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public String toString() {
            // For the example above this prints {30.5,114.3}.
            return "{" + latitude + "," + longitude + "}";
        }
    }

}
