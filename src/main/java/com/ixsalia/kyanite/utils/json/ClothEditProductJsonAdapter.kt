package com.ixsalia.kyanite.utils.json

import app.util.StringUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ClothesSizeItem
import com.ixsalia.product.models.ClothesSizeInfo
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads and writes the cloth product that the edit and import screens load and hand on, by its
 * fields (the screen's selection relay is not one of them).
 *
 * Read: the children become the edit screen's rows, grouped by colour in the order the colours
 * first come: a colour row (type 1), then one size row (type 2) per size, each with its product
 * id and stock. The rows of a colour share one size list and the colour itself, which is also in
 * attributeList; every row is marked as loaded (isFromUpdate), and the selection shows the colour
 * names joined with "/".
 */
class ClothEditProductJsonAdapter {
    @FromJson
    fun fromJson(json: ClothProductJson): ClothProductEntity {
        val product = ClothProductEntity()
        product.ID = StringUtils.parseLong(json.id)
        product.name = json.name
        product.barcode = json.barCode
        json.typeID?.let { product.typeID = StringUtils.parseLong(it) }
        product.typeName = if (product.typeID == 500000L) App.application.getString(R.string.pos_no_type) else json.typeName
        product.price = StringUtils.parseDouble(json.salePrice)
        product.stockPrice = StringUtils.parseDouble(json.stockPrice)
        product.memberPrice = StringUtils.parseDouble(json.memberPrice)
        product.sSpareField1 = json.sSpareField1

        val colors = LinkedHashMap<Long, ColorInfo>()
        val sizes = LinkedHashMap<Long, ArrayList<ClothesSizeItem>>()
        for (child in json.children ?: emptyList()) {
            val colorId = StringUtils.parseLong(child.colorID)
            val color = colors.getOrPut(colorId) {
                val info = ColorInfo(id = colorId)
                child.colorValue?.let { info.color = StringUtils.parseInt(it) }
                child.colorName?.let { info.name = it }
                info
            }
            val size = SizeInfo(child.sizeValue ?: "", StringUtils.parseLong(child.sizeID), false, true,
                    StringUtils.parseLong(child.sizeParentID))
            val sizeInfo = ClothesSizeInfo(color, size, StringUtils.parseInt(child.stockQuantity), true, 0L)
            sizeInfo.id = StringUtils.parseLong(child.childrenProductID)
            sizes.getOrPut(colorId) { ArrayList() }.add(ClothesSizeItem(sizeInfo, 2, arrayListOf()))
        }
        for ((colorId, color) in colors) {
            val rows = sizes.getValue(colorId)
            val sizeList = ArrayList(rows.map { it.clothesSizeInfo.size })
            product.attributeList.add(color)
            product.specList.add(ClothesSizeItem(ClothesSizeInfo(color, sizeList[0], 0, true, 0L), 1, sizeList))
            for (row in rows) {
                row.sizeInfoList = sizeList
                product.specList.add(row)
            }
        }
        for (row in product.specList) {
            row.isFromUpdate = true
        }
        if (colors.isNotEmpty()) {
            product.selectedOption.accept(colors.values.joinToString("/") { it.name })
        }
        return product
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: ClothProductEntity?, fields: JsonAdapter<ClothProductEntity>) {
        fields.toJson(writer, value)
    }
}
