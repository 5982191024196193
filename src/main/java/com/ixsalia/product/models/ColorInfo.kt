/*
 * Serializable, mutable color choice whose defaults come from ProductColor.NONE, with the default
 * name looked up from the application's string resources at construction.
 */
package com.ixsalia.product.models

import com.ixsalia.basic.RootApplication
import java.io.Serializable

data class ColorInfo(var color: Int = ProductColor.NONE.first, var name: String = RootApplication.getApplication().getString(ProductColor.NONE.second), var selected: Boolean = false,
                     val clickable: Boolean = true, var id: Long = -1535456833310L) : Serializable
