/*
 * Binds each MenuItem2 into a top-menu grid cell by setting the pro badge's visibility and the
 * icon-with-text view's icon and title.
 */
package com.ixsalia.kyanite.view.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.assistne.icondottextview.IconDotTextView
import menu.MenuItem2

class MainHomeTopMenuAdapter : BaseQuickAdapter<MenuItem2, BaseViewHolder>(R.layout.item_main_home_top_menu) {
    override fun convert(holder: BaseViewHolder, item: MenuItem2?) {
        holder.setVisible(R.id.tv_pro, item?.isPro ?: false)
        // A null item only clears the badge, so the icon and title keep whatever the recycled cell
        // last showed.
        item?.let {
            val iconText = holder.getView<IconDotTextView>(R.id.icon_text)
            iconText.setIconResource(it.iconRes)
            iconText.setText(it.title)
        }
    }

}
