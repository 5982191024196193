package com.ixsalia.agate.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.ixsalia.agate.entity.ItemKeyMap

/**
 * A list dropping down under its anchor; the choice picked goes to onPick and closes it.
 */
class DownListPopupWindow(private val context: Context, private val onPick: (ItemKeyMap) -> Unit) :
        PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private val listView = ListView(context)

    init {
        contentView = listView
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0xffffffff.toInt()))
    }

    fun showPop(anchor: View, items: List<ItemKeyMap>) {
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.value })
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onPick(items[position])
        }
        showAsDropDown(anchor)
    }
}
