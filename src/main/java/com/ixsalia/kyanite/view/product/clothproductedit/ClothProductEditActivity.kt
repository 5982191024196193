/*
 * Activity for creating or editing a clothing product. It binds a ClothProductEntity to the layout
 * and lets the user change its type, barcode, colors, pictures and size rows. initViews reads
 * isUpdate and creates sizeListAdapter. initData then reads both, so it fails unless initViews has
 * run first. Taps on rows or fields open picker screens under request codes 0 to 4, and
 * onActivityResult passes each result to a presenter call, picking the call by isUpdate. The
 * presenter reports back through the view callbacks at the end, which redraw all rows or just one.
 * selectedPosition links a row tap to the result that comes back later.
 */
package com.ixsalia.kyanite.view.product.clothproductedit

import android.content.Intent
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import statusbar.StatusBarUtils
import util.SpanFormatter
import app.util.ToastUtils
import util.VipCreateView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.databinding.ActivityClothProductEditBinding
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ClothesSizeItem
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity
import com.ixsalia.kyanite.view.product.color.ColorSelectActivity
import com.ixsalia.kyanite.view.product.productlist.base.ProductTypeListAdapter
import com.ixsalia.product.models.ClothesSizeInfo
import com.ixsalia.product.models.ClothesSizeType
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import java.util.ArrayList

/**
 * 服装商品编辑
 */
class ClothProductEditActivity :
    BaseActivity<ClothProductEditView, ClothProductEditPresenter>(),
    ClothProductEditView {

    /**
     * One presenter instance is built with the activity and returned by createPresenter, so this
     * field and the base class use the same object.
     */
    private val presenter: ClothProductEditPresenter = ClothProductEditPresenter()
    private lateinit var binding: ActivityClothProductEditBinding
    /**
     * Index of the size row last tapped. Request codes 1, 3 and 4 apply their results to this row,
     * and a clear tap removes or marks it.
     */
    private var selectedPosition = 0
    /**
     * Set only in initViews from the intent extra. Every later create-versus-update branch reads
     * it.
     */
    private var isUpdate: Boolean = false
    private lateinit var sizeListAdapter: ProductClothSizeListAdapter

    override fun createPresenter(): ClothProductEditPresenter = presenter

    /**
     * Builds the content view through data binding, so binding holds the views that every other
     * method uses; getLayoutId returns 0 to match this.
     */
    override fun onNoLayoutResId(layoutResId: Int) {
        super.onNoLayoutResId(layoutResId)

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_cloth_product_edit)
    }

    override fun getLayoutId(): Int = 0

    override fun showMessageRes(res: Int) {
        ToastUtils.showToast(res)
    }

    override fun showLoading() {}

    /**
     * Both onCreateSuccess and onUpdateSuccess end the screen the same way: remember the product if
     * itemPrintTag is checked, then close with RESULT_OK.
     */
    override fun onCreateSuccess() {
        if (binding.itemPrintTag.rightChecked) {
            presenter.printTagLabels(binding.product)
        }
        setResult(RESULT_OK)
        finish()
    }

    override fun onUpdateSuccess() {
        if (binding.itemPrintTag.rightChecked) {
            presenter.printTagLabels(binding.product)
        }
        setResult(RESULT_OK)
        finish()
    }

    override fun initData() {
        // Defaults to 0 when the extra is missing, which is always the case for a new product.
        // That value is still passed to pictureUploadView.
        val productId = intent.getLongExtra("productEntityID", 0L)
        // The layout receives isUpdate through setHidden, so views bound to it can react to the
        // mode.
        binding.setHidden(isUpdate)
        if (isUpdate) {
            presenter.loadProduct(productId)
        } else {
            // A new product starts with one selected color and the average size. The two rows
            // below are built from the same ColorInfo, ClothesSizeInfo and size list, and differ
            // only in the second argument (1 and 2).
            val colorInfo = ColorInfo()
            colorInfo.selected = true
            val sizeInfo = SizeInfo(ClothesSizeType.CLOTHES_AVG)
            val clothesSizeInfo = ClothesSizeInfo(colorInfo, sizeInfo, 0, true, 0L)
            val sizeInfoList = arrayListOf(sizeInfo)
            val sizeList = arrayListOf<ClothesSizeItem>(
                ClothesSizeItem(clothesSizeInfo, 1, sizeInfoList),
                ClothesSizeItem(clothesSizeInfo, 2, sizeInfoList)
            )
            val colorList = arrayListOf(colorInfo)
            binding.product = ClothProductEntity().apply {
                specList = sizeList
                this.attributeList = colorList
                // Seeds the option relay with the "none" string and the type name with the no-type
                // string before the user picks anything.
                selectedOption.accept(getString(R.string.none))
                typeName = getString(R.string.pos_no_type)
            }
            // The adapter gets the same list object that was assigned to specList, so presenter
            // changes to the product's list show up after the notify callbacks.
            sizeListAdapter.setNewData(sizeList)
        }
        // Copies into colorValue every value the relay emits from now on. showClothProduct
        // subscribes again when a loaded product replaces this one.
        binding.product?.selectedOption?.subscribe {
            binding.colorValue.text = it
        }
        binding.pictureUploadView.setProductId(productId)

        if (isUpdate) {
            val userInfo = App.application.loginUserInfo
            // In update mode the cost price row is shown only for an online user. Backgrounds are
            // swapped so that the member price row takes the down background when the cost price
            // row is hidden.
            if (userInfo?.isOnline!!) {
                binding.itemCostPrice.visibility = View.VISIBLE
                binding.itemCostPrice.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_down)
                binding.itemMemberPrice.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_center)
            } else {
                binding.itemCostPrice.visibility = View.GONE
                binding.itemMemberPrice.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_down)
            }

            // 成本核算方式决定成本价标题及是否可编辑
            when (App.application.dataManager.costPriceMode) {
                // Modes 0 and 3 leave the cost field editable in blue, and mode 1 disables it and
                // greys it. Modes 1 and 3 use the average-cost title. Any other value keeps the
                // row as laid out.
                0 -> {
                    binding.itemCostPrice.leftTextView?.text = getString(R.string.cost_price_title)
                    binding.itemCostPrice.rightEditText?.isEnabled = true
                    binding.itemCostPrice.rightEditText?.setTextColor(getResources().getColor(R.color.text_color_text_blue))
                }
                1 -> {
                    binding.itemCostPrice.leftTextView?.text =
                        getString(R.string.average_cost_price_title)
                    binding.itemCostPrice.rightEditText?.isEnabled = false
                    binding.itemCostPrice.rightEditText?.setTextColor(getResources().getColor(R.color.new_pos_dialog_button_text))
                }
                3 -> {
                    binding.itemCostPrice.leftTextView?.text =
                        getString(R.string.average_cost_price_title)
                    binding.itemCostPrice.rightEditText?.isEnabled = true
                    binding.itemCostPrice.rightEditText?.setTextColor(getResources().getColor(R.color.text_color_text_blue))
                }
            }
        } else {
            binding.itemCostPrice.visibility = View.GONE
            binding.itemMemberPrice.setBackgroundResource(R.drawable.ui201404_viewgroup_background_white_down)
        }
    }

    override fun initViews() {
        // Must be read before setupRecyclerView runs below, because the adapter is built with it.
        isUpdate = intent.getBooleanExtra("isUpdate", false)

        binding.titleBar?.apply {
            centerTextView.text = getString(
                if (isUpdate) {
                    R.string.pos_update_product
                } else {
                    R.string.pos_new_product
                }
            )

            // On save, pictures from the upload view replace stockList only when getImages returns
            // non-null. The whole bound product is then handed to the presenter with the mode
            // flag.
            rightTextView?.setOnSingleClickListener {
                val pictureList = binding.pictureUploadView.getImages()
                if (pictureList != null) {
                    binding.product?.stockList = pictureList
                }
                presenter.saveProduct(isUpdate, binding.product)
            }
        }
        // Restricts barcode typing to the characters listed in the qrcodeChar string.
        binding.itemBarcode?.centerEditText?.keyListener =
            DigitsKeyListener.getInstance(getString(R.string.qrcodeChar))
        binding.itemPrintTag?.setOnClickListener(VipCreateView(this, binding.itemPrintTag?.rightCheckBox))

        val clothesColorPicText =
            String.format("(%s)", getString(R.string.color_can_select_more_than_one))

        // Builds the color label from two parts, each with its own color span: the plain title,
        // then the bracketed hint that more than one color may be chosen.
        binding.colorLabel?.text = SpanFormatter.format(
            "%s %s",
            arrayOf(
                getString(R.string.clothes_color),
                clothesColorPicText
            ),
            arrayOf(
                SpanFormatter.ColorSpan.of(
                    resources.getColor(
                        R.color.menu_list_text
                    )
                ),
                SpanFormatter.ColorSpan.of(
                    resources.getColor(R.color.gray_text_color)
                )
            )
        )

        binding.titleBar?.leftTextView?.setOnSingleClickListener {
            onBackPressed()
        }
        binding.itemType?.setOnSingleClickListener {
            presenter.getProductTypes()
        }

        binding.itemBarcode?.rightImageButton?.setOnSingleClickListener {
            // Request code 0; the scanned barcode comes back in onActivityResult.
            startActivityForResult(this, BaseScannerActivity::class.java, 0)
        }
        binding.itemBarcode?.setRightInBoxTextColorResource(R.color.font_brown_white)

        // Fills the barcode with the stored counter, then saves the counter plus one. If it holds
        // 1000, this tap shows 1000 and the next tap shows 1001.
        binding.itemBarcode?.rightInBoxTextView?.setOnSingleClickListener {
            val app = App.application
            val barcode = app.dataManager.autoMakeBarcode
            binding.itemBarcode?.centerEditText?.setText(String.format("%d", barcode))
            app.dataManager.autoMakeBarcode = barcode + 1
        }

        binding.colorLayout?.setOnSingleClickListener {
            // Request code 2 opens the multi-color picker with the product's current attributeList
            // preselected.
            startActivityWithIntentForResult(
                this, ColorSelectActivity::class.java,
                Intent().putExtra(
                    "selectColorList",
                    binding.product?.attributeList
                ),
                2
            )
        }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.sizeColorList
        // Vertical scrolling and nested scrolling are turned off, so the size list never scrolls
        // by itself and moves with its parent.
        recyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.isNestedScrollingEnabled = false
        sizeListAdapter = ProductClothSizeListAdapter(isUpdate)
        recyclerView.adapter = sizeListAdapter
        sizeListAdapter.setOnItemChildClickListener { adapter, view, position ->
            selectedPosition = position
            when (view.id) {
                R.id.tvProductSizeAdd -> {
                    // Request code 1 opens the size picker in multi-select mode, seeded with the
                    // whole size list of the tapped row.
                    startActivityWithIntentForResult(
                        this, ClothSizeActivity::class.java,
                        Intent()
                            .putExtra("selectSizeList", (adapter.data[position] as ClothesSizeItem).sizeInfoList)
                            .putExtra("singleSelect", false)
                            .putExtra("isSelect", true),
                        1
                    )
                }
                R.id.tvProductClear -> {
                    // Clears focus from the row's quantity field before the row is marked or
                    // removed. In update mode the presenter only marks the row as deleted; for a
                    // new product it removes the row.
                    adapter.getViewByPosition(recyclerView, position, R.id.tvProductNum)
                        ?.clearFocus()
                    if (isUpdate) {
                        presenter.markSizeItemDeleted(binding.product, selectedPosition)
                    } else {
                        presenter.removeSizeItem(binding.product, selectedPosition)
                    }
                }
                R.id.tvProductSize -> {
                    // Request code 3 opens a single-select size picker seeded with just this row's
                    // current size, so the result replaces one row's size.
                    val sizeList =
                        arrayListOf((sizeListAdapter.data[position] as ClothesSizeItem).clothesSizeInfo.size)
                    startActivityWithIntentForResult(
                        this, ClothSizeActivity::class.java,
                        Intent()
                            .putExtra("selectSizeList", sizeList)
                            .putExtra("singleSelect", true)
                            .putExtra("isSelect", true),
                        3
                    )
                }
                R.id.tvProductColorGroup -> {
                    // Request code 4 is the single-color counterpart of code 3: it changes the
                    // color of one row only.
                    val colorList =
                        arrayListOf((sizeListAdapter.data[position] as ClothesSizeItem).clothesSizeInfo.color)
                    startActivityWithIntentForResult(
                        this, ColorSelectActivity::class.java,
                        Intent()
                            .putExtra("selectColorList", colorList)
                            .putExtra("singleSelect", true),
                        4
                    )
                }
                else -> {}
            }
        }
    }

    override fun onSaveSuccess() {
        // Closes without calling setResult, unlike onCreateSuccess and onUpdateSuccess, so the
        // caller gets the default canceled result.
        finish()
    }

    override fun onSizeListChanged() {
        // Rows are redrawn so the list matches the product's changed size list.
        sizeListAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The picture view sees every result, whatever the request or result code, before the
        // codes below are checked.
        binding.pictureUploadView.onActivityResult(requestCode, resultCode, data)

        // Only accepted results are applied. A canceled picker leaves the product unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 处理条码
                0 -> {
                    val res = data?.getStringExtra("barcodeResult")
                    // The scanned text goes into both the entity and the field, so they match even
                    // before the next binding pass.
                    binding.product?.barcode = res
                    binding.itemBarcode.centerEditText?.setText(res)
                }
                1 -> {
                    val sizeList =
                        data?.getSerializableExtra("selectSizeList") as ArrayList<SizeInfo>
                    // The mode decides how new sizes merge into the row at selectedPosition:
                    // addSelectedSizes when updating, addSizesRemovingOld when creating.
                    if (isUpdate) {
                        presenter.addSelectedSizes(binding.product, sizeList, selectedPosition)
                    } else {
                        presenter.addSizesRemovingOld(binding.product, sizeList, selectedPosition)
                    }
                }
                2 -> {
                    val colorList =
                        data?.getSerializableExtra("selectColorList") as ArrayList<ColorInfo>
                    // The same split applies to colors, which apply to the whole product rather
                    // than to one row.
                    if (isUpdate) {
                        presenter.addColorsMarkingOld(binding.product, colorList)
                    } else {
                        presenter.addColors(binding.product, colorList)
                    }
                }
                3 -> {
                    val sizeList =
                        data?.getSerializableExtra("selectSizeList") as ArrayList<SizeInfo>
                    // Codes 3 and 4 call the same presenter method in both modes and target only
                    // the row at selectedPosition.
                    presenter.changeItemSize(binding.product, sizeList, selectedPosition)
                }
                4 -> {
                    val colorList =
                        data?.getSerializableExtra("selectColorList") as ArrayList<ColorInfo>
                    presenter.changeItemColor(binding.product, colorList, selectedPosition)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Makes the status bar transparent with dark icons once the window is attached.
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    /**
     * Called with a loaded product in update mode. It replaces the bound entity and subscribes to
     * the new entity's option relay.
     */
    override fun showClothProduct(productEntity: ClothProductEntity) {
        binding.product = productEntity
        val sizeColorList = productEntity.specList
        binding.product?.selectedOption?.subscribe {
            binding.colorValue?.text = it
        }
        // An empty specList leaves the adapter with whatever rows it already had, instead of
        // clearing it.
        if (sizeColorList.isNotEmpty()) {
            sizeListAdapter.setNewData(sizeColorList)
        }
        binding.pictureUploadView?.setImages(productEntity.stockList)
    }

    override fun onSizeItemChanged(position: Int) {
        // Redraws only one row, unlike onSizeListChanged, which redraws them all.
        sizeListAdapter.notifyItemChanged(position)
    }

    override fun showProductTypes(list: java.util.ArrayList<ProductTypeEntity>) {
        val adapter = ProductTypeListAdapter()
        val typeList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@ClothProductEditActivity); this.adapter = adapter }
        // Shows the types in a cancelable, centred-title dialog. Tapping one writes its ID and
        // name into the product, copies the name into the type row's text and closes the dialog.
        val dialog = MaterialDialog.Builder(this)
            .cancelable(true)
            .customView(typeList, false)
            .title(R.string.pos_product_type)
            .titleGravity(GravityEnum.CENTER)
            .build()
        adapter.setNewData(list)
        typeList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        dialog.show()
        adapter.setOnItemClickListener { _, _, i ->
            val productTypeEntity = adapter.data[i]
            binding.product?.typeID = productTypeEntity.ID
            binding.product?.typeName = productTypeEntity.typeName
            binding.itemType.rightTextView?.text = productTypeEntity.typeName
            dialog.dismiss()
        }
    }

    override fun onSizeItemRemoved(position: Int) {
        // Animates the removal of one row. The presenter must already have dropped that item from
        // the list the adapter holds.
        sizeListAdapter.notifyItemRemoved(position)
    }
}
