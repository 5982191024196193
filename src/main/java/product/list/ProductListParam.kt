/*
 * Product list query options; page and pageSize are left out of equals and copy.
 */
package product.list

/**
 * 商品列表查询参数对象
 */
data class ProductListParam(var refresh: Boolean, var typeID: Long, var sort: String, var keyWord: String, var isScan: Boolean, var isSearch: Boolean) {
    var page: Int = 0
    var pageSize = 0
}
