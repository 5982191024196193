/*
 * Backs an expandable list in which each MoreFeatureEntity is a group with a title row and one
 * child row, a GridView of that entity's mainTopMenuEntities. Group and child rows reuse recycled
 * views through holder objects kept in the view tag. Taps inside a grid go to the ScanQrCallback
 * passed in, and only MenuItem2 items are forwarded.
 */
package com.ixsalia.kyanite.view.main.scanqr

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.GridView
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import menu.MenuItem2

class ScanQrAdapter(private val mContext: Context,
                    private val list : ArrayList<MoreFeatureEntity>,
                    private val scanQrCallBack: ScanQrCallback) : BaseExpandableListAdapter() {

    /**
     * ExpandableListView only requests childPosition 0 because getChildrenCount returns 1, so this
     * gives the group's first menu entity.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return list[groupPosition].mainTopMenuEntities[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return (list[groupPosition].mainTopMenuEntities[childPosition]).id
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        // 表格
        var holder: GridHolder
        // 这个view是listview中每一项显示的view
        val view = if (convertView == null) {
            val view = View.inflate(mContext, R.layout.more_feature_gridlist, null)
            holder = GridHolder()
            // The layout root itself must be a GridView, or this cast throws ClassCastException.
            holder.grid = view as GridView
            view.tag = holder

            view
        } else {
            holder = convertView.tag as GridHolder
            convertView
        }

        holder.apply {
            // The adapter and listener are set again on every bind, so a recycled grid shows the
            // current group's entities and not the ones from its previous group.
            grid?.adapter = ChildGridViewAdapter(mContext, list[groupPosition].mainTopMenuEntities)
            grid?.setOnItemClickListener { adapterView, _, position, _ ->
                val item = adapterView.getItemAtPosition(position)
                // The item comes from ChildGridViewAdapter through getItemAtPosition, and anything
                // other than a MenuItem2 is ignored.
                if (item is MenuItem2) {
                    scanQrCallBack.onItemPicked(item)
                }
            }
        }

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return list[groupPosition]
    }

    override fun getGroupCount(): Int {
        return list.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return list[groupPosition].id.toLong()
    }

    override fun getGroupView(groupPosition: Int,
                              isExpanded: Boolean,
                              convertView: View?,
                              parent: ViewGroup?): View {
        var holder: TitleItemHolder
        val view = if (null == convertView) {
            val view = View.inflate(mContext, R.layout.adapter_more_feature_title_item, null)
            holder = TitleItemHolder()
            holder.title = view.findViewById(R.id.tv_title)
            view.tag = holder
            view
        } else {
            holder = convertView.tag as TitleItemHolder
            convertView
        }

        holder.title?.apply {
            // If the position is out of range, a recycled row keeps its previous title.
            if (groupPosition < list.size) {
                text = list[groupPosition].name
            }
        }

        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * The child row is not selectable as a whole, so taps reach only the grid's item listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * grid 表格
     */
    class GridHolder {
        var grid: GridView? = null
    }

    /**
     * 更多功能的head
     */
    class TitleItemHolder {
        var title: TextView? = null
    }
}
