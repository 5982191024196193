/*
 * Models a product type as a data class that can cross Android component boundaries as a Parcel,
 * writing and reading only ID and then typeName.
 */
package com.ixsalia.kyanite.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable

@Keep
data class ProductTypeEntity(
        var ID: Long = 500000L,
        var typeName: String
) : BaseObservable(), Parcelable {
    /**
     * Declared in the body, so showOnCash is left out of the data-class equals and hashCode and is
     * not parcelled; a recreated object gets true.
     */
    var showOnCash = true

    /**
     * A null typeName in the Parcel makes the !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(ID)
        parcel.writeString(typeName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductTypeEntity> = object : Parcelable.Creator<ProductTypeEntity> {
            override fun createFromParcel(parcel: Parcel): ProductTypeEntity {
                return ProductTypeEntity(parcel)
            }

            override fun newArray(size: Int): Array<ProductTypeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
