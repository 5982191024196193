/*
 * Describes one stock batch row that Moshi maps from JSON by the named keys and that Realm stores
 * with batchId as its primary key.
 */
package com.ixsalia.kyanite.entity

import com.squareup.moshi.Json
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs the class to be open so it can subclass it.
 */
open class StockManageProductEntity : RealmObject() {
    @Json(name = "batchId")
    @PrimaryKey
    var batchId: Long = 0

    @Json(name = "supplierId")
    var supplierId: Long = 0

    @Json(name = "colorName")
    var colorName: String? = ""

    @Json(name = "sizeValue")
    var sizeValue: String? = ""

    @Json(name = "nProductQty")
    var nProductQty = 0.0

    @Json(name = "fStockPrice")
    var fStockPrice = 0.0

    @Json(name = "amount")
    var amount = 0.0

    @Json(name = "periodWarningStatus")
    var periodWarningStatus = 0

    /**
     * lateinit: reading sOrderNo before it is set throws UninitializedPropertyAccessException.
     */
    @Json(name = "sOrderNo")
    lateinit var sOrderNo: String

    @Json(name = "mMode")
    var mMode = 0

    /**
     * Nullable, but starts with a fixed non-null value when nothing assigns it.
     */
    @Json(name = "colorID")
    var colorID: Long? = -1535456833310L

    @Json(name = "sizeID")
    var sizeID: Long? = -1535456833311L

    @Json(name = "sProductName")
    var sProductName: String? = null

    @Json(name = "shopId")
    var shopId = 0

    @Json(name = "sBarcode")
    var sBarcode: String? = null

    @Json(name = "producedDate")
    var producedDate: String? = null

    @Json(name = "nProductID")
    var nProductID: Long = 0

    @Json(name = "colorValue")
    var colorValue: Int? = 0

    @Json(name = "supplierName")
    var supplierName: String? = null

    var id: Long = 0

    var createdTime: Long = 0

    var updatedTime: Long = 0
}
