/*
 * Lets the user pick a supplier in two steps: choose a type from one list, then a supplier from a
 * second list showing that type's suppliers; the chosen supplier goes back to the caller as a
 * RESULT_OK extra. onCreate binds the layout, wires both lists and asks the presenter for type
 * page 0. The remote model answers through the SupplierView callbacks here. Showing a fresh type
 * list then starts the supplier load for the selected type. Both lists page by 50 rows, and a page
 * shorter than 50 ends load-more for that list.
 */
package com.ixsalia.kyanite.supplier

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ToastUtils
import statusbar.StatusBarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.ixsalia.agate.R
import com.ixsalia.kyanite.databinding.ActivitySupplierListBinding
import com.ixsalia.kyanite.entity.SupplierEntity
import com.ixsalia.kyanite.entity.SupplierTypeEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener

class SupplierListActivity : ComponentActivity(), SupplierView {
    private var binding: ActivitySupplierListBinding? = null
    /**
     * Built with this activity as its view, so model results arrive back in the SupplierView
     * overrides below.
     */
    val presenter: SupplierListPresenter by lazy { SupplierListPresenter(this) }
    private val typeAdapter: SupplierTypeAdapter by lazy { SupplierTypeAdapter() }
    private val supplierAdapter: SupplierListAdapter by lazy { SupplierListAdapter() }

    private fun requestSuppliers(typeId: Long, loadMore: Boolean) {
        presenter.loadSuppliers(typeId, loadMore)
    }

    private fun requestMoreTypes() {
        presenter.loadSupplierTypes(true)
    }

    private fun requestMoreSuppliers() {
        // Load-more for suppliers always uses the currently selected type; while no types are
        // loaded nothing is requested.
        typeAdapter.getSelectedItem()?.let { requestSuppliers(it.id, true) }
    }

    private fun setupListeners() {
        binding?.titleBar?.leftTextView?.setOnSingleClickListener {
            onBackPressed()
        }

        typeAdapter.onItemClickListener = OnItemClickListener(this::onTypeClicked)
        supplierAdapter.onItemClickListener = OnItemClickListener(this::onSupplierClicked)
    }

    private fun onTypeClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Selecting a type reloads suppliers from page 0, so the supplier list is replaced rather
        // than appended.
        typeAdapter.setSelectedPosition(position)
        typeAdapter.getSelectedItem()?.let {
            requestSuppliers(it.id, false)
        }
    }

    private fun onSupplierClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        supplierAdapter.setSelectedPosition(position)
        // putExtra only compiles if SupplierEntity is Parcelable or Serializable; the caller reads
        // it under the key "supplier".
        val supplier = supplierAdapter.data[position]
        setResult(RESULT_OK, Intent().also {
            it.putExtra("supplier", supplier)
        })
        finish()
    }

    override fun showSupplierTypes(data: ArrayList<SupplierTypeEntity>) {
        typeAdapter.setNewData(data)
        if (data.size > 0) {
            // The type adapter's selection starts at 0, so after the first load the first type's
            // suppliers are requested automatically.
            typeAdapter.getSelectedItem()?.let { requestSuppliers(it.id, false) }
        }

        // 50 is the page_size the remote model requests, so a shorter page is the last one: with
        // 120 types, pages return 50, 50, 20, and only the 20-row page ends load-more.
        if (data.size < 50) {
            typeAdapter.loadMoreEnd(true)
        } else {
            typeAdapter.loadMoreComplete()
        }
    }

    fun setupRecyclerView() {
        // Nothing is wired unless the binding exists, so this must run after setContentView in
        // onCreate.
        binding?.supplierList?.let { rv ->
            binding?.supplierTypeList?.adapter = typeAdapter
            binding?.supplierTypeList?.layoutManager = LinearLayoutManager(this)
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = supplierAdapter
            typeAdapter.setOnLoadMoreListener({ requestMoreTypes() }, binding?.supplierTypeList)
            // Each list's load-more callback drives its own page counter in the presenter.
            supplierAdapter.setOnLoadMoreListener({ requestMoreSuppliers() }, rv)
            setupListeners()
        }
    }

    override fun appendSuppliers(data: ArrayList<SupplierEntity>) {
        supplierAdapter.addData(data)
        if (data.size < 50) {
            supplierAdapter.loadMoreEnd(true)
        } else {
            supplierAdapter.loadMoreComplete()
        }
    }

    fun initData() {
        presenter.loadSupplierTypes(false)
    }

    override fun appendSupplierTypes(data: ArrayList<SupplierTypeEntity>) {
        typeAdapter.addData(data)
        if (data.size < 50) {
            typeAdapter.loadMoreEnd(true)
        } else {
            typeAdapter.loadMoreComplete()
        }
    }

    /**
     * The status bar change is applied once the window is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_supplier_list)
        setupRecyclerView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending requests so their results are not delivered to this destroyed activity.
        presenter.release()
    }

    override fun onError(msg: String) {
        ToastUtils.showToast(msg)
    }

    override fun showSuppliers(data: ArrayList<SupplierEntity>) {
        supplierAdapter.setNewData(data)
        if (data.size < 50) {
            supplierAdapter.loadMoreEnd(true)
        } else {
            supplierAdapter.loadMoreComplete()
        }
    }
}
