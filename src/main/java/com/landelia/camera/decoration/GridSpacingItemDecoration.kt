/*
 * Splits each column gap between neighbouring cells so all lose equal width, and spaces every row
 * but the first from the one above.
 */
package com.landelia.camera.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid of spanCount columns: horizontal pixels between columns, vertical between rows.
 */
class GridSpacingItemDecoration(private val spanCount: Int, private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // spanCount 3, horizontal 30: left/right are 0/20, 10/10 and 20/0, so each cell loses 20
        // and each gap is 30.
        outRect.left = column * horizontal / spanCount
        outRect.right = horizontal - (column + 1) * horizontal / spanCount
        if (position >= spanCount) {
            outRect.top = vertical
        }
    }
}
