package com.ixsalia.kyanite.view.product.productlist.clothproduct

import android.content.Intent
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.product.clothproductedit.ClothProductEditActivity
import com.ixsalia.kyanite.view.product.productlist.base.BaseProductListPresenter
import com.ixsalia.kyanite.view.product.productlist.base.ProductListActivity
import com.ixsalia.kyanite.view.product.productlist.retailproduct.ProductRetailListAdapter
import com.ixsalia.kyanite.view.product.productlist.retailproduct.RetailProductListPresenter
import app.config2.ApiConfig

/**
 * The clothing product list: the retail list's search, filters and paging over the clothing
 * list; a tap opens the clothing editor on that product, "+" opens it for a new one.
 */
class ClothProductListActivity : ProductListActivity<ProductEntity>() {

    override fun buildPresenter(): BaseProductListPresenter<ProductEntity> {
        return RetailProductListPresenter(ApiConfig.clothesListUrl)
    }

    override fun initAdapter() {
        productListAdapter = ProductRetailListAdapter(R.layout.item_product_list)
    }

    override fun onProductSelected(product: ProductEntity) {
        val intent = Intent().putExtra("productEntityID", product.ID).putExtra("isUpdate", true)
        startActivityWithIntentForResult(this, ClothProductEditActivity::class.java, intent, 2)
    }

    override fun onAddClicked() {
        val intent = Intent().putExtra("isUpdate", false)
        startActivityWithIntentForResult(this, ClothProductEditActivity::class.java, intent, 1)
    }
}
