/*
 * Shows the colour list in a four-column grid and either returns the picked colours to the caller
 * or opens a colour for editing. onResume asks the view model for the list, and the colorsLoaded
 * message refills the adapter, marks a preselected position and redraws. The intent extras
 * isNeedResult and singleSelect choose between pick-and-return and browse-and-edit, and between
 * one choice and many. When a result is needed, confirm returns the adapter's selectedList under
 * selectColorList.
 */
package com.ixsalia.kyanite.view.product.color

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import statusbar.StatusBarUtils
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityWithIntent
import com.ixsalia.kyanite.view.main.MainActivityViewModel
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.ProductPictureHelper
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class ColorSelectActivity : BaseClassActivity() {
    private lateinit var viewModel: ColorCreateViewModel
    private lateinit var colorListAdapter: ColorListAdapter
    private var colorRecyclerView: RecyclerView? = null
    private var titleBar: CommonTitleBar? = null
    private var confirmButton: View? = null
    private var selectedColors = ArrayList<ColorInfo>()
    /**
     * Defaults to true, so the screen returns a selection unless the caller passes isNeedResult as
     * false.
     */
    private var needResult = true
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_color_select)
        // Scoped to this activity, so the view model survives configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ColorCreateViewModel::class.java]
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[MainActivityViewModel::class.java]
        initViews()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list after returning from
        // ColorEditActivity.
        viewModel.getColorList()
    }

    private fun initViews() {
        needResult = intent.getBooleanExtra("isNeedResult", true)
        colorRecyclerView = findViewById(R.id.colorSelectList)
        titleBar = findViewById(R.id.title_color_select)

        confirmButton = findViewById(R.id.clothColorSelectConfirm)
        // Browse mode retitles the screen, and confirm then only closes it.
        if (!needResult) {
            titleBar?.centerTextView?.setText(R.string.clothes_color)
        }

        titleBar?.leftTextView?.setOnSingleClickListener {
            onBackPressed()
        }

        confirmButton?.setOnSingleClickListener {
            if (!needResult){
                finish()
            }else{
                // An empty selection is refused with a toast, so the caller never receives an
                // empty list.
                if (colorListAdapter.selectedList.size == 0){
                    ToastUtils.showToast(getString(R.string.atleast_select_one_color))
                }else{
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("selectColorList", colorListAdapter.selectedList)
                    )
                    finish()
                }
            }
        }
        // Passes a newly constructed ColorInfo, whereas openColorEdit passes an existing item.
        titleBar?.rightTextView?.setOnSingleClickListener {
            startActivityWithIntent(
                this,
                ColorEditActivity::class.java,
                Intent().putExtra(ColorEditActivity.colorInfoKey, ColorInfo())
            )
        }
    }

    private fun initAdapter() {
        colorListAdapter = ColorListAdapter()
        val isSingleSelected = intent.getBooleanExtra("singleSelect", false)
        // A preselected list from the caller replaces the default and becomes the adapter's
        // selectedList by reference, so toggles edit the very list that confirm later returns.
        selectedColors =
            intent.getSerializableExtra("selectColorList") as ArrayList<ColorInfo>? ?: selectedColors
        // Handed to setNewData here and filled later by the colorsLoaded handler, just before
        // notifyDataSetChanged.
        val listColorInfo: MutableList<ColorInfo> = ArrayList()

        colorListAdapter.singleSelect = isSingleSelected
        colorListAdapter.selectedList = selectedColors
        colorRecyclerView?.adapter = colorListAdapter
        colorRecyclerView?.layoutManager = GridLayoutManager(this, 4)
        colorListAdapter.setNewData(listColorInfo)
        // In pick mode a tap toggles selection, and in browse mode it opens the editor. A long
        // press opens the editor in either mode.
        colorListAdapter.setOnItemClickListener { adapter, view, position ->
            if (needResult) {
                colorListAdapter.toggleSelect(position)
            } else {
                openColorEdit(position)
            }
        }
        colorListAdapter.setOnItemLongClickListener { adapter, view, position ->
            openColorEdit(position)
            // Returning true marks the long press as handled.
            true
        }

        viewModel.message.subscribe { msg ->
            when (msg.what) {
                // Every other message code is ignored.
                ColorDataSource.colorsLoaded -> {
                    colorListAdapter.data.clear()
                    (msg.obj as MutableList<ColorInfo>).forEachIndexed { index, colorInfo ->
                        val selectedColor =
                            selectedColors.find { selectedColor -> selectedColor.id == colorInfo.id }
                        if (selectedColor != null) {
                            // A preselected colour's index becomes checkedPosition; if several
                            // match, the last one wins.
                            colorListAdapter.setInitialPosition(index)
                        }
                        listColorInfo.add(ColorInfo(colorInfo.color, colorInfo.name, false, true, colorInfo.id))
                    }
                    colorListAdapter.notifyDataSetChanged()
                    Log.i(TAG, "list =" + listColorInfo.size)
                }
            }
        }
    }

    private fun openColorEdit(position: Int) {
        // A null item is skipped without feedback.
        val originInfo = colorListAdapter.getItem(position)
        if (originInfo != null) {
            // Colours whose id ProductPictureHelper contains are refused with a toast instead of
            // opening the editor.
            if (ProductPictureHelper.containsColorId(originInfo.id)) {
                android.widget.Toast.makeText(
                    this,
                    R.string.default_color_cannot_be_update,
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            } else {
                startActivityWithIntent(
                    this,
                    ColorEditActivity::class.java,
                    Intent().putExtra(ColorEditActivity.colorInfoKey, originInfo)
                )
            }
        }
    }

    companion object {
        val TAG = "ColorSelectActivity"
    }
}
