/*
 * Keeps stickers in add order: onDraw paints first to last, so later ones lie on top, and a touch
 * grabs the topmost under the finger. createBitmap() runs the same onDraw on an offscreen canvas,
 * so the snapshot matches the screen.
 */
package com.landelia.camera.view.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Stickers over the camera preview. Each one is added at the centre and can be dragged with a
 * finger unless the view is locked.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val stickers = ArrayList<StickerDrawable>()
    private var locked = false
    private var dragged: StickerDrawable? = null
    private var lastX = 0f
    private var lastY = 0f

    fun addSticker(sticker: StickerDrawable) {
        // A 200 by 100 view and a 48 pixel sticker give x 76, y 26; before layout the size is 0,
        // putting the sticker at minus half its size.
        sticker.x = (width - sticker.width) / 2f
        sticker.y = (height - sticker.height) / 2f
        stickers.add(sticker)
        invalidate()
    }

    fun hasSticker(): Boolean {
        return stickers.isNotEmpty()
    }

    fun clear() {
        stickers.clear()
        invalidate()
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    /**
     * The stickers as drawn, in a bitmap of the view's size.
     */
    fun createBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        onDraw(Canvas(bitmap))
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        stickers.forEach { it.draw(canvas) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked) {
            return false
        }
        when (event.actionMasked) {
            // Returning false when no sticker is hit, or when locked, lets the gesture go to views
            // below, and this view then gets none of its later events.
            MotionEvent.ACTION_DOWN -> dragged = stickers.lastOrNull { it.contains(event.x, event.y) } ?: return false
            MotionEvent.ACTION_MOVE -> dragged?.let {
                it.x += event.x - lastX
                it.y += event.y - lastY
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = null
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}
