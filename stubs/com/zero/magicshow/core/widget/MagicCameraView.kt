// Stand-in for MagicCamera's preview (com.zero.magicshow): the camera is a device and is not
// rebuilt. It shows a plain grey preview, keeps which camera is used and whether the flash is on,
// and a picture it takes is a plain grey bitmap of its size.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import java.io.File
import java.io.FileOutputStream

class MagicCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var isFrontCamera = false
    var isFlashOn = false

    init {
        setBackgroundColor(PREVIEW)
    }

    fun takePicture(file: File) {
        val picture = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        picture.eraseColor(PREVIEW)
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    companion object {
        const val PREVIEW = Color.GRAY
    }
}
