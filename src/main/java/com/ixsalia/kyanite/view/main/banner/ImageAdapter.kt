/*
 * Feeds BannerEntity items to the banner carousel. onCreateHolder inflates one banner_item view
 * per page and keeps its image and title views in TitleImageHolder. onBindView reuses those views
 * to load the entity's image with Picasso and set its title.
 */
package com.ixsalia.kyanite.view.main.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.agate.R
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(private val context: Context?, mDatas: List<BannerEntity>) : BannerAdapter<BannerEntity, ImageAdapter.TitleImageHolder>(mDatas) {

    class TitleImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
    }

    fun loadImage(url: String, imageView: ImageView) {
        // With a null context nothing is loaded, and the image view keeps its previous content.
        context?.apply {
            Picasso.with(this)
                    .load(url)
                    .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
                    .into(imageView)
        }

    }

    override fun onBindView(holder: TitleImageHolder?, entity: BannerEntity?, position: Int, size: Int) {
        holder?.run {
            loadImage(entity?.imageUrl ?: "", imageView)
        }
        // A null entity passes null as the title, which leaves the title view empty.
        holder?.titleView?.text = entity?.title
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): TitleImageHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.banner_item, parent, false)
        return TitleImageHolder(view)
    }

}
