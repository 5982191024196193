/*
 * Holds one product as a data-binding observable that Android can pass between components as a
 * Parcel. Each price, stock price, quantity and member price setter stores the number and then
 * refreshes a matching display string through MoneyUtils.format, while the supplier, status and
 * type name setters notify bound views. writeToParcel and the Parcel constructor must walk the
 * fields in the same order, and the init block sets defaults before any parcel values overwrite
 * them. Only the formatted strings of those four numbers travel in the Parcel, not the numbers
 * themselves.
 */
package com.ixsalia.kyanite.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.ixsalia.util.MoneyUtils

@Keep
open class ProductEntity(
        id: Long = 0L, name: String? = null
) : BaseObservable(), Parcelable {
    var ID: Long = id
    /**
     * status, typeID, partInMemberPoint and warnStockOpen have no initializer; the init block at
     * the end of the class gives them their defaults.
     */
    var status: Int
    var name2: String? = null
    var priceString: String? = null

    /**
     * Setting price also rewrites priceString, so the two stay paired; assigning priceString alone
     * leaves price as it was.
     */
    @Bindable
    var price = 0.0
        set(value) {
            field = value
            priceString = MoneyUtils.format(value, true, true)
        }
    var stockPriceString: String? = null

    @Bindable
    var stockPrice = 0.0
        set(value) {
            field = value
            stockPriceString = MoneyUtils.format(value, true, true)
        }

    @Bindable
    var name: String? = name
    var isNormal: Boolean = false

    var typeID: Long

    var code: String? = null

    @Bindable
    var barcode : String? = null

    var quantityString: String? = null

    /**
     * Formats with both flags false, unlike the price setters, which pass true, true.
     */
    @Bindable
    var quantity = 0.0
        set(value) {
            field = value
            quantityString = MoneyUtils.format(value, false, false)
        }
    var partInMemberPoint: Boolean
    var weightFlag = false
    var nCategory = 0
    var placeOfOrigin: String? = null
    var ingredientDescription: String? = null
    var extraCoupon = 0
    var topSort = 0
    var plu = 0
    var hotKey = 0
    var scaleCode = 0
    var guaranteePeriod = 0
    var productSpecification: String? = null
    var sSpareField1: String? = null
    var supplierId: Long = 0

    @Bindable
    var supplierName: String? = null
        set(value) {
            // The field is stored before the notify, so a bound view that reads supplierName sees
            // the new value.
            field = value
            // data-binding field id
            notifyPropertyChanged(16)
        }

    @Bindable
    var statusString: String? = null
        set(value) {
            field = value
            // data-binding field id
            notifyPropertyChanged(11)
        }

    @Bindable
    var typeName: String? = null
        set(value) {
            field = value
            // data-binding field id
            notifyPropertyChanged(17)
        }
    var warnStock: Double = 0.0

    /**
     * stockAmount is not written to the Parcel, so a recreated object has 0.0 here.
     */
    @Bindable
    var stockAmount : Double = 0.0


    var warnStockOpen: Boolean
    var priceType = false

    /**
     * Zero: the Parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as one byte, 1 or 0, and the Parcel constructor reads the same sequence
     * back; adding, removing or reordering a write here without the matching read shifts every
     * later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(ID)
        dest.writeString(name)
        dest.writeString(name2)
        dest.writeString(priceString)
        dest.writeString(stockPriceString)
        dest.writeInt(status)
        dest.writeByte((if (isNormal) 1 else 0).toByte())
        dest.writeString(quantityString)
        dest.writeLong(typeID)
        dest.writeString(typeName)
        dest.writeString(code)
        dest.writeString(barcode)
        dest.writeString(memberPriceString)
        dest.writeByte((if (partInMemberPoint) 1 else 0).toByte())
        dest.writeByte((if (weightFlag) 1 else 0).toByte())
        dest.writeInt(nCategory)
        dest.writeString(placeOfOrigin)
        dest.writeString(ingredientDescription)
        dest.writeInt(extraCoupon)
        dest.writeInt(topSort)
        dest.writeInt(plu)
        dest.writeInt(hotKey)
        dest.writeInt(scaleCode)
        dest.writeInt(guaranteePeriod)
        dest.writeString(productSpecification)
        dest.writeString(sSpareField1)
        dest.writeLong(supplierId)
        dest.writeString(supplierName)
        dest.writeDouble(warnStock)
        dest.writeByte((if (warnStockOpen) 1 else 0).toByte())
        dest.writeByte((if (priceType) 1 else 0).toByte())
    }

    var memberPriceString: String? = null
    var memberPrice = 0.0
        set(value) {
            field = value
            memberPriceString = MoneyUtils.format(value, true, true)
        }

    /**
     * The delegating call reads ID and then name, matching the first two writes, and runs the init
     * block before the remaining reads, so parcel values replace its defaults. price, stockPrice,
     * quantity and memberPrice stay 0.0 because only their strings are read.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()) {
        name2 = parcel.readString()
        priceString = parcel.readString()
        stockPriceString = parcel.readString()
        status = parcel.readInt()
        isNormal = parcel.readByte() != 0.toByte()
        quantityString = parcel.readString()
        typeID = parcel.readLong()
        // Goes through the typeName setter, so it also fires notifyPropertyChanged.
        typeName = parcel.readString()
        code = parcel.readString()
        barcode = parcel.readString()
        memberPriceString = parcel.readString()
        partInMemberPoint = parcel.readByte() != 0.toByte()
        weightFlag = parcel.readByte() != 0.toByte()
        nCategory = parcel.readInt()
        placeOfOrigin = parcel.readString()
        ingredientDescription = parcel.readString()
        extraCoupon = parcel.readInt()
        topSort = parcel.readInt()
        plu = parcel.readInt()
        hotKey = parcel.readInt()
        scaleCode = parcel.readInt()
        guaranteePeriod = parcel.readInt()
        productSpecification = parcel.readString()
        sSpareField1 = parcel.readString()
        supplierId = parcel.readLong()
        supplierName = parcel.readString()
        warnStock = parcel.readDouble()
        warnStockOpen = parcel.readByte() != 0.toByte()
        priceType = parcel.readByte() != 0.toByte()
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<ProductEntity> {
        override fun createFromParcel(parcel: Parcel): ProductEntity {
            return ProductEntity(parcel)
        }

        override fun newArray(size: Int): Array<ProductEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Runs after every property initializer above, since it comes last, and as part of every
     * constructor.
     */
    init {
        status = 600001
        typeID = 500000L
        partInMemberPoint = true
        warnStockOpen = true
    }
}
