package com.ixsalia.agate.report.home.adapter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.agate.report.home.entity.ArticleList
import com.squareup.picasso.Picasso

/**
 * The industry news rows, with a load-more footer. A row carries its ArticleList as tag and
 * reports taps to the click listener.
 */
class HitspotsAdapter(
        private val activity: FragmentActivity,
        data: ArrayList<ArticleList>,
        private val clickListener: View.OnClickListener
) : BaseQuickAdapter<ArticleList, BaseViewHolder>(R.layout.item_hotspots, data) {

    /** Shows the load-more footer until a real listener asks for pages. */
    fun openLoadMore() {
        setOnLoadMoreListener(RequestLoadMoreListener { })
    }

    /** The page shown is complete; the footer waits for the next. */
    fun finishUpdate() {
        loadMoreComplete()
    }

    override fun convert(helper: BaseViewHolder, item: ArticleList) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_source, item.source)
        helper.setText(R.id.tv_show_num, item.showNumDsc)
        helper.itemView.tag = item
        helper.itemView.setOnClickListener(clickListener)
        if (item.imageUrl.isNotEmpty()) {
            Picasso.with(activity).load(item.imageUrl).into(helper.getView<ImageView>(R.id.iv_image))
        } else {
            Picasso.with(activity).cancelRequest(helper.getView<ImageView>(R.id.iv_image))
            helper.getView<ImageView>(R.id.iv_image).setImageDrawable(null)
        }
    }
}
