/*
 * Holder for three member query options whose Moshi @Json names map the camelCase fields to the
 * extend_filter_type, filter and orderBy keys. All three start null and change only through the
 * setters.
 */
package vipdata;

import com.squareup.moshi.Json;

public class VipQueryParams {
    @Json(name = "extend_filter_type")
    private String extendFilterType;
    @Json(name = "filter")
    private String filter;
    @Json(name = "orderBy")
    private String orderBy;

    public String getExtendFilterType() {
        return extendFilterType;
    }

    public String getFilter() {
        return filter;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setExtendFilterType(String extendFilterType) {
        this.extendFilterType = extendFilterType;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
