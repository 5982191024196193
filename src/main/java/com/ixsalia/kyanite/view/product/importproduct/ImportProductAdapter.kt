/*
 * Shows each imported cloth product as an editable card and wires that card to the screens and
 * dialogs that fill it in. For every row, convert sets click listeners, builds a nested list of
 * size and color spec lines, and binds the product into the data-bound layout. Clicks that open
 * the scanner, color or size screens for a result first store the row in currentHolder, and spec
 * clicks also store the line index in clickedPosition, so the result can be matched to the row
 * that asked. Type selection goes through the presenter, which calls back into bindTypeItems with
 * the same row binding.
 */
package com.ixsalia.kyanite.view.product.importproduct

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.SpanFormatter
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.databinding.AdapterProductItemBinding
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ClothesSizeItem
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity
import com.ixsalia.kyanite.view.product.color.ColorSelectActivity
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import java.util.ArrayList

/**
 * Also acts as the presenter's view, so it receives product type lists and spec-change callbacks.
 */
internal class ImportProductAdapter(mActivity: Activity) :
    BaseQuickAdapter<ClothProductEntity, ImportProductAdapter.ItemViewHolder>(R.layout.adapter_product_item), ProductTypeListView {

    val activity: Activity = mActivity
    /**
     * Request code for the barcode scanner; it stays 0 and so differs from the four selection
     * codes below.
     */
    var scanRequestCode = 0
        private set
    /**
     * The four request codes tell apart multi-size add, multi-color pick, single size swap and
     * single color swap when a result comes back.
     */
    val requestCodeSizeAdd = 1
    val requestCodeColorMulti = 2
    val requestCodeSize = 3
    val requestCodeColor = 4
    /**
     * Index within a row's nested spec list, not within this adapter's product list.
     */
    var clickedPosition = 0
        private set
    /**
     * Built with this adapter as its view, so its type lists arrive through bindTypeItems.
     */
    var presenter: ProductImportPresenter = ProductImportPresenter(mActivity, this)
        private set
    /**
     * Passed on as isUpdate; it decides whether price rows appear and whether clearing a spec
     * deselects or removes it.
     */
    var isEditable = true
        private set
    /**
     * The row whose click last opened a scanner, color or size screen.
     */
    var currentHolder: ItemViewHolder? = null

    /**
     * Runs on every bind, including recycled holders, so listeners and the nested adapter are
     * rebuilt each time instead of carrying over from the previous product.
     */
    override fun convert(holder: ItemViewHolder, item: ClothProductEntity) {
        setupViews(holder, holder.binding)

        val recyclerView = holder.getView<RecyclerView>(R.id.rvClothesSizeColor)
        val adapter = createSizeAdapter(recyclerView, isEditable, holder)

        bindItem(holder, item, adapter, holder.binding, isEditable)
    }

    private fun setupViews(holder: ItemViewHolder, binding: AdapterProductItemBinding?) {
        // The color label is the color title followed by a bracketed hint that more than one color
        // can be picked, each part with its own text color.
        val color = String.format("(%s)", activity.getString(R.string.color_can_select_more_than_one))

        var specs = arrayOf(activity.getString(R.string.clothes_color), color)

        val colors = arrayOf(
            SpanFormatter.ColorSpan.of(activity.resources.getColor(R.color.menu_list_text)),
            SpanFormatter.ColorSpan.of(activity.resources.getColor(R.color.gray_text_color))
        )
        holder.binding?.colorValue?.text = SpanFormatter.format("%s %s", specs, colors)

        // The presenter loads the types and passes this row's binding back to bindTypeItems, so
        // the chosen type lands on this product.
        holder.binding?.typeNameItem?.setOnSingleClickListener {
            presenter.loadProductTypes(holder.binding!!)
        }


        //条码
        holder.binding?.barcodeItem?.rightImageButton?.setOnSingleClickListener {
            currentHolder = holder
            startActivityForResult(activity, BaseScannerActivity::class.java, scanRequestCode)
        }
        holder.binding?.barcodeItem?.setRightInBoxTextColorResource(R.color.font_brown_white)
        // Fills the barcode from a stored counter and then advances it; with a counter of 1000 the
        // field shows "1000" and 1001 is saved for the next product.
        holder.binding?.barcodeItem?.rightInBoxTextView?.setOnSingleClickListener {
            val app = App.application
            val productID = app.dataManager.autoMakeBarcode
            binding?.barcodeItem?.centerEditText?.setText(String.format("%d", productID))
            app.dataManager.autoMakeBarcode = productID + 1
        }

        holder.binding?.colorLayout?.setOnSingleClickListener {
            currentHolder = holder
            // The product's current attributeList goes along as the preselected colors.
            val intent = Intent().putExtra("selectColorList",  holder.binding?.product?.attributeList)
            startActivityWithIntentForResult(activity, ColorSelectActivity::class.java, intent, requestCodeColorMulti)
        }

    }

    /**
     * A fresh adapter replaces any previous one on this row's RecyclerView, so spec lines from a
     * recycled row never stay visible.
     */
    private fun createSizeAdapter(rvClothesSizeColor: RecyclerView, isUpdate: Boolean, holder: ItemViewHolder): ImportProductClothSizeListAdapter {
        rvClothesSizeColor.layoutManager = LinearLayoutManager(activity)
        val adapter = ImportProductClothSizeListAdapter(isUpdate)
        rvClothesSizeColor.adapter = adapter
        // The listener captures this holder and this nested adapter, so a click acts on the row
        // being bound.
        adapter.setOnItemChildClickListener({ baseQuickAdapter, view, position -> onSizeChildClick(holder, adapter, rvClothesSizeColor, isUpdate, baseQuickAdapter, view, position) })
        return adapter
    }

    private fun bindItem(
        holder: ItemViewHolder,
        item: ClothProductEntity,
        productClothListAdapter: ImportProductClothSizeListAdapter,
        binding: AdapterProductItemBinding?,
        isUpdate: Boolean
    ) {
        holder.binding?.product = item
        val clothesSizeItems = item.specList

        //规格
        holder.disposeOption?.invoke()
        val optionSubscription = holder.binding?.product?.selectedOption?.subscribe { s ->
            holder.binding?.colorLabel?.text = s
        }
        // Kept on the holder so the next bind of this holder can cancel it.
        holder.disposeOption = { optionSubscription?.dispose() }

        // An empty spec list skips setNewData and leaves the new nested adapter empty.
        if (!clothesSizeItems.isEmpty()) {
            productClothListAdapter.setNewData(clothesSizeItems)
        }

        holder.binding?.pictureUploadView?.setImages(binding?.product?.stockList)
        // A missing product ID is passed as 0.
        val productId = holder.binding?.product?.ID ?: 0L
        holder.binding?.pictureUploadView?.setProductId(productId)

        if (isUpdate) {
            // loginUserInfo and its isOnline must both be set here, or the !! throws. When online,
            // the stock price row is shown as the bottom piece with the member price row above it;
            // when offline, the member price row becomes the bottom piece.
            if (App.application.loginUserInfo?.isOnline!!) {
                holder.binding?.stockPriceItem?.visibility = View.VISIBLE
                holder.binding?.stockPriceItem?.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_down)
                holder.binding?.memberPriceItem?.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_center)
            } else {
                holder.binding?.stockPriceItem?.visibility = View.GONE
                holder.binding?.memberPriceItem?.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_down)
            }

            // Stock price label and editability depend on the cost accounting method
            when (App.application.dataManager.costPriceMode) {
                0 -> {
                    holder.binding?.stockPriceItem?.leftTextView?.text = activity.resources.getString(R.string.cost_price_title)
                    holder.binding?.stockPriceItem?.rightEditText?.isEnabled = true
                    holder.binding?.stockPriceItem?.rightEditText?.setTextColor(activity.resources.getColor(R.color.text_color_text_blue))
                }
                1 -> {
                    holder.binding?.stockPriceItem?.leftTextView?.text = activity.resources.getString(R.string.average_cost_price_title)
                    holder.binding?.stockPriceItem?.rightEditText?.isEnabled = false
                    holder.binding?.stockPriceItem?.rightEditText?.setTextColor(activity.resources.getColor(R.color.new_pos_dialog_button_text))
                }
                3 -> {
                    holder.binding?.stockPriceItem?.leftTextView?.text = activity.resources.getString(R.string.average_cost_price_title)
                    holder.binding?.stockPriceItem?.rightEditText?.isEnabled = true
                    holder.binding?.stockPriceItem?.rightEditText?.setTextColor(activity.resources.getColor(R.color.text_color_text_blue))
                }
            }
        } else {
            // A read-only card never shows the stock price, so the member price row closes the
            // group.
            holder.binding?.stockPriceItem?.visibility = View.GONE
            holder.binding?.memberPriceItem?.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_down)
        }

    }

    private fun onSizeChildClick(
        holder: ItemViewHolder,
        productClothListAdapter: ImportProductClothSizeListAdapter,
        recyclerView: RecyclerView,
        isUpdate: Boolean,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Recorded before the branch, so it is also updated for clicks that match no case.
        clickedPosition = position
        when (view.id) {
            R.id.tvProductSize -> {
                currentHolder = holder
                val sizeInfoList = ArrayList<SizeInfo>()
                // The line's single size goes out as a one-item list, so the size screen opens in
                // single-select mode with it chosen.
                sizeInfoList.add((productClothListAdapter.data[position]).clothesSizeInfo.size)
                startActivityWithIntentForResult(activity, ClothSizeActivity::class.java,
                    Intent().putExtra("selectSizeList", sizeInfoList).putExtra("singleSelect",true)
                        .putExtra("isSelect", true),
                    requestCodeSize)
            }
            R.id.tvProductSizeAdd -> {
                currentHolder = holder
                // Adding sizes passes the line's whole sizeInfoList and allows several selections.
                val sizeInfoList = (productClothListAdapter.data[position] as ClothesSizeItem).sizeInfoList
                startActivityWithIntentForResult(activity, ClothSizeActivity::class.java,
                    Intent().putExtra("selectSizeList", sizeInfoList).putExtra("singleSelect",false)
                        .putExtra("isSelect", true),
                    requestCodeSizeAdd)
            }
            R.id.tvProductColorGroup -> {
                currentHolder = holder
                val colorInfoList = ArrayList<ColorInfo>()
                // The line's single color goes out as a one-item list for a single-select color
                // screen.
                colorInfoList.add((productClothListAdapter.data[position]).clothesSizeInfo.color)
                startActivityWithIntentForResult(activity, ColorSelectActivity::class.java,
                    Intent().putExtra("selectColorList", colorInfoList).putExtra("singleSelect", true), requestCodeColor)
            }
            R.id.tvProductClear -> {
                // Takes focus from that line's quantity field before the presenter changes the
                // spec list.
                val edText = adapter.getViewByPosition(recyclerView, position, R.id.tvProductNum)
                edText?.clearFocus()
                // Editable cards only deselect the spec line; other cards remove it from the
                // product.
                if (isUpdate) {
                    presenter.deselectSizeItem(holder.binding?.product, clickedPosition)
                } else {
                    presenter.removeSizeItem(holder.binding?.product, clickedPosition)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Load failures are ignored, so the type dialog simply does not open.
     */
    override fun onLoadFailed(messageRes: Int) {}

    /**
     * Shows the loaded types in a cancelable dialog; picking one writes it into the row whose
     * binding came back from the presenter.
     */
    override fun bindTypeItems(productTypes: ArrayList<ProductTypeEntity>, binding: AdapterProductItemBinding) {
        val listAdapter = com.ixsalia.kyanite.view.product.productlist.base.ProductTypeListAdapter()
        val recyclerView = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = listAdapter }
        val dialog = MaterialDialog.Builder(activity)
            .cancelable(true)
            .customView(recyclerView, false)
            .title(R.string.pos_product_type)
            .titleGravity(GravityEnum.CENTER)
            .build()
        listAdapter.setNewData(productTypes)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        dialog.show()
        listAdapter.setOnItemClickListener({ baseQuickAdapter, view, position -> selectProductType(listAdapter, binding, dialog, baseQuickAdapter, view, position) })
    }

    private fun selectProductType(listAdapter: com.ixsalia.kyanite.view.product.productlist.base.ProductTypeListAdapter, binding: AdapterProductItemBinding, dialog: MaterialDialog, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Sets both typeID and typeName on the product and updates the visible name before closing
        // the dialog.
        val productType = listAdapter.data[position] as ProductTypeEntity
        binding.product?.typeID = productType.ID
        binding.product?.typeName = productType.typeName
        binding.typeNameItem.rightTextView?.text = productType.typeName
        dialog.dismiss()
    }

    /**
     * These spec callbacks do nothing here, so this adapter does not refresh the nested lists
     * itself.
     */
    override fun onSpecItemDeselected(position: Int) {}

    override fun onSpecItemRemoved(position: Int) {}

    override fun onSpecListChanged() {}

    /**
     * The data binding is attached when the holder is created; it is null if the item view is not
     * a data-binding layout, which is why every use goes through ?.
     */
    class ItemViewHolder(view: View) : BaseViewHolder(view) {

        val binding: AdapterProductItemBinding? = DataBindingUtil.bind<AdapterProductItemBinding>(view)

        /**
         * Cancels the current selectedOption subscription; bindItem calls it before subscribing
         * again.
         */
        var disposeOption: (() -> Unit)? = null

    }

}
