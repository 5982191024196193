/*
 * Derives values backward from an edited price while that field has focus. It divides price by
 * stock price to fill quantity, or, with no usable stock price, divides price by quantity to fill
 * the stock price. Text set here by other watchers triggers nothing.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.text.TextUtils
import android.widget.EditText
import app.util.ToastUtils
import watcher.SimpleTextWatcher

class QuantityPriceWatcher(
    private val priceEditText: EditText,
    private val stockPriceEditText: EditText?,
    private val quantityEditText: EditText?
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: android.text.Editable) {
        if (priceEditText.hasFocus()) {
            val stockPrice = stockPriceEditText?.text.toString().trim()
            val originalPrice = s.toString().trim()
            if (!TextUtils.isEmpty(stockPrice) && ToastUtils.parseDouble(stockPrice) != 0.0) {
                // Quantity is price over stock price, e.g. 10 / 4 = 2.5, formatted by
                // formatDecimal with 3 as its scale argument.
                quantityEditText?.setText(
                    ToastUtils.formatDecimal(
                        ToastUtils.parseDouble(originalPrice) / ToastUtils.parseDouble(
                            stockPrice
                        ), 3
                    )
                )
            } else {
                // Fallback for a blank or zero stock price. It also does nothing when quantity is
                // blank or zero, so neither branch divides by a zero divisor.
                val quantity = quantityEditText?.text.toString().trim()
                if (!TextUtils.isEmpty(quantity) && ToastUtils.parseDouble(quantity) != 0.0) {
                    stockPriceEditText?.setText(
                        ToastUtils.formatDouble(
                            ToastUtils.parseDouble(originalPrice) / ToastUtils.parseDouble(
                                quantity
                            )
                        )
                    )
                }
            }
        }
    }
}
