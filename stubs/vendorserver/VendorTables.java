package vendorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the vendor's server: the shops' tables for ordering by code (their
 * areas and tables, how a table is picked, the scan-order mode) and the order codes bound to a
 * table, kept in memory.
 */
public final class VendorTables {

    /** How a shop's order codes name their table: picked from the areas, booked, or typed in. */
    public static final int AREA = 1;
    public static final int BOOKING = 2;
    public static final int MANUAL = 3;

    public static final class Area {
        public final long id;
        public final String name;
        /** Table ids and names. */
        public final Map<Long, String> tables = new LinkedHashMap<>();

        public Area(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A shop's table setting. */
    public static final class Setting {
        public int tableType = AREA;
        /** The scan-order mode, as the scan screen shows it. */
        public String scanMode = "1";
        public final List<Area> areas = new CopyOnWriteArrayList<>();
    }

    /** An order code bound to a table of a shop. */
    public static final class Binding {
        public final String shopId;
        public final String table;

        public Binding(String shopId, String table) {
            this.shopId = shopId;
            this.table = table;
        }
    }

    /** Settings by shop id. */
    public final Map<String, Setting> settings = new ConcurrentHashMap<>();
    /** Bindings by order code. */
    public final Map<String, Binding> bindings = new ConcurrentHashMap<>();

    VendorTables(VendorServer server) {
        server.tables = this;
        seed();
        server.route("/new/client/table/setting", this::setting);
        server.route("/new/client/table/getTable", this::table);
        server.route("/new/client/table/bindTable", this::bind);
        server.route("/new/client/scan-order/getScanMode", this::scanMode);
        server.route("/new/client/scan-order/tables", this::scanTables);
    }

    private void seed() {
        Setting setting = new Setting();
        Area hall = new Area(7, "大厅");
        hall.tables.put(71L, "A1");
        hall.tables.put(72L, "A2");
        Area room = new Area(8, "包间");
        room.tables.put(81L, "B1");
        setting.areas.add(hall);
        setting.areas.add(room);
        settings.put("1001", setting);
    }

    private static VendorServer.Response answer(boolean result, int code, String message, Object data) throws JSONException {
        JSONObject answer = VendorEndpoints.obj("result", result, "msg_no", code, "message", message);
        return VendorServer.Response.json((data == null ? answer : answer.put("data", data)).toString());
    }

    /** The shop's table type and areas with their tables. */
    private VendorServer.Response setting(VendorServer.Request request) throws JSONException {
        Setting setting = settings.get(VendorEndpoints.params(request).optString("shop_id"));
        if (setting == null) {
            return answer(false, -1, "店铺未设置桌台", null);
        }
        JSONArray areas = new JSONArray();
        for (Area area : setting.areas) {
            JSONArray tables = new JSONArray();
            for (Map.Entry<Long, String> t : area.tables.entrySet()) {
                tables.put(VendorEndpoints.obj("id", t.getKey(), "name", t.getValue()));
            }
            areas.put(VendorEndpoints.obj("id", area.id, "name", area.name, "tables", tables));
        }
        return answer(true, 0, "", VendorEndpoints.obj("tableType", setting.tableType, "tables", areas));
    }

    /** The table an order code of the shop is bound to. */
    private VendorServer.Response table(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        Binding binding = bindings.get(p.optString("code"));
        if (binding == null || !binding.shopId.equals(p.optString("shop_id"))) {
            return answer(false, -1, "", null);
        }
        return answer(true, 0, "", VendorEndpoints.obj("table", binding.table));
    }

    /**
     * Binds an order code to a table of the shop (for the area type, one of its areas' tables). A
     * code bound elsewhere is taken (-2).
     */
    private VendorServer.Response bind(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        String shopId = p.optString("shop_id");
        String code = p.optString("code");
        String table = p.optString("table");
        Binding old = bindings.get(code);
        if (old != null && !(old.shopId.equals(shopId) && old.table.equals(table))) {
            return answer(false, -2, "", null);
        }
        Setting setting = settings.get(shopId);
        if (setting == null) {
            return answer(false, -1, "店铺未设置桌台", null);
        }
        if (p.optInt("tableType") == AREA && !hasTable(setting, table)) {
            return answer(false, -1, "桌台不存在", null);
        }
        bindings.put(code, new Binding(shopId, table));
        return answer(true, 0, "", null);
    }

    private static boolean hasTable(Setting setting, String table) {
        for (Area area : setting.areas) {
            for (Long id : area.tables.keySet()) {
                if (String.valueOf(id).equals(table)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shop's scan-order mode: {"result", "info": {"mode"}}, or the reason in info. */
    private VendorServer.Response scanMode(VendorServer.Request request) throws JSONException {
        Setting setting = settings.get(VendorEndpoints.params(request).optString("shop_id"));
        return setting == null ? VendorEndpoints.info(false, "店铺未设置桌台")
                : VendorEndpoints.info(true, VendorEndpoints.obj("mode", setting.scanMode));
    }

    /** Every table of the shop: {"result", "info": [{areaName, tableName, tableId}]}. */
    private VendorServer.Response scanTables(VendorServer.Request request) throws JSONException {
        Setting setting = settings.get(VendorEndpoints.params(request).optString("shop_id"));
        if (setting == null) {
            return VendorEndpoints.info(false, "店铺未设置桌台");
        }
        JSONArray tables = new JSONArray();
        for (Area area : setting.areas) {
            for (Map.Entry<Long, String> t : area.tables.entrySet()) {
                tables.put(VendorEndpoints.obj("areaName", area.name, "tableName", t.getValue(),
                        "tableId", String.valueOf(t.getKey())));
            }
        }
        return VendorEndpoints.info(true, tables);
    }
}
