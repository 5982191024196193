/*
 * Fills the retail-price field with quantity × stock price (formatted by ToastUtils.formatDouble)
 * while the user types a non-zero stock price. The focus check means text that sibling watchers
 * set here triggers nothing, so the dialog's three watchers don't loop.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.text.TextUtils
import android.widget.EditText
import app.util.ToastUtils
import watcher.SimpleTextWatcher

class PriceAmountWatcher(
    private val stockPriceEditText: EditText,
    private val priceEditText: EditText?,
    private val quantityEditText: EditText?
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: android.text.Editable) {
        if (stockPriceEditText.hasFocus()) {
            val stockPrice = s.toString().trim()
            if (!TextUtils.isEmpty(stockPrice) && ToastUtils.parseDouble(stockPrice) != 0.0) {
                val quantity = quantityEditText!!.text.toString().trim()
                this.priceEditText!!.setText(
                    ToastUtils.formatDouble(
                        ToastUtils.parseDouble(quantity) *
                                ToastUtils.parseDouble(stockPrice)
                    )
                )
            }
        }
    }
}
