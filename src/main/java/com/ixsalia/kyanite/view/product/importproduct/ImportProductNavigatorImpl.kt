/*
 * Navigator implementation with no behavior that holds the context the presenter passes in.
 */
package com.ixsalia.kyanite.view.product.importproduct

import android.content.Context

class ImportProductNavigatorImpl(private var context: Context) : ImportProductNavigator {
}
