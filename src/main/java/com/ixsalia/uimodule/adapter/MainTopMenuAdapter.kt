/*
 * Binds each MenuItem2 into an item_main_top_menu row. It sets the icon resource and the title on
 * the row's IconDotTextView.
 */
package com.ixsalia.uimodule.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.uimodule.R
import com.assistne.icondottextview.IconDotTextView
import menu.MenuItem2

class MainTopMenuAdapter : BaseQuickAdapter<MenuItem2, BaseViewHolder>(R.layout.item_main_top_menu) {
    /**
     * The holder may be recycled, so both the icon and the text are set on every bind.
     */
    override fun convert(holder: BaseViewHolder, item: MenuItem2) {
        val iconText = holder.getView<IconDotTextView>(R.id.icon_text)
        iconText.setIconResource(item.iconRes)
        iconText.setText(item.title)
    }

}
