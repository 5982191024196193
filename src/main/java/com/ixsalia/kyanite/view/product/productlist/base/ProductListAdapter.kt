/*
 * Gives a product list row adapter base whose item layout is chosen by each subclass.
 */
package com.ixsalia.kyanite.view.product.productlist.base

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class ProductListAdapter<T> constructor(@LayoutRes item: Int) : BaseQuickAdapter<T, BaseViewHolder>(item)
