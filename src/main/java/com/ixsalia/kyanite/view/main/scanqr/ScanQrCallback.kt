/*
 * Single-method callback that receives the MenuItem2 picked in the grid.
 */
package com.ixsalia.kyanite.view.main.scanqr

import menu.MenuItem2

fun interface ScanQrCallback {
    fun onItemPicked(item: MenuItem2)
}
