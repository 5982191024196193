/*
 * Shows clothing size groups in a pull-to-refresh list, and lets the user either pick one or open
 * it for editing. initData starts the refresh, whose listener calls the presenter's
 * loadClothTypes; the presenter hands results to showClothSizeGroups and stops the spinner through
 * hideLoading. With the "isSelect" extra set, tapping a row returns that group as the activity
 * result and closes the screen. Otherwise the tap opens ClothTypeCreateActivity, and an OK result
 * from creating or editing reloads the list.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypelist

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import statusbar.StatusBarUtils
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.product.clothsize.clothtypecreate.ClothTypeCreateActivity
import com.ixsalia.product.models.ClothesSizeGroup
import com.ixsalia.product.models.ProductDateRange
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter

/**
 * 尺码分组列表
 */
class ClothTypeListActivity : BaseActivity<ClothTypeListView, ClothTypeListPresenter>(), ClothTypeListView {
    private lateinit var clothSizeTypeAdapter: ClothSizeListTypeAdapter
    private var titleBar: CommonTitleBar? = null
    private var refreshLayout: TwinklingRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Created once and returned by createPresenter on every call, so the refresh listener always
     * works with this same instance.
     */
    private var presenter: ClothTypeListPresenter = ClothTypeListPresenter()
    private var selectMode = false
    override fun getLayoutId(): Int {
        return R.layout.activity_cloth_type_list
    }

    override fun initViews() {
        titleBar = findViewById(R.id.title_bar_cloth_size)
        refreshLayout = findViewById(R.id.refreshClothsTypeList)
        recyclerView = findViewById(R.id.rvClothesSizeType)
        // Without the extra, the screen defaults to edit mode rather than select mode.
        selectMode = intent.getBooleanExtra("isSelect", false)
        titleBar?.leftTextView?.let { it.setOnSingleClickListener { onBackPressed() } }
        titleBar?.rightTextView?.let {
            it.setOnSingleClickListener {
                // Opens the editor in create mode; its result comes back through onActivityResult
                // under REQUEST_SIZE_GROUP.
                startActivityWithIntentForResult(
                    this, ClothTypeCreateActivity::class.java,
                    Intent().putExtra("isCreate", true),
                    REQUEST_SIZE_GROUP
                )
            }
        }
        val refreshView = SinaRefreshView(this)
        refreshLayout?.run {
            setHeaderView(refreshView)
            // The full list arrives in one request, so only pull-down refresh is enabled, with no
            // load-more or bottom overscroll.
            setFloatRefresh(false)
            setEnableLoadmore(false)
            setOverScrollBottomShow(false)
            setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                    createPresenter().loadClothTypes()
                }
            })
        }
        clothSizeTypeAdapter = ClothSizeListTypeAdapter()
        with(clothSizeTypeAdapter) {
            setOnItemClickListener { _, _, position ->
                val clothesSizeGroup = data[position]
                if (selectMode) {
                    // The caller receives the tapped group under the "clothesSizeGroup" key.
                    setResult(Activity.RESULT_OK, Intent().putExtra("clothesSizeGroup", clothesSizeGroup))
                    finish()
                } else {
                    editSizeGroup(clothesSizeGroup)
                }
            }
        }
        recyclerView?.run {
            setAdapter(clothSizeTypeAdapter)
            setLayoutManager(LinearLayoutManager(this@ClothTypeListActivity))
            this.addItemDecoration(DividerItemDecoration(this@ClothTypeListActivity, LinearLayoutManager.VERTICAL))
        }
    }

    override fun createPresenter(): ClothTypeListPresenter {
        return presenter
    }

    /**
     * The presenter calls this on both completion and error, so the refresh spinner stops either
     * way.
     */
    override fun hideLoading() {
        refreshLayout?.finishRefreshing()
    }

    override fun showMessageRes(messageRes: Int) {
        ToastUtils.showToast(messageRes)
    }

    override fun initData() {
        // This triggers the refresh listener, so the first load and every reload take the same
        // presenter path.
        refreshLayout?.startRefresh()
    }

    override fun showClothSizeGroups(list: List<ClothesSizeGroup>) {
        // Replaces the whole list rather than appending, so a reload never shows duplicates.
        clothSizeTypeAdapter.setNewData(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled create or edit leaves the list as it was; only an OK result triggers a
        // reload.
        if (requestCode == REQUEST_SIZE_GROUP && resultCode == RESULT_OK) {
            initData()
        }
    }

    private fun editSizeGroup(group: ClothesSizeGroup) {
        // A group whose groupID equals either ProductDateRange value is blocked with a message
        // instead of opening the editor.
        if (group.groupID == ProductDateRange.startTime || group.groupID == ProductDateRange.endTime) {
            showMessage(getString(R.string.system_size_type_under_size_not_opeartion))
            return
        }

        // The same request code serves create and edit, so both paths reload the list on success.
        startActivityWithIntentForResult(
            this, ClothTypeCreateActivity::class.java,
            Intent()
                .putExtra("clothesSizeGroup", group)
                .putExtra("isCreate", false),
            REQUEST_SIZE_GROUP
        )
    }

    companion object {
        private const val REQUEST_SIZE_GROUP = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs once the window exists, so the status bar can be made transparent with dark icons.
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }
}
