/*
 * Contract for one download's result: a saved file path, or failure.
 */
package com.landelia.camera.download

interface DownloadListener {
    fun onDownloaded(path: String)
    fun onFailed()
}
