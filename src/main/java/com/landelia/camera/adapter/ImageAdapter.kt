/*
 * Binds each saved PictureModel by handing its path to Glide, which loads the file into the cell's
 * root; as in FilterAdapter, item_image's root must be an ImageView for the cast.
 */
package com.landelia.camera.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landelia.camera.R
import com.landelia.camera.entity.PictureModel

/**
 * "My works": each cell shows a saved picture's file.
 */
class ImageAdapter : BaseQuickAdapter<PictureModel, BaseViewHolder>(R.layout.item_image) {
    override fun convert(holder: BaseViewHolder, item: PictureModel) {
        Glide.with(holder.itemView).load(item.path).into(holder.itemView as ImageView)
    }
}
