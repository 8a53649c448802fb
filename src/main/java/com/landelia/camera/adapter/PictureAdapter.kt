/*
 * Picker adapter that keeps a single selected index beside the shared list: toggleSelected()
 * changes it and redraws only the old and new cells, and convert() marks a cell when its item is
 * the picture at that index.
 */
package com.landelia.camera.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landelia.camera.R
import com.landelia.camera.entity.PictureModel

/**
 * The picker's cells: each shows its picture, and whether it is the one selected.
 */
class PictureAdapter(private val pictures: ArrayList<PictureModel>) :
    BaseQuickAdapter<PictureModel, BaseViewHolder>(R.layout.item_picture, pictures) {
    /**
     * Index into pictures, the same list BaseQuickAdapter shows; -1 means nothing is selected.
     */
    private var selectedIndex = -1

    override fun convert(holder: BaseViewHolder, item: PictureModel) {
        Glide.with(holder.itemView).load(item.path).into(holder.itemView.findViewById<ImageView>(R.id.image))
        val selected = selectedIndex >= 0 && pictures[selectedIndex] === item
        holder.itemView.findViewById<View>(R.id.selected).visibility = if (selected) View.VISIBLE else View.GONE
    }

    /**
     * Selects the picture at position, one at a time; selecting the selected one again clears it.
     */
    fun toggleSelected(position: Int) {
        val previous = selectedIndex
        // Selected 2, tap 5: index 5, cells 2 and 5 redrawn; tap 5 again: index -1 and cell 5
        // redrawn.
        selectedIndex = if (position == previous) -1 else position
        if (previous >= 0) {
            notifyItemChanged(previous)
        }
        notifyItemChanged(position)
    }

    /**
     * The selected position, or -1 when none is.
     */
    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun getPicture(index: Int): PictureModel {
        return pictures[index]
    }
}
