package com.ixsalia.agate.report.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.agate.R
import com.ixsalia.agate.report.home.entity.RecommendList
import com.squareup.picasso.Picasso

/**
 * The recommendations of the home page under a header (the banner and shortcuts), with a footer
 * that tells how loading further pages goes. A row carries its RecommendList as tag and reports
 * taps to the click listener.
 */
class RecommendAdapter(
        private val activity: FragmentActivity,
        private val data: ArrayList<RecommendList>,
        private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var header: View? = null
    private var footer = FOOTER_NONE
    private var ended = false

    fun addHeaderView(view: View) {
        header = view
        notifyDataSetChanged()
    }

    /** The footer shows that a page is being loaded. */
    fun showLoadingMore() {
        ended = false
        footer = FOOTER_LOADING
        notifyDataSetChanged()
    }

    /** A page arrived; the footer waits for the next. */
    fun loadMoreComplete() {
        if (!ended) {
            footer = FOOTER_NONE
            notifyDataSetChanged()
        }
    }

    /** No further page: the footer goes (gone) or says so. */
    fun loadMoreEnd(gone: Boolean) {
        ended = true
        footer = if (gone) FOOTER_NONE else FOOTER_END
        notifyDataSetChanged()
    }

    fun loadMoreFail() {
        footer = FOOTER_FAIL
        notifyDataSetChanged()
    }

    private fun headerCount() = if (header == null) 0 else 1

    private fun footerCount() = if (footer == FOOTER_NONE) 0 else 1

    override fun getItemCount(): Int = headerCount() + data.size + footerCount()

    override fun getItemViewType(position: Int): Int {
        val index = position - headerCount()
        return when {
            index < 0 -> TYPE_HEADER
            index < data.size -> TYPE_ITEM
            else -> TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            TYPE_HEADER -> header!!.also { (it.parent as? ViewGroup)?.removeView(it) }
            TYPE_FOOTER -> LayoutInflater.from(activity).inflate(R.layout.item_load_more, parent, false)
            else -> LayoutInflater.from(activity).inflate(R.layout.item_home_recommend, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                val item = data[position - headerCount()]
                val view = holder.itemView
                view.tag = item
                view.setOnClickListener(clickListener)
                view.findViewById<TextView>(R.id.tv_title).text = item.title
                view.findViewById<TextView>(R.id.tv_show_num).text = item.showNumDesc
                val image = view.findViewById<ImageView>(R.id.iv_image)
                if (item.imageUrl.isNotEmpty()) {
                    Picasso.with(activity).load(item.imageUrl).into(image)
                } else {
                    Picasso.with(activity).cancelRequest(image)
                    image.setImageDrawable(null)
                }
            }
            TYPE_FOOTER -> {
                holder.itemView.findViewById<View>(R.id.pb_load_more).visibility =
                        if (footer == FOOTER_LOADING) View.VISIBLE else View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_load_more).setText(when (footer) {
                    FOOTER_FAIL -> R.string.load_data_failed
                    FOOTER_END -> R.string.agate_no_more
                    else -> R.string.agate_loading
                })
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
        private const val TYPE_FOOTER = 3
        private const val FOOTER_NONE = 0
        private const val FOOTER_LOADING = 1
        private const val FOOTER_END = 2
        private const val FOOTER_FAIL = 3
    }
}
