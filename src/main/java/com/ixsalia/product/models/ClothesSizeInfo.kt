/*
 * Serializable color, size and quantity entry; id sits outside the constructor, so equals and copy
 * ignore it.
 */
package com.ixsalia.product.models

import java.io.Serializable

data class ClothesSizeInfo(var color: ColorInfo = ColorInfo(), val size: SizeInfo = SizeInfo(), var qty: Int = 0, val deletable: Boolean = true, val index: Long = System.currentTimeMillis()) : Serializable {

  var id = 0L
}
