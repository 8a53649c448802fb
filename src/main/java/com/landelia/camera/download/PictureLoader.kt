/*
 * Media store query for every image's DATA column, newest added first; each row becomes a
 * PictureModel with that path, and the whole list reaches the callback in one call.
 */
package com.landelia.camera.download

import android.app.Activity
import android.provider.MediaStore
import com.landelia.camera.entity.PictureModel

object PictureLoader {

    interface PictureLoadCallback {
        fun onLoaded(pictures: ArrayList<PictureModel>)
    }

    /**
     * Reads the device's pictures from the media store, newest first, and hands them to callback on
     * the calling thread.
     */
    fun load(activity: Activity, callback: PictureLoadCallback) {
        val pictures = ArrayList<PictureModel>()
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val order = MediaStore.Images.Media.DATE_ADDED + " DESC"
        // A null cursor skips the loop, so the callback still runs, with an empty list.
        activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order)?.use {
            while (it.moveToNext()) {
                pictures.add(PictureModel().apply { path = it.getString(0) })
            }
        }
        callback.onLoaded(pictures)
    }
}
