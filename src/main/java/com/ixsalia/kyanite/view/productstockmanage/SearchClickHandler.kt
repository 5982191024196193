/*
 * Search-button handler: blank input only shows a prompt toast; otherwise it locks the button and
 * asks the presenter to search the trimmed text.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.ixsalia.agate.R
import app.util.ToastUtils

class SearchClickHandler(
    private val etSearch: EditText,
    private val activity: ProductStockManageActivity,
) : (View) -> Unit {
  override
  fun invoke(it: View) {
    val searchUnion = etSearch.text.toString().trim()
    if (TextUtils.isEmpty(searchUnion)) {
      //所需字符为空时，提示
      ToastUtils.showToast(activity.getString(R.string.pos_please_input_search))
    } else {
      // The button stays unclickable until enableQuery runs, so repeated taps don't start extra
      // searches.
      activity.vQuery?.isClickable = false
      activity.presenter.searchProducts(searchUnion, false, true)
    }
  }
}
