/*
 * Request body for a member data call; the Moshi @Json annotations fix each JSON key name. The
 * first constructor carries a statement and its parameters. The second delegates to it with a null
 * sql and then fills the mutable query fields. Credentials, version and scope are final and set
 * once per object.
 */
package vipdata;

import com.squareup.moshi.Json;

public class VipItemRequest {
    /**
     * Final fields are assigned only in the first constructor, which the second reaches through
     * this(...).
     */
    @Json(name = "shop_id")
    public final String shop_id;
    @Json(name = "user_name")
    public final String user_name;
    @Json(name = "password")
    public final String password;
    @Json(name = "auth_type")
    public final String auth_type;
    @Json(name = "version")
    public final String version;
    @Json(name = "scope")
    public final String scope;
    @Json(name = "sql")
    public final String sql;
    @Json(name = "paras")
    public final String[] paras;
    @Json(name = "page")
    public String page;
    @Json(name = "orderBy")
    public String orderBy;
    @Json(name = "filter")
    public String filter;
    @Json(name = "filter_type")
    public String filter_type;
    @Json(name = "extend_filter_type")
    public String extend_filter_type;
    @Json(name = "bpartner_type")
    public String bpartner_type;


    /**
     * Leaves page, orderBy, filter, filter_type, extend_filter_type and bpartner_type null;
     * callers assign those public fields directly if needed.
     */
    public VipItemRequest(String shop_id,
                          String user_name,
                          String password,
                          String auth_type,
                          String version,
                          String scope,
                          String sql,
                          String[] paras) {
        this.shop_id = shop_id;
        this.user_name = user_name;
        this.password = password;
        this.auth_type = auth_type;
        this.version = version;
        this.scope = scope;
        this.sql = sql;
        this.paras = paras;
    }

    /**
     * A member query instead of a statement: page (0 is the first), ordering, the filter on card
     * and mobile (a LIKE pattern or a number), and an extra condition (extend_filter_type);
     * bpartner_type is set after.
     */
    public VipItemRequest(String shop_id,
                          String user_name,
                          String password,
                          String auth_type,
                          String version,
                          String scope,
                          String page,
                          String orderBy,
                          String filter,
                          String filter_type,
                          String[] paras,
                          String extend_filter_type) {
        // sql is passed as null, so a query request carries no statement.
        this(shop_id, user_name, password, auth_type, version, scope, null, paras);
        this.page = page;
        this.orderBy = orderBy;
        this.filter = filter;
        this.filter_type = filter_type;
        this.extend_filter_type = extend_filter_type;
    }

    @Override
    public String toString() {
        // Lists only the eight fields the first constructor sets. paras is an array, so it prints
        // as its type and hash code, not its elements.
        return "VipItemRequest{" +
                "shop_id='" + shop_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", password='" + password + '\'' +
                ", auth_type='" + auth_type + '\'' +
                ", version='" + version + '\'' +
                ", scope='" + scope + '\'' +
                ", sql='" + sql + '\'' +
                ", paras='" + paras + '\'' +
                '}';
    }

}
