package vendorserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the vendor's server: the shop assistant's stock, kept in memory. The
 * quantities are the catalogue's ({@link VendorCatalogue}: each product row's nStockQty, the
 * batches of products with a shelf life); here are the stock ins and outs booked against them
 * and the shops' stock counts (an order, its counted lines, booked on submit). Every answer is
 * computed from the request and that data.
 */
public final class VendorStock {

    /** The order is already submitted; an open count order already exists. */
    static final int COUNT_SUBMITTED = 400001;
    static final int COUNT_OPEN = 400002;

    /** One line of a stock in (mode 5) or out (mode 6, quantity below 0) as booked. */
    public static final class Move {
        public final String orderNo;
        public final int mode;
        public final long productId;
        public final double quantity;
        public final double amount;

        public Move(String orderNo, int mode, long productId, double quantity, double amount) {
            this.orderNo = orderNo;
            this.mode = mode;
            this.productId = productId;
            this.quantity = quantity;
            this.amount = amount;
        }
    }

    /** A product counted: the stock it had, the quantity found, the reason for the difference. */
    public static final class CountLine {
        public final long id;
        public final long productId;
        public String productName;
        public int reason;
        public double oldStock;
        public double quantity;

        public CountLine(long id, long productId) {
            this.id = id;
            this.productId = productId;
        }
    }

    /** A shop's stock count; submitting it sets each counted product's stock to its count. */
    public static final class Count {
        public final long id;
        public final String orderNo;
        public final String shopId;
        public boolean submitted;
        public final List<CountLine> lines = new CopyOnWriteArrayList<>();

        public Count(long id, String orderNo, String shopId) {
            this.id = id;
            this.orderNo = orderNo;
            this.shopId = shopId;
        }
    }

    public final List<Move> moves = new CopyOnWriteArrayList<>();
    public final List<Count> counts = new CopyOnWriteArrayList<>();

    private final VendorServer server;
    private long nextId = 1;

    VendorStock(VendorServer server) {
        this.server = server;
        server.stock = this;
        server.route("/api/v1/product/stock-main", this::stockMain);
        server.route("/api/v1/stock/stock-manage", this::stockManage);
        server.route("/sql/record/search-one-product-info", this::oneProduct);
        server.route("/sql/record/product-old-quantity", this::oldQuantity);
        server.route("/sql/assistant/get-stock-products-list", this::clothRows);
        server.route("/api/v3/quality-guarantee-period/product-change", this::batchChange);
        server.route("/sql/record/chain-order", this::openCounts);
        server.route("/api/v1/inventory/create-stock-inventory-order", this::createCount);
        server.route("/sql/record/search-product", this::countSearch);
        server.route("/api/v1/inventory/insert", r -> saveLine(r, false));
        server.route("/api/v1/inventory/update", r -> saveLine(r, true));
        server.route("/api/v1/inventory/delete", this::deleteLine);
        server.route("/sql/record/verifiable-product", r -> countPage(r, true));
        server.route("/sql/record/not-verifiable-product", r -> countPage(r, false));
        server.route("/sql/record/verifiable-product-count", r -> countSize(r, true));
        server.route("/sql/record/not-verifiable-product-count", r -> countSize(r, false));
        server.route("/sql/assistant/submit", this::submitCount);
    }

    // ---- products --------------------------------------------------------------------------

    private VendorCatalogue.Product product(long id) {
        for (VendorCatalogue.Product p : server.catalogue.products) {
            if (p.id() == id) {
                return p;
            }
        }
        return null;
    }

    private static double stock(VendorCatalogue.Product p) {
        return p.row.optDouble("nStockQty", 0);
    }

    private static void setStock(VendorCatalogue.Product p, double stock) throws JSONException {
        p.row.put("nStockQty", stock);
    }

    /** Whose name holds key, or whose barcode holds it (scan: is it). */
    private static boolean matches(VendorCatalogue.Product p, String key, boolean scan) {
        String barcode = p.row.optString("sBarcode");
        return scan ? barcode.equals(key) : key.isEmpty() || p.name().contains(key) || (!barcode.isEmpty() && barcode.contains(key));
    }

    private static <T> List<T> page(List<T> items, JSONObject p) {
        int limit = p.optInt("limit", 20);
        int from = p.optInt("page") * limit;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + limit));
    }

    /** The catalogue's figures: how many products, their stock, its cost and its sale value. */
    private VendorServer.Response stockMain(VendorServer.Request request) throws JSONException {
        double amount = 0;
        double cost = 0;
        double sale = 0;
        for (VendorCatalogue.Product p : server.catalogue.products) {
            amount += stock(p);
            cost += stock(p) * p.row.optDouble("fStockPrice", 0);
            sale += stock(p) * p.row.optDouble("fSalePrice", 0);
        }
        return VendorEndpoints.ok(VendorEndpoints.obj("singleGoodsAmount", server.catalogue.products.size(),
                "stockAmount", amount, "stockTotalCostPrice", cost, "stockTotalSalePrice", sale));
    }

    /** The products sent (supplierId the product, nProductQty the signed change) booked; an unknown one refuses all. */
    private VendorServer.Response stockManage(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONArray lines = array(p.opt("products"));
        for (int i = 0; i < lines.length(); i++) {
            if (product(lines.getJSONObject(i).optLong("supplierId")) == null) {
                return VendorEndpoints.failure(VendorCatalogue.NO_SUCH_PRODUCT, "商品不存在");
            }
        }
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            VendorCatalogue.Product product = product(line.optLong("supplierId"));
            setStock(product, stock(product) + line.optDouble("nProductQty", 0));
            moves.add(new Move(line.optString("sOrderNo"), p.optInt("mode"), product.id(),
                    line.optDouble("nProductQty", 0), line.optDouble("amount", 0)));
        }
        return VendorEndpoints.ok("");
    }

    /** An array sent as such or as its text. */
    private static JSONArray array(Object value) throws JSONException {
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray(value == null ? "[]" : value.toString());
    }

    private VendorServer.Response oneProduct(VendorServer.Request request) throws JSONException {
        VendorCatalogue.Product p = product(VendorEndpoints.params(request).optLong("productID"));
        return p == null ? VendorEndpoints.failure(VendorCatalogue.NO_SUCH_PRODUCT, "商品不存在")
                : VendorEndpoints.ok(VendorEndpoints.obj("nStockQty", String.valueOf(stock(p))));
    }

    private VendorServer.Response oldQuantity(VendorServer.Request request) throws JSONException {
        VendorCatalogue.Product p = product(VendorEndpoints.params(request).optLong("productID"));
        JSONArray rows = new JSONArray();
        if (p != null) {
            rows.put(VendorEndpoints.obj("nStockQty", String.valueOf(stock(p))));
        }
        return VendorEndpoints.ok(rows);
    }

    /** The colour and size of a cloth row, named: colorID, colorValue, colorName, sizeID, sizeValue. */
    private JSONObject putColourAndSize(JSONObject o, VendorCatalogue.Product p) throws JSONException {
        long colour = p.ext.optLong("nSpareField8");
        long size = p.ext.optLong("nSpareField9");
        o.put("colorID", String.valueOf(colour)).put("sizeID", String.valueOf(size)).put("colorName", "").put("colorValue", "0")
                .put("sizeValue", "");
        for (VendorCatalogue.Colour c : server.catalogue.colours) {
            if (c.id == colour) {
                o.put("colorName", c.name).put("colorValue", String.valueOf(c.value));
            }
        }
        for (VendorCatalogue.SizeGroup g : server.catalogue.sizeGroups) {
            for (VendorCatalogue.Size s : g.sizes) {
                if (s.code == size) {
                    o.put("sizeValue", s.name);
                }
            }
        }
        return o;
    }

    /** A page of the cloth rows (one a colour and size) whose name or barcode holds keyWord (isScan: whose barcode is it). */
    private VendorServer.Response clothRows(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        List<VendorCatalogue.Product> found = new ArrayList<>();
        for (VendorCatalogue.Product product : server.catalogue.products) {
            if (product.ext.has("nSpareField8") && matches(product, p.optString("keyWord"), p.optBoolean("isScan"))) {
                found.add(product);
            }
        }
        JSONArray rows = new JSONArray();
        for (VendorCatalogue.Product product : page(found, p)) {
            rows.put(putColourAndSize(VendorEndpoints.obj("nProductID", product.id(), "sBarcode", product.row.optString("sBarcode"),
                    "sProductName", product.name(), "fStockPrice", product.row.optDouble("fStockPrice", 0)), product));
        }
        return VendorEndpoints.ok(rows);
    }

    /**
     * A stock change of products with a shelf life: a stock in (operation 2) adds a batch; an out
     * (1) or any other takes the quantity from the batch named, or else from the oldest with stock.
     */
    private VendorServer.Response batchChange(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONArray lines = array(p.opt("products"));
        List<VendorCatalogue.Batch> batches = server.catalogue.batches;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            long productId = line.optLong("productId");
            double quantity = line.optDouble("quantity", 0);
            if (p.optInt("operationType") == 2) {
                long id = 1;
                for (VendorCatalogue.Batch b : batches) {
                    id = Math.max(id, b.id + 1);
                }
                batches.add(new VendorCatalogue.Batch(id, productId, quantity, line.optLong("supplierId"),
                        line.optLong("producedDate", System.currentTimeMillis())));
                continue;
            }
            List<VendorCatalogue.Batch> from = new ArrayList<>();
            for (VendorCatalogue.Batch b : batches) {
                if (b.productId == productId && b.quantity > 0 && (!line.has("batchId") || b.id == line.optLong("batchId"))) {
                    from.add(b);
                }
            }
            from.sort(Comparator.comparingLong(b -> b.createTime));
            for (VendorCatalogue.Batch b : from) {
                double taken = Math.min(quantity, b.quantity);
                b.quantity -= taken;
                quantity -= taken;
            }
        }
        return VendorEndpoints.ok("");
    }

    // ---- stock counts ----------------------------------------------------------------------

    private Count count(long id) {
        for (Count c : counts) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static CountLine line(Count count, long productId) {
        for (CountLine l : count.lines) {
            if (l.productId == productId) {
                return l;
            }
        }
        return null;
    }

    /** The shop's count orders not yet submitted: [{_id, orderNo}]. */
    private VendorServer.Response openCounts(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        JSONArray rows = new JSONArray();
        for (Count c : counts) {
            if (!c.submitted && c.shopId.equals(p.optString("shopId"))) {
                rows.put(VendorEndpoints.obj("_id", String.valueOf(c.id), "orderNo", c.orderNo));
            }
        }
        return VendorEndpoints.ok(rows);
    }

    /** A count order under the id and number it brings; refused while the shop has one open. */
    private VendorServer.Response createCount(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        for (Count c : counts) {
            if (!c.submitted && c.shopId.equals(p.optString("shopId"))) {
                return VendorEndpoints.failure(COUNT_OPEN, "已有盘点单");
            }
        }
        counts.add(new Count(p.optLong("orderID"), p.optString("orderNo"), p.optString("shopId")));
        return VendorEndpoints.ok("");
    }

    /** A product as the count screens read it, with its line in the count if it has one. */
    private JSONObject countRow(VendorCatalogue.Product product, Count count, CountLine line) throws JSONException {
        JSONObject o = VendorEndpoints.obj("productID", String.valueOf(product.id()), "productName", product.name(),
                "productBarcode", product.row.optString("sBarcode"), "oldStockQuantity", String.valueOf(stock(product)));
        if (line != null) {
            o.put("_id", String.valueOf(line.id)).put("orderDetailID", String.valueOf(line.id))
                    .put("nRelatedID", String.valueOf(count.id)).put("oldStockQuantity", String.valueOf(line.oldStock))
                    .put("fQuantity", String.valueOf(line.quantity)).put("nInventoryReason", String.valueOf(line.reason));
        } else {
            o.put("nRelatedID", "0");
        }
        return product.ext.has("nSpareField8") ? putColourAndSize(o, product) : o;
    }

    /** A page of the products whose name or barcode holds filter, with their lines in the count relatedID. */
    private VendorServer.Response countSearch(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        Count count = count(p.optLong("relatedID"));
        List<VendorCatalogue.Product> found = new ArrayList<>();
        for (VendorCatalogue.Product product : server.catalogue.products) {
            if (matches(product, p.optString("filter"), false)) {
                found.add(product);
            }
        }
        JSONArray rows = new JSONArray();
        for (VendorCatalogue.Product product : page(found, p)) {
            rows.put(countRow(product, count, count == null ? null : line(count, product.id())));
        }
        return VendorEndpoints.ok(rows);
    }

    /** A product counted in the order nRelatedID: a new line, or (update, or the product already counted) its line changed. */
    private VendorServer.Response saveLine(VendorServer.Request request, boolean update) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        Count count = count(p.optLong("nRelatedID"));
        if (count == null || count.submitted) {
            return VendorEndpoints.failure(COUNT_SUBMITTED, "盘点单已提交");
        }
        CountLine line = line(count, p.optLong("nProductID"));
        if (update) {
            for (CountLine l : count.lines) {
                line = l.id == p.optLong("id") ? l : line;
            }
        }
        if (line == null) {
            line = new CountLine(nextId++, p.optLong("nProductID"));
            count.lines.add(line);
        }
        line.productName = p.optString("sProductName");
        line.reason = p.optInt("nInventoryReason");
        line.oldStock = p.optDouble("fStockQuantity", 0);
        line.quantity = p.optDouble("quantity", 0);
        return VendorEndpoints.ok("");
    }

    private VendorServer.Response deleteLine(VendorServer.Request request) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        Count count = count(p.optLong("nRelatedID"));
        if (count == null || count.submitted) {
            return VendorEndpoints.failure(COUNT_SUBMITTED, "盘点单已提交");
        }
        for (CountLine l : count.lines) {
            if (l.id == p.optLong("id")) {
                count.lines.remove(l);
            }
        }
        return VendorEndpoints.ok("");
    }

    /** The products counted in the order relatedID (counted), or the catalogue's others. */
    private List<JSONObject> countRows(Count count, boolean counted) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (VendorCatalogue.Product product : server.catalogue.products) {
            CountLine line = count == null ? null : line(count, product.id());
            if ((line != null) == counted) {
                rows.add(countRow(product, count, line));
            }
        }
        return rows;
    }

    private VendorServer.Response countPage(VendorServer.Request request, boolean counted) throws JSONException {
        JSONObject p = VendorEndpoints.params(request);
        return VendorEndpoints.ok(new JSONArray(page(countRows(count(p.optLong("relatedID")), counted), p)));
    }

    private VendorServer.Response countSize(VendorServer.Request request, boolean counted) throws JSONException {
        Count count = count(VendorEndpoints.params(request).optLong("relatedID"));
        return VendorEndpoints.ok(VendorEndpoints.obj("count", String.valueOf(countRows(count, counted).size())));
    }

    /** The count booked: each counted product's stock becomes its count. */
    private VendorServer.Response submitCount(VendorServer.Request request) throws JSONException {
        Count count = count(VendorEndpoints.params(request).optLong("inventoryOrderID"));
        if (count == null || count.submitted) {
            return VendorEndpoints.failure(COUNT_SUBMITTED, "盘点单已提交");
        }
        for (CountLine line : count.lines) {
            VendorCatalogue.Product product = product(line.productId);
            if (product != null) {
                setStock(product, line.quantity);
            }
        }
        count.submitted = true;
        return VendorEndpoints.ok("");
    }
}
