package com.landelia.camera.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.a.a.a
import com.landelia.camera.R
import com.landelia.camera.entity.PictureModel

/**
 * "My works": each cell shows a saved picture's file.
 */
class ImageAdapter : a<PictureModel, RecyclerView.ViewHolder>(R.layout.item_image) {
    override fun convert(holder: RecyclerView.ViewHolder, item: PictureModel) {
        Glide.with(holder.itemView).load(item.path).into(holder.itemView as ImageView)
    }
}
