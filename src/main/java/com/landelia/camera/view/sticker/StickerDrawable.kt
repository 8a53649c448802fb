/*
 * Holds a drawable with a position that StickerView moves while dragging; width and height are
 * read from the drawable each time, and draw() sets the bounds from them just before drawing.
 */
package com.landelia.camera.view.sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * One sticker: its drawable at its own size, placed by its top left corner.
 */
class StickerDrawable(private val drawable: Drawable) {
    var x = 0f
    var y = 0f
    val width get() = drawable.intrinsicWidth
    val height get() = drawable.intrinsicHeight

    fun contains(pointX: Float, pointY: Float): Boolean {
        return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height
    }

    fun draw(canvas: Canvas) {
        drawable.setBounds(x.toInt(), y.toInt(), x.toInt() + width, y.toInt() + height)
        drawable.draw(canvas)
    }
}
