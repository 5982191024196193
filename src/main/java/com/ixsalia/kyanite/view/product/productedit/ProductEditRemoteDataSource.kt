/*
 * Implements the product edit data source over HTTP through HttpClient2.apiClient, turning
 * entities into request JSON and responses back into entities. Single products are packed by
 * buildProductParams into t_product and t_product_ext1 objects. Cloth products are packed by
 * buildClothProductParams into a batch with one entry per spec row, each tagged create, update or
 * delete. Read methods parse the response message with JsonHelper. On failure they show a toast
 * and return an empty list or a default-constructed entity. createProduct and updateProduct throw
 * ApiException on code 400005 instead of returning false.
 */
package com.ixsalia.kyanite.view.product.productedit

import android.content.Context
import android.text.TextUtils
import com.ixsalia.kyanite.utils.JsonUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.ProductSearchHelper
import com.ixsalia.product.models.ProductPictureHelper
import app.config2.ApiException
import http.ApiResponse
import http.HttpClient2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.config2.ApiConfig

/**
 * 商品编辑远程数据源实现。
 */
class ProductEditRemoteDataSource(
    private val context: Context
) : ProductEditDataSource {

    /**
     * 构建商品保存请求参数（t_product + t_product_ext1）。
     */
    private fun buildProductParams(productEntity: ProductEntity): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        // ── t_product 字段 ──
        val product = JSONObject()
        val productExt = JSONObject()
        // A JSONException anywhere in this block is only logged, so the map can come back empty,
        // or with just t_product, instead of failing the save.
        try {
            // 主键
            product.put("_id", productEntity.ID)
            product.put("sProductName", productEntity.name)
            product.put("sBarcode", productEntity.barcode ?: "")
            product.put("nProductType", productEntity.typeID)
            product.put("nProductStatus", productEntity.status)
            product.put("nStockQty", productEntity.quantity)
            product.put("fStockPrice", productEntity.stockPrice)
            product.put("fSalePrice", productEntity.price)
            product.put("fDiscountSalePrice", productEntity.memberPrice)
            product.put("nSpareField3", productEntity.scaleCode)

            // 备用字段（食材描述、产地等）
            val sSpareField1Json = JSONObject()
            sSpareField1Json.put("ingredientDescription", productEntity.ingredientDescription ?: "")
            sSpareField1Json.put("placeOfOrigin", productEntity.placeOfOrigin ?: "")
            sSpareField1Json.put("extraCoupon", productEntity.extraCoupon)
            // Stored as serialized text rather than a nested object; getClothProduct parses the
            // same field name back out of the raw response.
            product.put("sSpareField1", sSpareField1Json.toString())

            // 搜索文本：sText = text + " " + pinyin
            val searchResult = ProductSearchHelper.getInstance().search(productEntity.name)
            product.put("sText", searchResult.text + " " + searchResult.pinyin)
            // All three search fields come from the name, so any rename must rebuild them together
            // or search text and pinyin drift apart.
            product.put("sSpareField2", searchResult.pinyin)
            product.put("sSpareField4", searchResult.initials)

            result["t_product"] = product

            // ── t_product_ext1 字段 ──
            productExt.put("_id", productEntity.ID)
            // Sent as text rather than a number; String.format with %d accepts only integral
            // values.
            productExt.put(
                "nSpareField5",
                String.format("%d", productEntity.guaranteePeriod)
            )

            // 规格与父商品（无规格：sSpareField1=""，nSpareField4=0，nSpareField6=0）
            val productSpecification = productEntity.productSpecification
            // With a specification, the row names itself as parent: ID 42 with spec "L" gives
            // sSpareField1 "L", nSpareField4 42 and nSpareField6 "1". Without one, all three get
            // empty or "0".
            if (!TextUtils.isEmpty(productSpecification)) {
                productExt.put("sSpareField1", productSpecification)
                productExt.put("nSpareField4", productEntity.ID)
                productExt.put("nSpareField6", "1")
            } else {
                productExt.put("sSpareField1", "")
                productExt.put("nSpareField4", "0")
                productExt.put("nSpareField6", "0")
            }
            productExt.put("sSpareField2", productEntity.priceType)
            // nSpareField7 = 1 表示不参积分
            productExt.put("nSpareField7", if (productEntity.partInMemberPoint) 0 else 1)
            productExt.put("nSpareField1", productEntity.plu)
            productExt.put("nSpareField2", productEntity.hotKey)
            productExt.put("nSpareField3", if (productEntity.weightFlag) 1 else 0)
            result["t_product_ext1"] = productExt
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 构建服装批量保存请求参数。
     *
     * data 数组每项带一个 `operation_type`：create/update/delete。
     */
    @Throws(JSONException::class)
    private fun buildClothProductParams(productEntity: ClothProductEntity): JSONArray {
        val data = JSONArray()
        // Incremented for every spec row, including skipped ones, so ids generated in the same
        // millisecond T still differ: rows 0 and 2 get T and T+2.
        var index = 0
        for (item in productEntity.specList) {
            // itemTypes 2 marks a row to save and -2 a row to delete; any other value adds nothing
            // to the batch.
            if (item.itemTypes == 2) {
                val product = JSONObject()
                val product_ext = JSONObject()
                val newProductId = System.currentTimeMillis() + index
                // These writes change the passed entity, so a second build of the same entity
                // reuses these ids. For a new product at time T, the first saved row sets both
                // parent ID and row id to T. That makes it the main row below; a later row at
                // index 1 gets T+1 and is marked "0".
                if (productEntity.ID == 0L) productEntity.ID = newProductId
                if (item.clothesSizeInfo.id == 0L) item.clothesSizeInfo.id = newProductId
                if (productEntity.barcode == null) productEntity.barcode = ""
                // Each row uses its own id and stock quantity, while name, type, status, prices
                // and scale code are copied from the parent for every row.
                product.put("_id", item.clothesSizeInfo.id)
                product.put("sProductName", productEntity.name)
                product.put("sBarcode", productEntity.barcode)
                product.put("nProductType", productEntity.typeID)
                product.put("nProductStatus", productEntity.status)
                product.put("nStockQty", item.clothesSizeInfo.qty)
                product.put("fStockPrice", productEntity.stockPrice)
                product.put("fSalePrice", productEntity.price)
                product.put("fDiscountSalePrice", productEntity.memberPrice)
                product.put("nSpareField3", productEntity.scaleCode)

                // 沿用已有 sSpareField1 内容，并写入 default 图片列表
                val sSpareField1Json =
                    if (StringUtils.isEmpty(productEntity.sSpareField1)) {
                        JSONObject().apply {
                            put("ingredientDescription", productEntity.ingredientDescription ?: "")
                            put("placeOfOrigin", productEntity.placeOfOrigin ?: "")
                            put("extraCoupon", productEntity.extraCoupon)
                        }
                    } else {
                        try {
                            JSONObject(productEntity.sSpareField1)
                        } catch (e: Exception) {
                            JSONObject()
                        }
                    }
                // The same picture list from stockList is written into every row, replacing any
                // earlier default key; an empty stockList writes an empty array.
                val tempStockList = JSONArray()
                for (i in productEntity.stockList.indices) {
                    val temp = productEntity.stockList[i]
                    val pictureObj = JSONObject()
                    pictureObj.put("index", temp.index)
                    pictureObj.put("p160", temp.p160)
                    pictureObj.put("p320", temp.p320)
                    pictureObj.put("p800", temp.p800)
                    tempStockList.put(i, pictureObj)
                }
                sSpareField1Json.put("default", tempStockList)
                product.put("sSpareField1", sSpareField1Json.toString())

                val searchResult = ProductSearchHelper.getInstance().search(productEntity.name)
                product.put("sText", searchResult.text + " " + searchResult.pinyin)
                product.put("sSpareField2", searchResult.pinyin)
                product.put("sSpareField4", searchResult.initials)

                val tempItem = JSONObject()
                tempItem.put("t_product", product)

                // t_product_ext1
                product_ext.put("_id", item.clothesSizeInfo.id)
                product_ext.put(
                    "nSpareField5",
                    String.format("%d", productEntity.guaranteePeriod)
                )
                val productSpecification = productEntity.productSpecification
                if (!TextUtils.isEmpty(productSpecification)) {
                    product_ext.put("sSpareField1", productSpecification)
                } else {
                    product_ext.put("sSpareField1", "")
                }
                // Only the row whose id equals the parent ID is marked "1"; every row carries the
                // parent ID in nSpareField4 so the server can group them.
                product_ext.put(
                    "nSpareField6",
                    if (productEntity.ID == item.clothesSizeInfo.id) "1" else "0"
                )
                product_ext.put("nSpareField4", productEntity.ID)
                product_ext.put("sSpareField2", productEntity.priceType)
                // Same meaning as in buildProductParams, where 1 means no member points, but sent
                // here as a string.
                product_ext.put(
                    "nSpareField7",
                    "" + (if (productEntity.partInMemberPoint) 0 else 1)
                )
                // Fixed at zero here instead of taking plu, hotKey and weightFlag as
                // buildProductParams does. Colour id and size code go into nSpareField8 and
                // nSpareField9 instead.
                product_ext.put("nSpareField1", 0)
                product_ext.put("nSpareField8", item.clothesSizeInfo.color.id)
                product_ext.put("nSpareField9", item.clothesSizeInfo.size.code)
                product_ext.put("nSpareField2", 0)
                product_ext.put("nSpareField3", "0")
                tempItem.put("t_product_ext1", product_ext)

                // operation_type
                tempItem.put(
                    "operation_type",
                    if (item.isFromUpdate) "update" else "create"
                )
                data.put(tempItem)
            } else if (item.itemTypes == -2) {
                val tempItem = JSONObject()
                tempItem.put("sProductID", item.clothesSizeInfo.id)
                tempItem.put("operation_type", "delete")
                data.put(tempItem)
            }
            index++
        }
        return data
    }

    /**
     * 获取商品分类列表。
     *
     * @param pageSize 每页数量
     * @param pageIndex 页码
     */
    override fun getProductTypes(pageSize: Int, pageIndex: Int): ArrayList<ProductTypeEntity> {
        val params = HashMap<String, Any>()
        val httpClient = HttpClient2.apiClient
        try {
            val response = httpClient.request(
                httpClient.buildParams(params),
                ApiConfig.clientTypeListUrl,
                1
            )
            if (response.isSuccess) {
                val data = JsonUtils.parseJsonArrayToMaps(response.message)
                val list = ArrayList<ProductTypeEntity>()
                // A fixed entry with id 500000 and the no-type label always comes first, so a
                // successful response with no data still yields a one-item list.
                list.add(
                    com.ixsalia.kyanite.entity.ProductTypeEntity(
                        500000L, context.getString(com.ixsalia.agate.R.string.pos_no_type)
                    )
                )
                if (data != null) {
                    for (item in data) {
                        list.add(
                            com.ixsalia.kyanite.entity.ProductTypeEntity(
                                ToastUtils.parseLong(item["_id"] as String?),
                                item["sFieldName"]!! as String
                            )
                        )
                    }
                }
                return list
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached on failure or exception; since success always includes the fixed entry, an empty
        // list means the load did not succeed.
        return ArrayList()
    }

    /**
     * 删除商品。
     */
    override fun deleteProduct(productEntityID: Long?): Boolean {
        // A null ID sends nothing and returns false. This method has no catch, so anything request
        // throws reaches the caller.
        if (productEntityID != null) {
            val params = HashMap<String, Any>()
            params["sProductID"] = productEntityID
            val httpClient = HttpClient2.apiClient
            val response = httpClient.request(
                httpClient.buildParams(params),
                ApiConfig.retailProductDeleteUrl,
                1
            )
            if (response.isSuccess) {
                return true
            } else {
                ToastUtils.showToast(response.message)
            }
        }
        return false
    }

    /**
     * 批量创建服装商品（含多规格）。
     */
    override fun createClothProduct(productEntity: ClothProductEntity?): ApiResponse {
        if (productEntity != null) {
            val params = HashMap<String, Any>()
            // A JSONException from the builder is not caught here and propagates to the caller.
            params["data"] = buildClothProductParams(productEntity)
            val httpClient = HttpClient2.apiClient
            return httpClient.request(
                httpClient.buildParams(params),
                ApiConfig.clothesProductBatchOperationUrl,
                1
            )
        }
        // A null entity gets a failed response built locally with code 4 and an empty message,
        // without any request.
        return ApiResponse(false, 4, "")
    }

    /**
     * 创建单个成员商品。
     *
     * 响应码 400005（商品已存在）时抛出 [ApiException]。
     */
    override fun createProduct(productEntity: ProductEntity?): Boolean {
        if (productEntity != null) {
            val params = buildProductParams(productEntity)
            val httpClient = HttpClient2.apiClient
            val response = httpClient.request(
                httpClient.buildParams(params),
                ApiConfig.retailProductAddUrl,
                1
            )
            // Failures other than 400005 just return false with no toast, unlike deleteProduct,
            // which shows the server message.
            if (response.isSuccess) {
                return true
            } else if (response.code == 400005) {
                // Carries the localized already-exists text as its message; updateProduct applies
                // the same check and throws the same exception.
                throw ApiException(
                    400005,
                    context.getString(com.ixsalia.agate.R.string.pos_product_has_exit),
                    Throwable("Product already exists!")
                )
            }
        }
        return false
    }

    /**
     * 编辑单个成员商品。
     */
    override fun updateProduct(productEntity: ProductEntity?): Boolean {
        if (productEntity != null) {
            val params = buildProductParams(productEntity)
            val httpClient = HttpClient2.apiClient
            val response = httpClient.request(
                httpClient.buildParams(params),
                ApiConfig.retailProductEditUrl,
                1
            )
            if (response.isSuccess) {
                return true
            } else if (response.code == 400005) {
                throw ApiException(
                    400005,
                    context.getString(com.ixsalia.agate.R.string.pos_product_has_exit),
                    Throwable("Product already exists!")
                )
            }
        }
        return false
    }

    /**
     * 批量编辑服装商品。
     */
    override fun updateClothProduct(productEntity: ClothProductEntity?): ApiResponse {
        if (productEntity != null) {
            val params = HashMap<String, Any>()
            params["data"] = buildClothProductParams(productEntity)
            val httpClient = HttpClient2.apiClient
            return httpClient.request(
                httpClient.buildParams(params),
                ApiConfig.clothesProductBatchOperationUrl,
                1
            )
        }
        return ApiResponse(false, 4, "")
    }

    /**
     * 获取单个服装商品详情。
     */
    override fun getClothProduct(productID: Long): ClothProductEntity {
        val params = HashMap<String, Any>()
        params["id"] = productID
        val httpClient = HttpClient2.apiClient
        val response = httpClient.request(
            httpClient.buildParams(params),
            ApiConfig.clothesGetProductUrl,
            1
        )
        if (response.isSuccess) {
            // JsonHelper fills the entity first. The raw message is then parsed a second time to
            // rebuild stockList from the picture data and keep sSpareField1 as the original
            // string.
            val entity = JsonHelper.fromJson(response.message, ClothProductEntity::class.java)
            // 从 sSpareField1 的 default 解析 stockList
            if (!TextUtils.isEmpty(response.message)) {
                // Outside any try, so a message that is not a JSON object throws JSONException to
                // the caller after the entity has already been parsed.
                val jsonObject = JSONObject(response.message)
                if (jsonObject.has("sSpareField1")) {
                    val sSpareField1 = jsonObject.optString("sSpareField1")
                    if (!TextUtils.isEmpty(sSpareField1)) {
                        try {
                            val sSpareField1Json = JSONObject(sSpareField1)
                            if (sSpareField1Json.has("default")) {
                                val defaults = sSpareField1Json.optString("default")
                                // Pictures are tied to the entity's ID; an empty result leaves
                                // whatever stockList JsonHelper produced.
                                val pictures = ProductPictureHelper.parsePictures(entity.ID, defaults)
                                if (pictures.isNotEmpty()) {
                                    entity.stockList = pictures.toMutableList()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Stored even when the inner JSON failed to parse. buildClothProductParams
                    // then sees non-empty text, fails to parse it again and starts from an empty
                    // object.
                    entity.sSpareField1 = jsonObject.optString("sSpareField1")
                }
            }
            return entity
        } else {
            // Code 400007 shows the localized not-exist message; any other failure shows the
            // server's message.
            if (response.code == 400007) {
                ToastUtils.showToast(com.ixsalia.agate.R.string.product_not_exist)
            } else {
                ToastUtils.showToast(response.message)
            }
        }
        // Failure returns a default-constructed entity, not null.
        return ClothProductEntity()
    }

    /**
     * 获取单个成员商品详情。
     */
    override fun getProduct(productID: Long): ProductEntity {
        val params = HashMap<String, Any>()
        params["productID"] = productID
        val httpClient = HttpClient2.apiClient
        try {
            val response = httpClient.request(
                httpClient.buildParams(params),
                ApiConfig.productByIdUrl,
                1
            )
            if (response.isSuccess) {
                // Parse or request errors are caught below and also end in a default-constructed
                // ProductEntity.
                return JsonHelper.fromJson(response.message, ProductEntity::class.java)
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ProductEntity()
    }
}
