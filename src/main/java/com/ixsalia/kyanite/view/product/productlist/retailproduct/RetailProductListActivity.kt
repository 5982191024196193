/*
 * Shows the retail product list by giving the shared list screen the retail presenter and row
 * adapter. Tapping a product or pressing add opens the product editor, with an update flag and a
 * separate request code for each case.
 */
package com.ixsalia.kyanite.view.product.productlist.retailproduct

import android.content.Intent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.product.productedit.ProductEditActivity
import com.ixsalia.kyanite.view.product.productlist.base.BaseProductListPresenter
import com.ixsalia.kyanite.view.product.productlist.base.ProductListActivity

class RetailProductListActivity : ProductListActivity<ProductEntity>() {


    override fun buildPresenter(): BaseProductListPresenter<ProductEntity> {
        return RetailProductListPresenter()
    }

    override fun initAdapter() {
        // Rows use the item_product_list layout, stacked vertically with a divider between them.
        productListAdapter = ProductRetailListAdapter(R.layout.item_product_list)
        recyclerView?.adapter = productListAdapter
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    override fun onProductSelected(productEntity: ProductEntity) {
        // Editing sends the chosen product with isUpdate true under request code 2, while adding
        // sends only isUpdate false under request code 1.
        val intent = Intent().putExtra("productEntity", productEntity).putExtra("isUpdate", true)
        startActivityWithIntentForResult(this, ProductEditActivity::class.java, intent, 2)
    }

    override fun onAddClicked() {
        val intent = Intent().putExtra("isUpdate", false)
        startActivityWithIntentForResult(this, ProductEditActivity::class.java, intent, 1)
    }

}
