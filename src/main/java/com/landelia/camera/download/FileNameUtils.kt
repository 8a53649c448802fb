/*
 * Naming and gallery helpers for images: getFileName() pairs the clock with a process-wide atomic
 * counter, and saveImage() inserts a media store row for name and streams the file's bytes into
 * it.
 */
package com.landelia.camera.download

import android.app.Activity
import android.content.ContentValues
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.concurrent.atomic.AtomicInteger

object FileNameUtils {
    private val count = AtomicInteger()

    /**
     * A name unique per photo: the time, then a running count for names made in the same
     * millisecond.
     */
    fun getFileName(): String {
        return "IMG_${System.currentTimeMillis()}_${count.incrementAndGet()}"
    }

    /**
     * Adds a copy of a downloaded image file to the device's gallery.
     */
    fun saveImage(activity: Activity, file: File, name: String) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
        // The MIME type is guessed from name's extension: a.jpg gives image/jpeg, an unknown
        // extension gives null.
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(name))
        val resolver = activity.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IOException("gallery refused $name")
        // Both streams close even when the copy throws.
        resolver.openOutputStream(uri)!!.use { output -> file.inputStream().use { it.copyTo(output) } }
    }
}
