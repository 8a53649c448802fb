/*
 * Bitmap helpers for composited photos: combineBitmap() lays one bitmap over another on a fresh
 * ARGB_8888 bitmap, and saveBitmap() writes a uniquely named JPEG into App's save folder.
 */
package com.landelia.camera.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.landelia.camera.App
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    /**
     * A bitmap of back's size: back, with front drawn over it from the top left corner.
     */
    fun combineBitmap(back: Bitmap, front: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(back.width, back.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(back, 0f, 0f, null)
        // front isn't scaled: parts past back's edges are cut off, and a smaller front leaves back
        // uncovered to its right and bottom.
        canvas.drawBitmap(front, 0f, 0f, null)
        return bitmap
    }

    /**
     * Writes bitmap as a JPEG under App's save path and returns the file's path.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap): String {
        val file = File((context.applicationContext as App).getSavePath(), FileNameUtils.getFileName() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.path
    }
}
