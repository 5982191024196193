/*
 * Shows feature sections as an expandable list in which each section is a title row with exactly
 * one child row, a grid of that section's menu items. The host passes in the section list and a
 * FeatureClickListener. Each child view builds a FeatureGridAdapter over the section's items and
 * forwards grid taps to that listener as MenuItem2 values. Views are recycled through holder
 * objects stored in each view's tag.
 */
package com.ixsalia.kyanite.view.main.morefeature

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseExpandableListAdapter
import android.widget.GridView
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import menu.MenuItem2

class FeatureExpandableAdapter(
    private val context: Context,
    private val list: ArrayList<MoreFeatureEntity>,
    private val callback: FeatureClickListener
) : BaseExpandableListAdapter() {

    class TitleHolder {
        var titleView: TextView? = null
    }

    class GridHolder {
        var gridView: GridView? = null
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Because getChildrenCount is fixed at 1, the list only asks for childPosition 0, and this
        // returns the section's first menu item rather than the whole grid row.
        return list[groupPosition].mainTopMenuEntities[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return list[groupPosition].mainTopMenuEntities[childPosition].id
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: GridHolder
        val view: View
        if (convertView == null) {
            view = View.inflate(context, R.layout.more_feature_gridlist, null)

            holder = GridHolder()

            // The root of the inflated layout is cast straight to GridView, so
            // more_feature_gridlist must have a GridView as its root or this throws
            // ClassCastException.
            val grid = view as GridView
            holder.gridView = grid

            // The holder is kept in the tag so a recycled row can skip the cast and lookup above.
            grid.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as GridHolder
        }
        // A new grid adapter is built on every call, including for recycled rows, so the grid
        // always shows the current group's items.
        val adapter = FeatureGridAdapter(
            context,
            list[groupPosition].mainTopMenuEntities
        )
        holder.gridView?.adapter = adapter
        holder.gridView?.setOnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
            val item = parent.getItemAtPosition(position)
            if (item !is MenuItem2) {
                return@setOnItemClickListener
            }
            callback.onFeatureClick(item)
        }

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Each section has exactly one child: the grid row that holds all of its items.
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

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: TitleHolder
        val view: View
        if (convertView == null) {
            view = View.inflate(context, R.layout.adapter_more_feature_title_item, null)

            holder = TitleHolder()

            holder.titleView = view.findViewById(R.id.tv_title)

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as TitleHolder
        }
        // For a position past the list, the title is not set, and a recycled row keeps the title
        // it last showed.
        if (groupPosition < list.size) {
            holder.titleView?.text = list[groupPosition].name
        }
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // The grid row itself is not selectable; taps reach the items through the grid's own item
        // click listener.
        return false
    }

}
