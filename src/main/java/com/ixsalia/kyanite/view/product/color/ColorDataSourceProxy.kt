/*
 * Forwards every ColorDataSource member to the wrapped dataSource without caching or extra logic,
 * so it can stand wherever a ColorDataSource is expected.
 */
package com.ixsalia.kyanite.view.product.color

import com.ixsalia.product.models.ColorInfo

class ColorDataSourceProxy(private val dataSource: ColorDataSource): ColorDataSource {
    /**
     * Read through on each access, so callers always see the wrapped source's current list.
     */
    override val colors: List<ColorInfo>
        get() = dataSource.colors

    override fun deleteColor(colorId: String): Boolean {
        return dataSource.deleteColor(colorId)
    }

    override fun addColor(colorName: String, colorValue: String): Boolean {
        return dataSource.addColor(colorName, colorValue)
    }

    override fun updateColor(colorName: String, colorValue: String, colorId: String): Boolean {
        return dataSource.updateColor(colorName, colorValue, colorId)
    }
}
