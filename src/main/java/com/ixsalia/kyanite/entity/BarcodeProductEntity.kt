/*
 * Mutable product record holding unit, name, barcode, and purchase and sale prices, read from JSON
 * under names equal to the properties and passed between Android components as a Parcelable.
 */
package com.ixsalia.kyanite.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class BarcodeProductEntity() : Parcelable {

    @Json(name = "sProductUnit")
    var sProductUnit: String = ""

    @Json(name = "sProductName")
    var sProductName: String = ""

    @Json(name = "sBarcode")
    var sBarcode: String = ""

    @Json(name = "fInPrice")
    var fInPrice: Double = 0.0

    @Json(name = "fSalePrice")
    var fSalePrice: Double = 0.0

    /**
     * Reads in exactly the order writeToParcel writes: unit, name, purchase price, sale price,
     * barcode. Changing one side alone shifts every value read after it. A null string read back
     * becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        sProductUnit = parcel.readString() ?: ""
        sProductName = parcel.readString() ?: ""
        fInPrice = parcel.readDouble()
        fSalePrice = parcel.readDouble()
        sBarcode = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sProductUnit)
        parcel.writeString(sProductName)
        parcel.writeDouble(fInPrice)
        parcel.writeDouble(fSalePrice)
        parcel.writeString(sBarcode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Android's Parcelable
     * loading looks up.
     */
    companion object CREATOR : Parcelable.Creator<BarcodeProductEntity> {
        override fun createFromParcel(parcel: Parcel): BarcodeProductEntity {
            return BarcodeProductEntity(parcel)
        }

        override fun newArray(size: Int): Array<BarcodeProductEntity?> {
            return arrayOfNulls(size)
        }
    }

}
