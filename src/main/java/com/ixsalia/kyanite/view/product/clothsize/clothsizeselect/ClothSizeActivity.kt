/*
 * Shows clothing size groups in one list and the sizes of the highlighted group in a second list.
 * initViews reads the launch extras and wires both adapters. initData then asks
 * ClothSizeSelectPresenter to load, and the presenter answers through showClothesSizeGroups, which
 * binds the current group's sizes. In select mode, taps build selectedSizeList, which is shared
 * with ClothSizeInfoAdapter through bindSizes, and the confirm button returns that list. Otherwise
 * taps open ClothSizeInfoCreateActivity to edit a size, the title bar's right text opens it to
 * create one, and a RESULT_OK result reloads everything.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothsizeselect

import statusbar.StatusBarUtils
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CollectionUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.product.clothsize.clothsizeinfocreate.ClothSizeInfoCreateActivity
import com.ixsalia.product.models.ClothesSizeGroup
import com.ixsalia.product.models.ProductDateRange
import com.ixsalia.product.models.SizeInfo
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class ClothSizeActivity : BaseActivity<ClothSizeSelectView, ClothSizeSelectPresenter>(), ClothSizeSelectView {
    /**
     * Set from the isSelect extra; when true, size taps pick sizes and the confirm button is
     * shown, otherwise taps open the size editor.
     */
    private var isSelect = false
    /**
     * Set from the singleSelect extra; when true, each size tap replaces the whole selection with
     * that one size.
     */
    private var singleSelect = false

    private var titleBar: CommonTitleBar? = null
    private var typeRecyclerView: RecyclerView? = null
    private var detailRecyclerView: RecyclerView? = null
    private var confirmButton: View? = null

    private lateinit var clothSizeTypeAdapter: ClothSizeTypeAdapter
    private lateinit var clothSizeInfoAdapter: ClothSizeInfoAdapter

    private val presenter = ClothSizeSelectPresenter()

    /**
     * Working selection: replaced by the list passed in under selectSizeList, handed to the size
     * adapter on each bind, and returned on confirm under the same key.
     */
    private var selectedSizeList: ArrayList<SizeInfo> = arrayListOf()
    val selectedSizes: ArrayList<SizeInfo>
        get() = selectedSizeList

    /**
     * Refuses groups whose groupID equals ProductDateRange.startTime or ProductDateRange.endTime;
     * any other size opens the editor with the selected group, isCreate false and the size itself,
     * awaiting a REQUEST_SIZE_INFO result.
     */
    private fun openSizeInfoEditor(info: SizeInfo) {
        // 系统类型尺码不允许修改与删除
        if (info.groupID == ProductDateRange.startTime ||
            info.groupID == ProductDateRange.endTime
        ) {
            showMessage(getString(R.string.system_size_type_under_size_not_opeartion))
        } else {
            val intent = Intent()
                .putExtra("clothesSizeGroup", clothSizeTypeAdapter.selectedGroup)
                .putExtra("isCreate", false)
                .putExtra("sizeInfo", info)
            startActivityWithIntentForResult(this, ClothSizeInfoCreateActivity::class.java, intent, REQUEST_SIZE_INFO)
        }
    }

    /**
     * Updates selectedSizeList before the adapter redraws the row. In multi mode info.selected is
     * read before clothSizeInfoAdapter.selectItem flips it, so a selected size is removed by code
     * match and an unselected one is appended; swapping the two steps would invert the choice.
     */
    private fun onSizeInfoSelected(info: SizeInfo, position: Int) {
        if (singleSelect) {
            selectedSizeList.clear()
            selectedSizeList.add(info)
        } else {
            if (info.selected) {
                CollectionUtils.removeIf(selectedSizeList) { i -> i.code == info.code }
            } else {
                selectedSizeList.add(info)
            }
        }
        clothSizeInfoAdapter.selectItem(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clothsize
    }

    override fun initViews() {
        titleBar = findViewById(R.id.title_bar_cloth_size)
        typeRecyclerView = findViewById(R.id.rv_clothes_size_type_selector)
        detailRecyclerView = findViewById(R.id.rv_clothes_size_detail_selector)
        confirmButton = findViewById(R.id.clothSizeSelectConfirm)
        singleSelect = intent.getBooleanExtra("singleSelect", false)
        isSelect = intent.getBooleanExtra("isSelect", false)
        // When the extra is present, the passed list replaces the empty default as
        // selectedSizeList; without it the selection starts empty.
        intent.getSerializableExtra("selectSizeList")?.run {
            @Suppress("UNCHECKED_CAST")
            selectedSizeList = this as ArrayList<SizeInfo>
        }

        // The title bar's right text creates a new size in the currently highlighted group,
        // refused for the same groups as editing.
        titleBar?.rightTextView?.setOnSingleClickListener {
            val group = clothSizeTypeAdapter.selectedGroup
            // 系统类型尺码不允许修改与删除
            if (group.groupID == ProductDateRange.startTime ||
                group.groupID == ProductDateRange.endTime
            ) {
                showMessage(getString(R.string.system_size_type_under_size_not_opeartion))
            } else {
                val intent = Intent()
                    .putExtra("clothesSizeGroup", group)
                    .putExtra("isCreate", true)
                startActivityWithIntentForResult(this, ClothSizeInfoCreateActivity::class.java, intent, REQUEST_SIZE_INFO)
            }
        }

        titleBar?.leftTextView?.setOnSingleClickListener {
            onBackPressed()
        }

        clothSizeTypeAdapter = ClothSizeTypeAdapter()
        clothSizeTypeAdapter.setOnItemClickListener { _, _, position ->
            if (clothSizeTypeAdapter.currentSelectItem != position) {
                clothSizeTypeAdapter.selectItem(position)
                val group = clothSizeTypeAdapter.getData()[position]
                if (singleSelect) {
                    // 如果是单选获取选中的尺码组
                    val index = group.children.indexOfFirst { s -> s.code == selectedSizeList[0].code }
                    // indexOfFirst gives -1 when the chosen size is not in this group, and no row
                    // position equals -1, so no row shows the mark; it is set before bindSizes so
                    // the redraw uses it.
                    clothSizeInfoAdapter.updateSelectedPosition(index)
                }
                clothSizeInfoAdapter.bindSizes(group.children, selectedSizeList)
            }
        }
        typeRecyclerView?.adapter = clothSizeTypeAdapter
        typeRecyclerView?.layoutManager = LinearLayoutManager(this)

        // 加一个分隔线
        detailRecyclerView?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        clothSizeInfoAdapter = ClothSizeInfoAdapter()
        // Both flags are copied into the size adapter here, so they must already have been read
        // from the intent above.
        clothSizeInfoAdapter.isSingleSelect = singleSelect
        clothSizeInfoAdapter.isSelectMode = isSelect
        detailRecyclerView?.adapter = clothSizeInfoAdapter
        detailRecyclerView?.layoutManager = LinearLayoutManager(this)
        clothSizeInfoAdapter.setOnItemClickListener { _, _, position ->
            val sizeInfo = clothSizeInfoAdapter.getData()[position]
            if (isSelect) {
                onSizeInfoSelected(sizeInfo, position)
            } else {
                openSizeInfoEditor(sizeInfo)
            }
        }

        // The confirm button appears only in select mode; it returns selectedSizes with RESULT_OK
        // and closes the screen.
        confirmButton?.visibility = if (isSelect) View.VISIBLE else View.GONE
        confirmButton?.setOnSingleClickListener {
            setResult(RESULT_OK, Intent().putExtra("selectSizeList", selectedSizes))
            finish()
        }
    }

    override fun createPresenter(): ClothSizeSelectPresenter {
        return presenter
    }

    /**
     * Each call starts a fresh load; the presenter answers through showClothesSizeGroups.
     */
    override fun initData() {
        createPresenter().loadClothesSizeGroups()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful create or edit reloads all groups so the lists reflect the change; any
        // other result leaves them as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIZE_INFO) {
            initData()
        }
    }

    /**
     * Replaces the group list, then binds the sizes of the group at the type adapter's current
     * index, which setNewData leaves unchanged, so a reload keeps the chosen group. With no groups
     * the size list keeps its previous rows.
     */
    override fun showClothesSizeGroups(groups: List<ClothesSizeGroup>) {
        clothSizeTypeAdapter.setNewData(groups)

        if (groups.isNotEmpty()){
            val group = clothSizeTypeAdapter.selectedGroup
            if (singleSelect) {
                // 如果是单选获取选中的尺码组
                val index = group.children.indexOfFirst { s -> s.code == selectedSizeList[0].code }
                clothSizeInfoAdapter.updateSelectedPosition(index)
            }
            clothSizeInfoAdapter.bindSizes(group.children, selectedSizeList)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    companion object {
        /**
         * Request code shared by the create and edit launches of ClothSizeInfoCreateActivity.
         */
        private const val REQUEST_SIZE_INFO = 0
    }
}
