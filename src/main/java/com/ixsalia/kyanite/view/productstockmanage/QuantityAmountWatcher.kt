/*
 * Writes stock price × quantity into the price field while the user types a non-zero quantity. For
 * example, quantity 3 with stock price 2.5 gives 7.5 before ToastUtils.formatDouble. The focus
 * check keeps text set here by the other watchers from triggering it.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.text.TextUtils
import android.widget.EditText
import app.util.ToastUtils
import watcher.SimpleTextWatcher

class QuantityAmountWatcher(
    private val quantityEditText: EditText,
    private val priceEditText: EditText?,
    private val stockPriceEditText: EditText?
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: android.text.Editable) {
        if (quantityEditText.hasFocus()) {
            val quantity = s.toString().trim()
            if (!TextUtils.isEmpty(quantity) && ToastUtils.parseDouble(quantity) != 0.0) {
                val stockPrice = stockPriceEditText!!.text.toString().trim()
                this.priceEditText!!.setText(
                    ToastUtils.formatDouble(
                        ToastUtils.parseDouble(stockPrice) *
                                ToastUtils.parseDouble(quantity)
                    )
                )
            }
        }
    }
}
