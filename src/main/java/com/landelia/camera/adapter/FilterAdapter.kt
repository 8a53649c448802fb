/*
 * Items are drawable resource ids; each bind sets one on the cell's root view, which the cast
 * requires item_image to make an ImageView.
 */
package com.landelia.camera.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landelia.camera.R

/**
 * The filter and sticker panel: each cell shows its drawable.
 */
class FilterAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_image) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        (holder.itemView as ImageView).setImageResource(item)
    }
}
