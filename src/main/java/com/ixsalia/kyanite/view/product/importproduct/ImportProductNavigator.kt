/*
 * Navigation contract for product import; it declares no members.
 */
package com.ixsalia.kyanite.view.product.importproduct

interface ImportProductNavigator {
}
