/*
 * Callback through which the expandable adapter reports a tapped menu item to the screen that
 * hosts it.
 */
package com.ixsalia.kyanite.view.main.morefeature

import menu.MenuItem2

interface FeatureClickListener {
    fun onFeatureClick(item: MenuItem2)
}
