package vipdata;

import com.squareup.moshi.Json;

/**
 * Mutable query options. Every field is null until set.
 */
public class VipQueryParams {
    /**
     * Serialized as extend_filter_type, so renaming the Java field does not change the JSON key.
     */
    @Json(name = "extend_filter_type")
    private String different;
    @Json(name = "filter")
    private String filter;
    @Json(name = "orderBy")
    private String orderBy;

    public String getDifferent() {
        return different;
    }

    public String getFilter() {
        return filter;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setDifferent(String different) {
        this.different = different;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
