/*
 * Items are image URL strings; each bind, including one after recycling, has Glide load the item's
 * URL into the cell's root, which must be an ImageView.
 */
package com.landelia.camera.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landelia.camera.R

/**
 * The wallpapers: each cell loads its image's URL.
 */
class WallpaperAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(holder.itemView).load(item).into(holder.itemView as ImageView)
    }
}
