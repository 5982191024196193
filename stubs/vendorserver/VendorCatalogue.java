package vendorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the vendor's server: the shop assistant's catalogue (product types,
 * retail and cloth products, colours, size groups and their sizes, suppliers, the batches of
 * products with a shelf life), kept in memory, one catalogue for every shop. A product is kept as the programs send it: its t_product row and its
 * t_product_ext1 row. A cloth product is a group of such rows, one per colour and size (ext
 * nSpareField8 the colour, nSpareField9 the size code), tied by the group's id (ext nSpareField4);
 * the row whose id is the group's (ext nSpareField6 "1") or else the first stands for the group.
 * Answers are in the API form {"result", "msg_no", "message"|"data"}; the codes are the ones the
 * screens tell apart.
 */
public final class VendorCatalogue {

    /** The type id of products without a type. */
    public static final long NO_TYPE = 500000L;
    static final int PRODUCT_EXISTS = 400005;
    static final int NO_SUCH_PRODUCT = 400007;
    static final int TYPE_IN_USE = -4;
    static final int COLOUR_NAME_TAKEN = 500010;
    static final int NO_SUCH_COLOUR = 500013;
    static final int COLOUR_NAME_TAKEN_BY_ANOTHER = 500014;
    static final int COLOUR_IN_USE = 500019;
    static final int GROUP_NAME_TAKEN = 500001;
    static final int NO_SUCH_GROUP_TO_ADD_TO = 500002;
    static final int NO_SUCH_GROUP = 500003;
    static final int SIZE_IN_USE = 500004;
    static final int SIZE_NAME_TAKEN = 500006;
    static final int NO_SUCH_SIZE = 500007;
    static final int NO_SUCH_GROUP_TO_RENAME = 500009;
    static final int GROUP_HAS_SIZES = 500018;

    public static final class Type {
        public final long id;
        public String name;
        public boolean showOnCash = true;

        public Type(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class Colour {
        public final long id;
        public String name;
        /** ARGB. */
        public int value;

        public Colour(long id, String name, int value) {
            this.id = id;
            this.name = name;
            this.value = value;
        }
    }

    public static final class Size {
        public final long code;
        public String name;

        public Size(long code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static final class SizeGroup {
        public final long id;
        public String name;
        public final List<Size> sizes = new CopyOnWriteArrayList<>();

        public SizeGroup(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A product: its t_product row and its t_product_ext1 row. */
    public static final class Product {
        public final JSONObject row;
        public final JSONObject ext;

        public Product(JSONObject row, JSONObject ext) {
            this.row = row;
            this.ext = ext;
        }

        /** A retail product with no barcode, sold at price, its member price the same. */
        public static Product retail(long id, String name, long type, double price, double stock) {
            try {
                return new Product(VendorEndpoints.obj("_id", id, "sProductName", name, "sBarcode", "",
                        "nProductType", type, "nProductStatus", 600001, "nStockQty", stock, "fStockPrice", 0,
                        "fSalePrice", price, "fDiscountSalePrice", price, "sSpareField1", ""),
                        VendorEndpoints.obj("_id", id, "nSpareField4", 0, "nSpareField6", "0", "sSpareField1", ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** One colour and size of the cloth product numbered group. */
        public static Product cloth(long id, long group, String name, long type, double price,
                                    long colour, long size, double stock) {
            Product p = retail(id, name, type, price, stock);
            try {
                p.ext.put("nSpareField4", group).put("nSpareField6", id == group ? "1" : "0")
                        .put("nSpareField8", colour).put("nSpareField9", size);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return p;
        }

        public long id() {
            return row.optLong("_id");
        }

        public String name() {
            return row.optString("sProductName");
        }

        boolean isCloth() {
            return ext.has("nSpareField8");
        }

        long group() {
            return ext.optLong("nSpareField4");
        }
    }

    public static final class Supplier {
        public final long id;
        public final long typeId;
        public String name;
        public String phone = "";
        public String remark = "";

        public Supplier(long id, long typeId, String name) {
            this.id = id;
            this.typeId = typeId;
            this.name = name;
        }
    }

    /** A batch of a product with a shelf life: what is left of it, from which supplier, since when. */
    public static final class Batch {
        public final long id;
        public final long productId;
        public double quantity;
        public final long supplierId;
        public final long createTime;

        public Batch(long id, long productId, double quantity, long supplierId, long createTime) {
            this.id = id;
            this.productId = productId;
            this.quantity = quantity;
            this.supplierId = supplierId;
            this.createTime = createTime;
        }
    }

    public final List<Type> types = new CopyOnWriteArrayList<>();
    public final List<Product> products = new CopyOnWriteArrayList<>();
    public final List<Colour> colours = new CopyOnWriteArrayList<>();
    public final List<SizeGroup> sizeGroups = new CopyOnWriteArrayList<>();
    /** Supplier types by id. */
    public final Map<Long, String> supplierTypes = new ConcurrentHashMap<>();
    public final List<Supplier> suppliers = new CopyOnWriteArrayList<>();
    public final List<Batch> batches = new CopyOnWriteArrayList<>();

    VendorCatalogue(VendorServer server) {
        server.catalogue = this;
        seed();
        server.route("/sql/assistant/get-types", this::typePage);
        server.route("/sql/assistant/get-type", this::type);
        server.route("/sql/assistant/create-or-edit-check", this::typeNameCount);
        server.route("/type/new", this::newType);
        server.route("/type/update", this::updateType);
        server.route("/type/delete", this::deleteType);
        server.route("/type/client-typelist", this::typeRows);
        server.route("/sql/assistant/get-retail-list", r -> productPage(r, false));
        server.route("/api/v1/clothes/clothes-list", r -> productPage(r, true));
        server.route("/sql/assistant/get-product-by-id", this::product);
        server.route("/frontend/retail/product/add", r -> saveProduct(r, true));
        server.route("/frontend/retail/product/edit", r -> saveProduct(r, false));
        server.route("/frontend/retail/product/delete", this::deleteProduct);
        server.route("/api/v1/clothes/get-product", this::clothProduct);
        server.route("/frontend/clothes/product/add", this::clothRows);
        server.route("/frontend/clothes/product/batch-operation", this::clothRows);
        server.route("/api/v1/clothes-color/list", this::colourList);
        server.route("/api/v1/clothes-color/add", r -> saveColour(r, true));
        server.route("/api/v1/clothes-color/edit", r -> saveColour(r, false));
        server.route("/api/v1/clothes-color/delete", this::deleteColour);
        server.route("/api/v1/clothes/clothes-size-group", this::groupList);
        server.route("/api/v1/clothes/add-size-type", r -> saveGroup(r, true));
        server.route("/api/v1/clothes/update-size-type", r -> saveGroup(r, false));
        server.route("/api/v1/clothes/delete-size-type", this::deleteGroup);
        server.route("/api/v1/clothes/add-size", r -> saveSize(r, true));
        server.route("/api/v1/clothes/update-size", r -> saveSize(r, false));
        server.route("/api/v1/clothes/delete-size", this::deleteSize);
        server.route("/api/v3/supplier/type-list", this::supplierTypePage);
        server.route("/api/v3/supplier/list", this::supplierPage);
        server.route("/api/v3/quality-guarantee-period/product-batch", this::batchPage);
    }

    private void seed() {
        types.add(new Type(1, "饮料"));
        types.add(new Type(2, "零食"));
        types.add(new Type(3, "上装"));
        products.add(Product.retail(11, "可乐", 1, 3.5, 48));
        products.add(Product.retail(12, "矿泉水", 1, 2, 120));
        products.add(Product.retail(13, "薯片", 2, 6.5, 30));
        colours.add(new Colour(1, "黑色", 0xFF000000));
        colours.add(new Colour(2, "白色", 0xFFFFFFFF));
        SizeGroup avg = new SizeGroup(1534749074000L, "均码");
        avg.sizes.add(new Size(1536557219016L, "均码"));
        sizeGroups.add(avg);
        SizeGroup tops = new SizeGroup(10, "上衣");
        tops.sizes.add(new Size(100, "S"));
        tops.sizes.add(new Size(101, "M"));
        tops.sizes.add(new Size(102, "L"));
        sizeGroups.add(tops);
        products.add(Product.cloth(21, 21, "T恤", 3, 59, 1, 100, 5));
        products.add(Product.cloth(22, 21, "T恤", 3, 59, 1, 101, 8));
        products.add(Product.cloth(23, 21, "T恤", 3, 59, 2, 101, 4));
        supplierTypes.put(1L, "饮料批发");
        suppliers.add(new Supplier(1, 1, "示例饮料批发部"));
        batches.add(new Batch(1, 11, 24, 1, System.currentTimeMillis() - 7 * 24 * 3600 * 1000L));
    }

    // ---- answers ---------------------------------------------------------------------------

    static VendorServer.Response ok(Object data) throws JSONException {
        return VendorEndpoints.ok(data);
    }

    static VendorServer.Response fail(int code, String message) throws JSONException {
        return VendorEndpoints.failure(code, message);
    }

    private Type findType(long id) {
        for (Type t : types) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private String typeName(long id) {
        Type t = findType(id);
        return t == null ? "" : t.name;
    }

    private Colour findColour(long id) {
        for (Colour c : colours) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private SizeGroup findGroup(long id) {
        for (SizeGroup g : sizeGroups) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** The size with that code and its group, or null. */
    private Object[] findSize(long code) {
        for (SizeGroup g : sizeGroups) {
            for (Size s : g.sizes) {
                if (s.code == code) {
                    return new Object[]{g, s};
                }
            }
        }
        return null;
    }

    private Product findProduct(long id) {
        for (Product p : products) {
            if (p.id() == id) {
                return p;
            }
        }
        return null;
    }

    // ---- types -----------------------------------------------------------------------------

    private static JSONObject typeJson(Type t) throws JSONException {
        return VendorEndpoints.obj("typeId", t.id, "typeName", t.name, "showOnCash", t.showOnCash ? "0" : "1");
    }

    /** A page of the types (page from 0, limit a page). */
    private VendorServer.Response typePage(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        int limit = p.optInt("limit", 20);
        int from = p.optInt("page") * limit;
        JSONArray page = new JSONArray();
        List<Type> all = new ArrayList<>(types);
        for (int i = from; i < Math.min(all.size(), from + limit); i++) {
            page.put(typeJson(all.get(i)));
        }
        return ok(page);
    }

    private VendorServer.Response type(VendorServer.Request request) throws JSONException {
        Type t = findType(VendorEndpoints.params(request).optLong("typeID"));
        return t == null ? fail(-1, "分类不存在") : ok(typeJson(t));
    }

    /** How many other types (all of them for a new one) already have the name. */
    private VendorServer.Response typeNameCount(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        int count = 0;
        for (Type t : types) {
            if (t.name.equals(p.optString("typeName")) && (p.optBoolean("isCreate") || t.id != p.optLong("typeID"))) {
                count++;
            }
        }
        return ok(VendorEndpoints.obj("count", count));
    }

    private VendorServer.Response newType(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        long id = 1;
        for (Type t : types) {
            id = Math.max(id, t.id + 1);
        }
        Type t = new Type(id, p.optString("type_name"));
        t.showOnCash = "0".equals(p.optString("is_show_on_cash"));
        types.add(t);
        return ok(VendorEndpoints.obj("typeId", id));
    }

    private VendorServer.Response updateType(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        Type t = findType(p.optLong("type_id"));
        if (t == null) {
            return fail(-1, "分类不存在");
        }
        t.name = p.optString("type_name");
        t.showOnCash = "0".equals(p.optString("is_show_on_cash"));
        return ok("");
    }

    /** A type that still has products is kept (code -4). */
    private VendorServer.Response deleteType(VendorServer.Request request) throws JSONException {
        Type t = findType(VendorEndpoints.params(request).optLong("type_id"));
        if (t == null) {
            return fail(-1, "分类不存在");
        }
        for (Product p : products) {
            if (p.row.optLong("nProductType") == t.id) {
                return fail(TYPE_IN_USE, "分类下有商品");
            }
        }
        types.remove(t);
        return ok("");
    }

    /** Every type as the client's type rows: {_id, sFieldName}. */
    private VendorServer.Response typeRows(VendorServer.Request request) throws JSONException {
        JSONArray rows = new JSONArray();
        for (Type t : types) {
            rows.put(VendorEndpoints.obj("_id", String.valueOf(t.id), "sFieldName", t.name));
        }
        return ok(rows);
    }

    // ---- products --------------------------------------------------------------------------

    /**
     * A product as the lists and the editor read it (the stock screens: its row's names, and
     * periodWarningStatus 1 for one with a shelf life); a cloth group's stock is its rows' sum.
     */
    private JSONObject productJson(Product p, double stock) throws JSONException {
        long type = p.row.optLong("nProductType", NO_TYPE);
        return VendorEndpoints.obj("productID", p.isCloth() ? p.group() : p.id(), "productName", p.name(),
                "salePrice", p.row.optDouble("fSalePrice", 0), "stockQty", stock,
                "productStatus", p.row.optInt("nProductStatus", 600001), "productType", type, "typeName", typeName(type),
                "memberPrice", p.row.optDouble("fDiscountSalePrice", 0), "barcode", p.row.optString("sBarcode"),
                "stockPrice", p.row.optDouble("fStockPrice", 0), "spareField1", p.row.optString("sSpareField1"),
                "plu", p.ext.optInt("nSpareField1"), "hotKey", p.ext.optInt("nSpareField2"),
                "weightFlag", p.ext.optInt("nSpareField3"), "guaranteePeriod", p.ext.optInt("nSpareField5"),
                "partInMemberPoint", p.ext.optInt("nSpareField7"), "priceType", p.ext.optString("sSpareField2"),
                "productSpecification", p.ext.optString("sSpareField1"),
                "nProductID", p.id(), "sProductName", p.name(), "sBarcode", p.row.optString("sBarcode"),
                "fStockPrice", p.row.optDouble("fStockPrice", 0),
                "periodWarningStatus", p.ext.optInt("nSpareField5") > 0 ? "1" : "0");
    }

    /** The products of a cloth group, its standing row first. */
    private List<Product> group(long group) {
        List<Product> rows = new ArrayList<>();
        for (Product p : products) {
            if (p.isCloth() && p.group() == group) {
                rows.add("1".equals(p.ext.optString("nSpareField6")) ? 0 : rows.size(), p);
            }
        }
        return rows;
    }

    /**
     * A page (page from 0, limit a page) of the retail products or of the cloth products (one
     * entry a group), of a type (typeID, -1 any), whose name or barcode holds keyWord (isScan: whose
     * barcode is it), sorted by name, price or stock (sort) or else kept in order.
     */
    private VendorServer.Response productPage(VendorServer.Request request, boolean cloth) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        String key = p.optString("keyWord");
        long type = p.optLong("typeID", -1);
        Map<Long, Object[]> hits = new LinkedHashMap<>();
        for (Product product : products) {
            if (product.isCloth() != cloth) {
                continue;
            }
            long id = cloth ? product.group() : product.id();
            Object[] hit = hits.get(id);
            if (hit == null) {
                List<Product> rows = cloth ? group(id) : Collections.singletonList(product);
                double stock = 0;
                for (Product row : rows) {
                    stock += row.row.optDouble("nStockQty", 0);
                }
                hits.put(id, new Object[]{rows.get(0), stock});
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object[] hit : hits.values()) {
            Product product = (Product) hit[0];
            String barcode = product.row.optString("sBarcode");
            boolean matches = p.optBoolean("isScan") ? barcode.equals(key)
                    : key.isEmpty() || product.name().contains(key) || (!barcode.isEmpty() && barcode.contains(key));
            if (matches && (type == -1 || product.row.optLong("nProductType", NO_TYPE) == type)) {
                found.add(productJson(product, (Double) hit[1]));
            }
        }
        String sort = p.optString("sort");
        Comparator<JSONObject> order = "name".equals(sort) ? Comparator.comparing(o -> o.optString("productName"))
                : "price".equals(sort) ? Comparator.comparingDouble(o -> o.optDouble("salePrice"))
                : "stock".equals(sort) ? Comparator.comparingDouble(o -> o.optDouble("stockQty")) : null;
        if (order != null) {
            found.sort(order);
        }
        int limit = p.optInt("limit", 20);
        int from = p.optInt("page") * limit;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + limit); i++) {
            page.put(found.get(i));
        }
        return ok(page);
    }

    private VendorServer.Response product(VendorServer.Request request) throws JSONException {
        Product p = findProduct(VendorEndpoints.params(request).optLong("productID"));
        return p == null ? fail(NO_SUCH_PRODUCT, "商品不存在") : ok(productJson(p, p.row.optDouble("nStockQty", 0)));
    }

    private boolean nameTaken(String name, long exceptId) {
        for (Product p : products) {
            if (!p.isCloth() && p.id() != exceptId && p.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A retail product added (a new id if it has none) or replaced; a name another product has is refused. */
    private VendorServer.Response saveProduct(VendorServer.Request request, boolean add) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONObject row = p.getJSONObject("t_product");
        JSONObject ext = p.optJSONObject("t_product_ext1");
        long id = row.optLong("_id");
        Product old = findProduct(id);
        if (!add && old == null) {
            return fail(NO_SUCH_PRODUCT, "商品不存在");
        }
        if (nameTaken(row.optString("sProductName"), add ? Long.MIN_VALUE : id) || (add && old != null)) {
            return fail(PRODUCT_EXISTS, "商品已存在");
        }
        if (add && id == 0) {
            id = System.currentTimeMillis();
            row.put("_id", id);
        }
        Product saved = new Product(row, ext == null ? new JSONObject() : ext);
        saved.ext.put("_id", id);
        if (old != null) {
            products.set(products.indexOf(old), saved);
        } else {
            products.add(saved);
        }
        return ok(VendorEndpoints.obj("productID", id));
    }

    private VendorServer.Response deleteProduct(VendorServer.Request request) throws JSONException {
        Product p = findProduct(VendorEndpoints.params(request).optLong("sProductID"));
        return p != null && products.remove(p) ? ok("") : fail(NO_SUCH_PRODUCT, "商品不存在");
    }

    /** A cloth product: its standing row, and a child a colour and size, with their names. */
    private VendorServer.Response clothProduct(VendorServer.Request request) throws JSONException {
        List<Product> rows = group(VendorEndpoints.params(request).optLong("id"));
        if (rows.isEmpty()) {
            return fail(NO_SUCH_PRODUCT, "商品不存在");
        }
        Product first = rows.get(0);
        JSONArray children = new JSONArray();
        for (Product row : rows) {
            Colour colour = findColour(row.ext.optLong("nSpareField8"));
            Object[] size = findSize(row.ext.optLong("nSpareField9"));
            children.put(VendorEndpoints.obj("childrenProductID", String.valueOf(row.id()),
                    "colorID", row.ext.optString("nSpareField8"),
                    "colorName", colour == null ? JSONObject.NULL : colour.name,
                    "colorValue", colour == null ? JSONObject.NULL : String.valueOf(colour.value),
                    "sizeID", row.ext.optString("nSpareField9"),
                    "sizeValue", size == null ? "" : ((Size) size[1]).name, "sizeName", "",
                    "sizeParentID", size == null ? "0" : String.valueOf(((SizeGroup) size[0]).id),
                    "stockQuantity", String.valueOf(row.row.optInt("nStockQty"))));
        }
        long type = first.row.optLong("nProductType", NO_TYPE);
        return ok(VendorEndpoints.obj("id", String.valueOf(first.group()), "name", first.name(),
                "barCode", first.row.optString("sBarcode"), "typeID", String.valueOf(type), "typeName", typeName(type),
                "salePrice", first.row.optString("fSalePrice"), "stockPrice", first.row.optString("fStockPrice"),
                "memberPrice", first.row.optString("fDiscountSalePrice"), "sSpareField1", first.row.optString("sSpareField1"),
                "children", children));
    }

    /** The rows of a cloth product saved: each created, updated (replaced) or deleted as it says. */
    private VendorServer.Response clothRows(VendorServer.Request request) throws JSONException {
        JSONArray data = VendorEndpoints.params(request).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            if ("delete".equals(item.optString("operation_type"))) {
                Product p = findProduct(item.optLong("sProductID"));
                if (p != null) {
                    products.remove(p);
                }
                continue;
            }
            Product saved = new Product(item.getJSONObject("t_product"), item.getJSONObject("t_product_ext1"));
            Product old = findProduct(saved.id());
            if (old != null) {
                products.set(products.indexOf(old), saved);
            } else {
                products.add(saved);
            }
        }
        return ok("");
    }

    // ---- colours ---------------------------------------------------------------------------

    private VendorServer.Response colourList(VendorServer.Request request) throws JSONException {
        JSONArray list = new JSONArray();
        for (Colour c : colours) {
            list.put(VendorEndpoints.obj("id", c.id, "colorName", c.name, "colorValue", c.value));
        }
        return ok(VendorEndpoints.obj("data", list));
    }

    /** A colour added (a new id) or edited; a name another colour has is refused. */
    private VendorServer.Response saveColour(VendorServer.Request request, boolean add) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        Colour c = add ? null : findColour(p.optLong("id"));
        if (!add && c == null) {
            return fail(NO_SUCH_COLOUR, "颜色不存在");
        }
        long id = 1;
        for (Colour other : colours) {
            if (other != c && other.name.equals(p.optString("name"))) {
                return add ? fail(COLOUR_NAME_TAKEN, "颜色名已存在") : fail(COLOUR_NAME_TAKEN_BY_ANOTHER, "颜色名已存在");
            }
            id = Math.max(id, other.id + 1);
        }
        int value = (int) Long.parseLong(p.optString("color", "0"));
        if (add) {
            colours.add(new Colour(id, p.optString("name"), value));
        } else {
            c.name = p.optString("name");
            c.value = value;
        }
        return ok("");
    }

    /** A colour no product has is deleted. */
    private VendorServer.Response deleteColour(VendorServer.Request request) throws JSONException {
        Colour c = findColour(VendorEndpoints.params(request).optLong("id"));
        if (c == null) {
            return fail(NO_SUCH_COLOUR, "颜色不存在");
        }
        for (Product p : products) {
            if (p.isCloth() && p.ext.optLong("nSpareField8") == c.id) {
                return fail(COLOUR_IN_USE, "颜色已被商品使用");
            }
        }
        colours.remove(c);
        return ok("");
    }

    // ---- size groups and sizes ---------------------------------------------------------------

    private VendorServer.Response groupList(VendorServer.Request request) throws JSONException {
        JSONArray list = new JSONArray();
        for (SizeGroup g : sizeGroups) {
            JSONArray sizes = new JSONArray();
            for (Size s : g.sizes) {
                sizes.put(VendorEndpoints.obj("code", s.code, "name", s.name, "type", g.id));
            }
            list.put(VendorEndpoints.obj("type", g.id, "name", g.name, "sizeInfo", sizes));
        }
        return ok(list);
    }

    /** A group added (under the id it brings) or renamed; a name another group has is refused. */
    private VendorServer.Response saveGroup(VendorServer.Request request, boolean add) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        SizeGroup g = findGroup(p.optLong("groupID"));
        if (!add && g == null) {
            return fail(NO_SUCH_GROUP_TO_RENAME, "尺码组不存在");
        }
        for (SizeGroup other : sizeGroups) {
            if (other != g && other.name.equals(p.optString("groupName"))) {
                return fail(GROUP_NAME_TAKEN, "尺码组名已存在");
            }
        }
        if (add) {
            sizeGroups.add(new SizeGroup(p.optLong("groupID"), p.optString("groupName")));
        } else {
            g.name = p.optString("groupName");
        }
        return ok("");
    }

    /** A group without sizes is deleted. */
    private VendorServer.Response deleteGroup(VendorServer.Request request) throws JSONException {
        SizeGroup g = findGroup(VendorEndpoints.params(request).optLong("groupID"));
        if (g == null) {
            return fail(NO_SUCH_GROUP, "尺码组不存在");
        }
        if (!g.sizes.isEmpty()) {
            return fail(GROUP_HAS_SIZES, "尺码组下有尺码");
        }
        sizeGroups.remove(g);
        return ok("");
    }

    /** A size added to its group (under the code it brings) or renamed; a name its group has is refused. */
    private VendorServer.Response saveSize(VendorServer.Request request, boolean add) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        Object[] found = findSize(p.optLong("code"));
        SizeGroup g = add ? findGroup(p.optLong("groupID")) : found == null ? null : (SizeGroup) found[0];
        if (g == null) {
            return fail(NO_SUCH_GROUP_TO_ADD_TO, add ? "尺码组不存在" : "尺码不存在");
        }
        for (Size other : g.sizes) {
            if ((found == null || other != found[1]) && other.name.equals(p.optString("name"))) {
                return fail(SIZE_NAME_TAKEN, "尺码已存在");
            }
        }
        if (add) {
            g.sizes.add(new Size(p.optLong("code"), p.optString("name")));
        } else {
            ((Size) found[1]).name = p.optString("name");
        }
        return ok("");
    }

    /** A size no product has is deleted. */
    private VendorServer.Response deleteSize(VendorServer.Request request) throws JSONException {
        long code = VendorEndpoints.params(request).optLong("code");
        Object[] found = findSize(code);
        if (found == null) {
            return fail(NO_SUCH_SIZE, "尺码不存在");
        }
        for (Product p : products) {
            if (p.isCloth() && p.ext.optLong("nSpareField9") == code) {
                return fail(SIZE_IN_USE, "尺码已被商品使用");
            }
        }
        ((SizeGroup) found[0]).sizes.remove(found[1]);
        return ok("");
    }

    // ---- suppliers and batches -------------------------------------------------------------

    private static <T> List<T> page(List<T> items, JSONObject p, String sizeName) {
        int size = p.optInt(sizeName, 50);
        int from = p.optInt("page") * size;
        return from >= items.size() ? Collections.<T>emptyList() : items.subList(from, Math.min(items.size(), from + size));
    }

    /** A page (from 0, page_size long) of the supplier types. */
    private VendorServer.Response supplierTypePage(VendorServer.Request request) throws JSONException {
        List<Map.Entry<Long, String>> all = new ArrayList<>(new TreeMap<>(supplierTypes).entrySet());
        JSONArray page = new JSONArray();
        for (Map.Entry<Long, String> t : page(all, VendorEndpoints.params(request), "page_size")) {
            page.put(VendorEndpoints.obj("id", t.getKey(), "name", t.getValue()));
        }
        return ok(page);
    }

    /** A page (from 0, page_size long) of the suppliers of a type. */
    private VendorServer.Response supplierPage(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        List<Supplier> ofType = new ArrayList<>();
        for (Supplier s : suppliers) {
            if (s.typeId == p.optLong("type_id")) {
                ofType.add(s);
            }
        }
        JSONArray page = new JSONArray();
        for (Supplier s : page(ofType, p, "page_size")) {
            page.put(VendorEndpoints.obj("id", s.id, "typeId", s.typeId, "name", s.name, "phone", s.phone, "remark", s.remark));
        }
        return ok(page);
    }

    /** A page (from 0, pageSize long) of a product's batches, oldest first; onlyValid: those with stock left. */
    private VendorServer.Response batchPage(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        List<Batch> found = new ArrayList<>();
        for (Batch b : batches) {
            if (b.productId == p.optLong("productId") && (p.optInt("onlyValid") != 1 || b.quantity > 0)) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparingLong(b -> b.createTime));
        JSONArray page = new JSONArray();
        for (Batch b : page(found, p, "pageSize")) {
            String supplier = "";
            for (Supplier s : suppliers) {
                supplier = s.id == b.supplierId ? s.name : supplier;
            }
            page.put(VendorEndpoints.obj("batchId", b.id, "quantity", b.quantity, "supplierId", String.valueOf(b.supplierId),
                    "supplierName", supplier, "createTime", b.createTime, "createTimeDesc",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(b.createTime))));
        }
        return ok(page);
    }
}
