package com.landelia.camera.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.a.a.a
import com.landelia.camera.R

/**
 * The filter and sticker panel: each cell shows its drawable.
 */
class FilterAdapter : a<Int, RecyclerView.ViewHolder>(R.layout.item_image) {
    override fun convert(holder: RecyclerView.ViewHolder, item: Int) {
        (holder.itemView as ImageView).setImageResource(item)
    }
}
