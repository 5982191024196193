/*
 * Groups MenuItem2 entries under an id and a name.
 */
package com.ixsalia.kyanite.entity

import menu.MenuItem2

data class MoreFeatureEntity(
    val id: Int,
    val name: String,
    val mainTopMenuEntities: List<MenuItem2>
)
