/*
 * Holds one product's stock line, built only through the nested Builder because the constructor is
 * private. The chained Builder setters fill fields that start at zero, empty text or a fresh
 * ColorInfo and SizeInfo. build() hands the Builder to the constructor, which copies each value.
 * weight and oldStockQuantity each have a matching text field made by
 * ToastUtils.formatDoubleSimple with 3, and later assignments to weight refresh weightText through
 * its setter.
 */
package com.ixsalia.entity

import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import app.util.ToastUtils

class StockRecord private constructor(builder: Builder) {
    val recordId: Long = builder.recordId
    val productId: Long = builder.productId
    val productName: String = builder.productName
    val barcode: String = builder.barcode

    /**
     * Starts from the Builder's quantity. The custom setter runs only on later assignments, not
     * for this initializer, so init has to fill weightText as well.
     */
    var weight: Double = builder.quantity
        set(value) {
            field = value
            weightText = ToastUtils.formatDoubleSimple(value, 3)
        }
    /**
     * Set to empty before the init block runs, because property initializers and init blocks run
     * in source order. Its private setter means only the weight setter and init can change it.
     */
    var weightText = ""
        private set
    private val amount1: Double = builder.amount1
    private val amount2: Double = builder.amount2
    private val amount3: Double = builder.amount3
    private val amount4: Double = builder.amount4
    var oldStockQuantity: Double = builder.oldStockQuantity
    var oldStockQuantityText = ""
        private set
    val colorInfo: ColorInfo = builder.colorInfo
    val sizeInfo: SizeInfo = builder.sizeInfo
    var inventoryReasonId: Int = builder.inventoryReasonId
    private val auxId: Long = builder.auxId
    private val auxText: String = builder.auxText
    val verifiable: Boolean = builder.verifiable

    /**
     * Must stay below the weightText and oldStockQuantityText declarations. If it moved above
     * them, their empty-string initializers would run afterwards and overwrite the formatted text.
     */
    init {
        weightText = ToastUtils.formatDoubleSimple(builder.quantity, 3)
        oldStockQuantityText = ToastUtils.formatDoubleSimple(builder.oldStockQuantity, 3)
    }

    /**
     * Every field has a private setter, so values enter only through the set methods, each of
     * which returns this for chaining. build() can be called at any point and passes on whatever
     * has been set so far, with defaults for the rest.
     */
    class Builder {
        var recordId: Long = 0L
            private set
        var productId: Long = 0L
            private set
        var productName: String = ""
            private set
        var barcode: String = ""
            private set
        var quantity: Double = 0.0
            private set
        var amount1: Double = 0.0
            private set
        var amount2: Double = 0.0
            private set
        var amount3: Double = 0.0
            private set
        var amount4: Double = 0.0
            private set
        var colorInfo = ColorInfo()
            private set
        var sizeInfo = SizeInfo()
            private set
        var oldStockQuantity: Double = 0.0
            private set
        var inventoryReasonId: Int = 0
            private set
        var auxId: Long = 0L
            private set
        var auxText: String = ""
            private set
        var verifiable: Boolean = false
            private set

        fun setRecordId(id: Long): Builder {
            recordId = id
            return this
        }
        fun setProductId(productID: Long): Builder {
            productId = productID
            return this
        }
        fun setProductName(productName: String): Builder {
            this.productName = productName
            return this
        }
        fun setBarcode(productBarcode: String): Builder {
            barcode = productBarcode
            return this
        }
        fun setQuantity(quantity: Double): Builder {
            this.quantity = quantity
            return this
        }
        fun setColorInfo(colorInfo: ColorInfo): Builder {
            this.colorInfo = colorInfo
            return this
        }
        fun setSizeInfo(sizeInfo: SizeInfo): Builder {
            this.sizeInfo = sizeInfo
            return this
        }
        fun setOldStockQuantity(oldStockQuantity: Double): Builder {
            this.oldStockQuantity = oldStockQuantity
            return this
        }
        fun setInventoryReasonId(inventoryReasonID: Int): Builder {
            inventoryReasonId = inventoryReasonID
            return this
        }
        fun setVerifiable(verifiable: Boolean): Builder {
            this.verifiable = verifiable
            return this
        }

        fun build(): StockRecord {
            return StockRecord(this)
        }
    }
}
