/*
 * Binds a list of MenuItem2 entries to grid cells. Each new cell is inflated from
 * item_main_home_top_menu, and its icon-text and pro-badge views are cached in a TitleImageHolder
 * stored as the view's tag. Recycled cells reuse that holder, so only the data binding runs again.
 */
package com.ixsalia.kyanite.view.main.scanqr

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.ixsalia.agate.R

import com.assistne.icondottextview.IconDotTextView

import menu.MenuItem2

internal class ChildGridViewAdapter(
    private val mContext: Context, private val itemGridList: List<MenuItem2>
) : BaseAdapter() {
    override fun getItem(position: Int): MenuItem2 {
        return itemGridList[position]
    }

    override fun getCount(): Int {
        return itemGridList.size
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it follows the slot, not the item.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: TitleImageHolder
        val view: View
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.item_main_home_top_menu, null)
            holder = TitleImageHolder().also {  th ->
                th.iconView = view.findViewById(R.id.icon_text)
                th.proBadgeView = view.findViewById(R.id.tv_pro)
                view.tag = th
            }
        } else {
            view = convertView
            // The cast assumes every recycled view was inflated here, so its tag is always a
            // TitleImageHolder.
            holder = convertView.tag as TitleImageHolder
        }
        val entity = itemGridList[position]
        // GONE rather than INVISIBLE, so a non-pro cell gives up the badge's space.
        holder.proBadgeView?.setVisibility(if (entity.isPro) View.VISIBLE else View.GONE)
        holder.iconView?.setIconResource(entity.iconRes)
        holder.iconView?.setText(entity.title)
        return view
    }

    internal class TitleImageHolder {
        var proBadgeView: TextView? = null
        var iconView: IconDotTextView? = null
    }
}
