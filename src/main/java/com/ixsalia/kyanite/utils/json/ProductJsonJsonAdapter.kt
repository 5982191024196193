/*
 * Reads and writes ProductJson objects with Moshi, mapping 25 JSON names to 25 constructor
 * parameters. Reading walks the object once and stores each recognized value in a local. It also
 * clears one bit of a mask for each property it sees. When all 25 names are present, the plain
 * constructor is called; otherwise a constructor that also takes the mask is looked up by
 * reflection once, cached, and used so that absent properties keep their defaults. The options
 * list, the when branches, the mask bits and the constructor parameter list share one ordering and
 * must change together.
 */
package com.ixsalia.kyanite.utils.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are requested from the given Moshi once, when the adapter is built, and then
 * reused by every read and write this instance performs.
 */
class ProductJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ProductJson>() {
    /**
     * selectName returns a matched name's position in this list, so position n pairs with when
     * branch n and mask bit 1 shl n; for example plu sits at position 15 and clears bit 0x8000.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productID",
                                       "productName",
                                       "salePrice",
                                       "stockQty",
                                       "productStatus",
                                       "productType",
                                       "typeName",
                                       "productNumber",
                                       "memberPrice",
                                       "nFoodCategory",
                                       "name2",
                                       "barcode",
                                       "stockPrice",
                                       "spareField1",
                                       "topSort",
                                       "plu",
                                       "hotKey",
                                       "weightFlag",
                                       "guaranteePeriod",
                                       "partInMemberPoint",
                                       "warnStockOpen",
                                       "isTemporaryPriceChange",
                                       "warnStock",
                                       "priceType",
                                       "productSpecification")

    /**
     * Shared by both Long properties, productID and productType; the name passed here does not
     * limit it to productID.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
                                                               emptySet(), "productID")

    /**
     * Used for every String property that may hold null, so a JSON null is stored as null instead
     * of failing the read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productName")

    /**
     * Boxed Double adapter for salePrice, stockQty, memberPrice and stockPrice, the Double
     * properties that accept null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "salePrice")

    /**
     * Serves the ten Int properties, and each reading branch treats a null result as an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
                                                                      emptySet(), "productStatus")

    /**
     * Requested the same way as nullableStringAdapter but used only for typeName, where the caller
     * rejects a null result instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "typeName")

    /**
     * Primitive Double adapter used only for warnStock, the one Double property that must not be
     * null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
                                                                             emptySet(), "warnStock")

    @Volatile
    private var constructorRef: Constructor<ProductJson>? = null

    override fun fromJson(reader: JsonReader): ProductJson {
        // Non-null numeric locals start at zero rather than null because the reflective path
        // passes them to primitive parameters, where a null would make newInstance throw; a set
        // mask bit makes the constructor use its default in place of that zero.
        var productID: Long? = 0L
        // Reference-typed locals can start at null because their constructor parameters take
        // objects. A null still left in typeName only reaches the reflective path, where its mask
        // bit is set.
        var productName: String? = null
        var salePrice: Double? = null
        var stockQty: Double? = null
        var productStatus: Int? = 0
        var productType: Long? = 0L
        var typeName: String? = null
        var productNumber: String? = null
        var memberPrice: Double? = null
        var nFoodCategory: Int? = 0
        var name2: String? = null
        var barcode: String? = null
        var stockPrice: Double? = null
        var spareField1: String? = null
        var topSort: Int? = 0
        var plu: Int? = 0
        var hotKey: Int? = 0
        var weightFlag: Int? = 0
        var guaranteePeriod: Int? = 0
        var partInMemberPoint: Int? = 0
        var warnStockOpen: Int? = 0
        var isTemporaryPriceChange: Int? = 0
        var warnStock: Double? = 0.0
        var priceType: String? = null
        var productSpecification: String? = null
        // A cleared bit marks a property read from JSON; the others take the constructor's defaults.
        var mask0 = -1

        // beginObject requires the next token to open an object, so a JSON array or a primitive
        // value here ends the read with an exception.
        reader.beginObject()
        while (reader.hasNext()) {
            // Names are handled in the order they appear in the JSON. A repeated name runs its
            // branch again, so the last value wins and the bit is simply cleared a second time.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here ends the read with an exception naming productID and the
                    // reader's path instead of storing null; every non-null branch below follows
                    // this pattern.
                    productID = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productID", "productID", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    // Nullable properties accept null as a value. A JSON null still counts as
                    // present and clears the bit, so the constructor default is not used for it.
                    productName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    salePrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    stockQty = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    productStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productStatus",
                                                     "productStatus",
                                                     reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    productType = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productType", "productType", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    // typeName is the only String property that rejects null.
                    typeName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeName", "typeName", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    productNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    memberPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    nFoodCategory = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nFoodCategory",
                                                     "nFoodCategory",
                                                     reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    name2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    barcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    stockPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    spareField1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    topSort = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topSort", "topSort", reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    plu = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plu", "plu", reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    hotKey = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hotKey", "hotKey", reader)
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    weightFlag = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weightFlag", "weightFlag", reader)
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> {
                    guaranteePeriod = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("guaranteePeriod",
                                                     "guaranteePeriod",
                                                     reader)
                    mask0 = mask0 and 0x40000.inv()
                }

                19 -> {
                    partInMemberPoint = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("partInMemberPoint",
                                                     "partInMemberPoint",
                                                     reader)
                    mask0 = mask0 and 0x80000.inv()
                }

                20 -> {
                    warnStockOpen = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("warnStockOpen",
                                                     "warnStockOpen",
                                                     reader)
                    mask0 = mask0 and 0x100000.inv()
                }

                21 -> {
                    isTemporaryPriceChange = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isTemporaryPriceChange",
                                                     "isTemporaryPriceChange",
                                                     reader)
                    mask0 = mask0 and 0x200000.inv()
                }

                22 -> {
                    // A null for warnStock fails the read, unlike the four nullable Double
                    // properties above.
                    warnStock = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("warnStock", "warnStock", reader)
                    mask0 = mask0 and 0x400000.inv()
                }

                23 -> {
                    priceType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    productSpecification = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it first.
                    // skipValue then drops the whole value, including any nested object or array,
                    // before the loop moves on.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the whole object has been read before
        // construction begins.
        reader.endObject()
        // Clearing all 25 property bits leaves only bits 25 to 31 set, which is 0xfe000000, so the
        // direct constructor call skips reflection. If only productID is missing, the mask is
        // 0xfe000001 and control falls through to the reflective path.
        if (mask0 == 0xfe000000.toInt()) {
            // Every bit being clear means each non-null local was given a value that passed its
            // null check, so these casts succeed.
            return ProductJson(productID as Long,
                                        productName,
                                        salePrice,
                                        stockQty,
                                        productStatus as Int,
                                        productType as Long,
                                        typeName as String,
                                        productNumber,
                                        memberPrice,
                                        nFoodCategory as Int,
                                        name2,
                                        barcode,
                                        stockPrice,
                                        spareField1,
                                        topSort as Int,
                                        plu as Int,
                                        hotKey as Int,
                                        weightFlag as Int,
                                        guaranteePeriod as Int,
                                        partInMemberPoint as Int,
                                        warnStockOpen as Int,
                                        isTemporaryPriceChange as Int,
                                        warnStock as Double,
                                        priceType,
                                        productSpecification)
        }
        // The constructor looked up here takes the 25 property types, then an Int mask, then the
        // marker type. This list must match ProductJson's constructor parameter for parameter, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<ProductJson> = this.constructorRef
            ?: ProductJson::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                                                              String::class.java,
                                                              Double::class.javaObjectType,
                                                              Double::class.javaObjectType,
                                                              Int::class.javaPrimitiveType,
                                                              Long::class.javaPrimitiveType,
                                                              String::class.java,
                                                              String::class.java,
                                                              Double::class.javaObjectType,
                                                              Int::class.javaPrimitiveType,
                                                              String::class.java,
                                                              String::class.java,
                                                              Double::class.javaObjectType,
                                                              String::class.java,
                                                              Int::class.javaPrimitiveType,
                                                              Int::class.javaPrimitiveType,
                                                              Int::class.javaPrimitiveType,
                                                              Int::class.javaPrimitiveType,
                                                              Int::class.javaPrimitiveType,
                                                              Int::class.javaPrimitiveType,
                                                              Int::class.javaPrimitiveType,
                                                              Int::class.javaPrimitiveType,
                                                              Double::class.javaPrimitiveType,
                                                              String::class.java,
                                                              String::class.java,
                                                              Int::class.javaPrimitiveType,
                                                              Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // mask0 fills the mask slot, where each set bit selects that parameter's default, and null
        // fills the marker slot. For example, JSON holding only productID and typeName leaves bits
        // 0 and 6 cleared, so the other 23 parameters take their defaults.
        return localConstructor.newInstance(productID,
                                            productName,
                                            salePrice,
                                            stockQty,
                                            productStatus,
                                            productType,
                                            typeName,
                                            productNumber,
                                            memberPrice,
                                            nFoodCategory,
                                            name2,
                                            barcode,
                                            stockPrice,
                                            spareField1,
                                            topSort,
                                            plu,
                                            hotKey,
                                            weightFlag,
                                            guaranteePeriod,
                                            partInMemberPoint,
                                            warnStockOpen,
                                            isTemporaryPriceChange,
                                            warnStock,
                                            priceType,
                                            productSpecification,
                                            mask0,
                                            null)
    }

    /**
     * Writes the 25 properties in the same order as options, each through the same adapter that
     * reads it back.
     */
    override fun toJson(writer: JsonWriter, value_: ProductJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productID")
        longAdapter.toJson(writer, value_.productID)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("salePrice")
        nullableDoubleAdapter.toJson(writer, value_.salePrice)
        writer.name("stockQty")
        nullableDoubleAdapter.toJson(writer, value_.stockQty)
        writer.name("productStatus")
        intAdapter.toJson(writer, value_.productStatus)
        writer.name("productType")
        longAdapter.toJson(writer, value_.productType)
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("productNumber")
        nullableStringAdapter.toJson(writer, value_.productNumber)
        writer.name("memberPrice")
        nullableDoubleAdapter.toJson(writer, value_.memberPrice)
        writer.name("nFoodCategory")
        intAdapter.toJson(writer, value_.nFoodCategory)
        writer.name("name2")
        nullableStringAdapter.toJson(writer, value_.name2)
        writer.name("barcode")
        nullableStringAdapter.toJson(writer, value_.barcode)
        writer.name("stockPrice")
        nullableDoubleAdapter.toJson(writer, value_.stockPrice)
        writer.name("spareField1")
        nullableStringAdapter.toJson(writer, value_.spareField1)
        writer.name("topSort")
        intAdapter.toJson(writer, value_.topSort)
        writer.name("plu")
        intAdapter.toJson(writer, value_.plu)
        writer.name("hotKey")
        intAdapter.toJson(writer, value_.hotKey)
        writer.name("weightFlag")
        intAdapter.toJson(writer, value_.weightFlag)
        writer.name("guaranteePeriod")
        intAdapter.toJson(writer, value_.guaranteePeriod)
        writer.name("partInMemberPoint")
        intAdapter.toJson(writer, value_.partInMemberPoint)
        writer.name("warnStockOpen")
        intAdapter.toJson(writer, value_.warnStockOpen)
        writer.name("isTemporaryPriceChange")
        intAdapter.toJson(writer, value_.isTemporaryPriceChange)
        writer.name("warnStock")
        doubleAdapter.toJson(writer, value_.warnStock)
        writer.name("priceType")
        nullableStringAdapter.toJson(writer, value_.priceType)
        writer.name("productSpecification")
        nullableStringAdapter.toJson(writer, value_.productSpecification)
        writer.endObject()
    }

    /**
     * 33 is the exact length of "GeneratedJsonAdapter(ProductJson)": 21 characters for the prefix,
     * 11 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProductJson").append(')')
    }
}
