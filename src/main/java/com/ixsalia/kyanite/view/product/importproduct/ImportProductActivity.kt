/*
 * Shows clothing products for import as rows in a RecyclerView, with a presenter that both loads
 * them and later edits them. initViews wires the title bar, builds the adapter and list, then
 * calls initData, which hands the presenter a JSON string. The presenter's output returns through
 * showClothProducts into the adapter. Rows launch other screens, and their results come back
 * through onActivityResult. That method matches each result to a request code held on the adapter
 * and applies it to the adapter's currentHolder and clickedPosition, which must be set before the
 * launch.
 */
package com.ixsalia.kyanite.view.product.importproduct

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

/**
 * Acts as both the BaseActivity host and the view that the presenter calls back with results.
 */
class ImportProductActivity :
    BaseActivity<ImportProductClothView<ClothProductEntity>, ImportProductClothSizePresenter<ClothProductEntity>>
    (), ImportProductClothView<ClothProductEntity> {
    private var titleBar: CommonTitleBar? = null
    /**
     * Created with the activity, so createPresenter returns the same instance that initData calls.
     */
    private var presenter: ImportProductClothSizePresenter<ClothProductEntity> =
        ImportProductClothSizePresenter<ClothProductEntity>()
    /**
     * Stays null until initViews runs, which is why the later uses go through safe calls.
     */
    private var adapter: ImportProductAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_import_product
    }

    override fun createPresenter(): ImportProductClothSizePresenter<ClothProductEntity> {
        return presenter
    }

    override fun initViews() {
        titleBar = findViewById<CommonTitleBar>(R.id.titleBarProductList)
        // The left title text acts as a back button, wrapped in a single-click listener.
        titleBar?.leftTextView?.setOnSingleClickListener { this.onBackPressed() }
        titleBar?.rightTextView?.setOnSingleClickListener { }
        val recyclerView = findViewById<RecyclerView>(R.id.rvImportProductList)
        adapter = ImportProductAdapter(this)
        recyclerView.isNestedScrollingEnabled = false
        // Returning false stops this list from scrolling vertically on its own.
        recyclerView.layoutManager = object : LinearLayoutManager(this@ImportProductActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        // Runs last so the adapter already exists if the presenter delivers products right away.
        initData()
    }

    override fun hideLoading() {}

    override fun initData() {
        // Passes one fixed JSON object string to the presenter. Parsing it into entities happens
        // in the presenter, and the result is shown when the presenter calls showClothProducts.
        presenter.loadClothProducts("{\"id\":\"1679640434902\",\"name\":\"商品2\",\"barCode\":\"75781258\",\"typeID\":\"500000\",\"salePrice\":\"22\",\"stockPrice\":\"11\",\"memberPrice\":\"22\",\"typeName\":null,\"sSpareField1\":\"{\\\"ingredientDescription\\\":\\\"\\\",\\\"placeOfOrigin\\\":\\\"\\\",\\\"extraCoupon\\\":0,\\\"default\\\":[{\\\"index\\\":1679640398039,\\\"p160\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_160.jpg\\\",\\\"p320\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_320.jpg\\\",\\\"p800\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_800.jpg\\\"}]}\",\"children\":[{\"childrenProductID\":\"1679640434912\",\"colorID\":\"1056318120014\",\"sizeID\":\"1536557219016\",\"colorValue\":\"-528160\",\"colorName\":\"米色\",\"sizeName\":\"\",\"sizeValue\":\"均码\",\"stockQuantity\":\"1\",\"colorParentID\":\"120\",\"sizeParentID\":\"1534749074000\",\"sSpareField1\":\"{\\\"ingredientDescription\\\":\\\"\\\",\\\"placeOfOrigin\\\":\\\"\\\",\\\"extraCoupon\\\":0,\\\"default\\\":[{\\\"index\\\":1679640398039,\\\"p160\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_160.jpg\\\",\\\"p320\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_320.jpg\\\",\\\"p800\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_800.jpg\\\"}]}\"},{\"childrenProductID\":\"1679640434902\",\"colorID\":\"-1535456833310\",\"sizeID\":\"1536557219016\",\"colorValue\":null,\"colorName\":null,\"sizeName\":\"\",\"sizeValue\":\"均码\",\"stockQuantity\":\"1\",\"colorParentID\":null,\"sizeParentID\":\"1534749074000\",\"sSpareField1\":\"{\\\"ingredientDescription\\\":\\\"\\\",\\\"placeOfOrigin\\\":\\\"\\\",\\\"extraCoupon\\\":0,\\\"default\\\":[{\\\"index\\\":1679640398039,\\\"p160\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_160.jpg\\\",\\\"p320\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_320.jpg\\\",\\\"p800\\\":\\\"http:\\\\\\/\\\\\\/images.example\\\\\\/products\\\\\\/1056318\\\\\\/0\\\\\\/1679640398039\\\\\\/_800.jpg\\\"}]}\"}]}")
    }

    override fun showClothProducts(list: ArrayList<ClothProductEntity>) {
        // Replaces the adapter's whole data set with the given list.
        adapter?.setNewData(list)
    }

    override fun showLoadError() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        adapter?.let {
            // Forwarded to the current row's picture upload view before the result-code check and
            // for every request code. That view therefore also sees cancelled results and codes it
            // did not start.
            it.currentHolder?.binding?.pictureUploadView?.onActivityResult(requestCode, resultCode, data)

            // Only successful results change product data or refresh the row.
            if (resultCode == Activity.RESULT_OK) {
                // The scanned text goes into both the bound product and the visible edit field, so
                // the model and the screen agree.
                if (requestCode == it.scanRequestCode) {
                    val scanResult = data?.getStringExtra("barcodeResult")
                    it.currentHolder?.binding?.product?.barcode = scanResult
                    it.currentHolder?.binding?.barcodeItem?.centerEditText?.setText(scanResult)
                } else if (requestCode == it.requestCodeSizeAdd) {
                    val sizeList = data?.getSerializableExtra("selectSizeList") as ArrayList<SizeInfo>
                    // isEditable decides between replacing the product's sizes and adding new ones
                    // at clickedPosition.
                    if (it.isEditable) {
                        it.presenter.updateSizeList(it.currentHolder?.binding?.product, sizeList, it.clickedPosition)
                    } else {
                        it.presenter.addSizes(it.currentHolder?.binding?.product, sizeList, it.clickedPosition)
                    }
                } else if (requestCode == it.requestCodeColorMulti) {
                    val colorList = data?.getSerializableExtra("selectColorList") as ArrayList<ColorInfo>
                    // The same flag chooses between updating and adding colours. No position is
                    // passed for colours.
                    if (it.isEditable) {
                        it.presenter.updateColors(it.currentHolder?.binding?.product, colorList)
                    } else {
                        it.presenter.addColors(it.currentHolder?.binding?.product, colorList)
                    }
                } else if (requestCode == it.requestCodeColor) {
                    // Reads the same "selectColorList" extra as the multi-colour case, but changes
                    // only the colour at clickedPosition.
                    val color = data?.getSerializableExtra("selectColorList") as ArrayList<ColorInfo>
                    it.presenter.changeColor(it.currentHolder?.binding?.product, color, it.clickedPosition)
                } else if (requestCode == it.requestCodeSize) {
                    // Changes the size at clickedPosition using the returned "selectSizeList"
                    // extra.
                    val sizeList = data?.getSerializableExtra("selectSizeList") as ArrayList<SizeInfo>
                    it.presenter.changeSize(it.currentHolder?.binding?.product, sizeList, it.clickedPosition)
                }
                // After any successful branch, redraws the current row at its adapter position so
                // the binding shows the product that was just changed.
                it.currentHolder?.let { holder ->
                    it.notifyItemChanged(holder.adapterPosition)
                }
            }
        }
    }
}
