/*
 * Backs the grid inside one feature section, with one cell per MenuItem2 in the given list showing
 * its icon, title and a pro label. When a recycled view is passed in, a cell reuses it and the
 * ItemHolder in its tag, so lookups by id happen only at inflation. Item ids are simply positions.
 */
package com.ixsalia.kyanite.view.main.morefeature

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ixsalia.agate.R
import com.assistne.icondottextview.IconDotTextView
import menu.MenuItem2

class FeatureGridAdapter(
    private val context: Context,
    private val items: List<MenuItem2>
) : BaseAdapter() {

    class ItemHolder {
        var icon: IconDotTextView? = null
        var label: TextView? = null
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): MenuItem2 = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ItemHolder
        val view: View
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_main_home_top_menu, null)

            holder = ItemHolder()

            holder.icon = view.findViewById(R.id.icon_text)
            holder.label = view.findViewById(R.id.tv_pro)

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemHolder
        }

        val item = items[position]

        // The pro flag shows only the label view. The icon and its text are still shown.
        holder.label?.visibility = if (item.isPro) View.VISIBLE else View.GONE
        // The icon and title are set on every bind, so a recycled cell never shows the previous
        // item's content.
        holder.icon?.setIconResource(item.iconRes)
        holder.icon?.setText(item.title)

        return view
    }
}
