package com.landelia.camera.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.a.a.a
import com.landelia.camera.R

/**
 * The wallpapers: each cell loads its image's URL.
 */
class WallpaperAdapter : a<String, RecyclerView.ViewHolder>(R.layout.item_image) {
    override fun convert(holder: RecyclerView.ViewHolder, item: String) {
        Glide.with(holder.itemView).load(item).into(holder.itemView as ImageView)
    }
}
