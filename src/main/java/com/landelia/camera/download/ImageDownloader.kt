/*
 * Downloads one image from a URL into the app's save folder, but only after storage permissions
 * are granted. The static download call asks XXPermissions for read and write storage access. On a
 * full grant it builds a .png path stamped with the current millisecond and, unless that file
 * already exists, queues an OkHttp GET. The response body is streamed into that file, which is
 * then handed to FileNameUtils.saveImage. Every outcome reaches the DownloadListener, along with
 * any toast, through activity.runOnUiThread, since OkHttp runs its callbacks on its own background
 * threads.
 */
package com.landelia.camera.download

import android.Manifest
import android.app.Activity
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landelia.camera.App
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Holds no state; all the work is in the companion, so callers use ImageDownloader.download
 * directly.
 */
class ImageDownloader {

    companion object {

        /**
         * Storage permissions are requested first. For each permission outcome the listener gets
         * one callback on the UI thread: onFailed with a toast on denial, partial grant, network
         * error, error status or write error, otherwise onDownloaded.
         */
        fun download(activity: Activity, sourceUrl: String, listener: DownloadListener) {
            val permission = XXPermissions.with(activity)
            // Both storage permissions go into one request, so a single grant or denial callback
            // covers them together.
            permission.permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            permission.request(object : OnPermissionCallback {
                override fun onDenied(
                    permissions: MutableList<String>?,
                    doNotAskAgain: Boolean
                ) {
                    // Fails the listener first, then shows a long toast saying the local folder
                    // can't be reached.
                    activity.runOnUiThread {
                        listener.onFailed()
                        Toast.makeText(
                            App.getContext(),
                            "无法访问本地文件夹",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    // all is false when only some permissions were granted; that case goes to the
                    // else branch and fails like a denial.
                    if (all) {
                        val ctx = App.getContext()

                        val saveDir = ctx.getSaveDir()

                        val dirPath = File(saveDir)

                        // mkdirs also creates any missing parent folders; a folder that can't be
                        // made shows up later as an exception from FileOutputStream, caught in
                        // onResponse.
                        if (!dirPath.exists()) {
                            dirPath.mkdirs()
                        }

                        // The name is the current time in milliseconds, so a call at 1234 ms
                        // writes 1234.png and each call normally gets a fresh file.
                        val name = "${(System.currentTimeMillis())}.png"
                        val filePath = File(dirPath, name).path

                        // An existing file is reported as already downloaded
                        if (File(filePath).exists()) {

                            // Only a file from an earlier call in the same millisecond can already
                            // be there; the listener then gets its path with no network request.
                            activity.runOnUiThread {
                                listener.onDownloaded(filePath)
                            }

                        } else {

                            val request = Request.Builder().url(sourceUrl).build()

                            // A new client is built for each download, so nothing is shared
                            // between calls.
                            val okHttpClient = OkHttpClient()

                            // enqueue returns at once and runs the request on OkHttp's threads, so
                            // download returns before any listener call.
                            okHttpClient.newCall(request).enqueue(object: Callback {
                                override fun onFailure(call: Call, e: IOException) {
                                    // Network errors such as no connection or a timeout land here;
                                    // the toast says the download failed.
                                    activity.runOnUiThread {
                                        listener.onFailed()
                                        Toast.makeText(
                                            ctx,
                                            "下载失败",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }

                                override fun onResponse(call: Call, response: Response) {

                                    // Copying in 2048-byte chunks keeps memory use fixed however
                                    // large the image is.
                                    val buf = ByteArray(2048)

                                    var len = 0

                                    var fos: FileOutputStream? = null

                                    val file = File(filePath)

                                    var inputStream: InputStream? = null

                                    try {

                                        // The stream is taken before the status check, so the
                                        // finally block also closes it on the HTTP error path.
                                        inputStream = response.body()?.byteStream()

                                        // An error status such as 404 is a failure, and its body
                                        // is not saved.
                                        if (!response.isSuccessful) {
                                            throw IOException("HTTP " + response.code())
                                        }

                                        // Opening the stream creates the file at filePath, or
                                        // truncates it if it exists.
                                        fos = FileOutputStream(file)

                                        // The lambda stores read's count in len and returns it,
                                        // because a Kotlin assignment is not an expression; read
                                        // gives -1 at the end of the body, which ends the loop,
                                        // and each pass writes len bytes of buf, so a 5000-byte
                                        // body writes 2048, 2048, then 904.
                                        while ({ len = inputStream?.read(buf) ?: 0;len }() != -1) {
                                            fos.write(buf, 0, len)
                                        }

                                        // Flushed before the file is passed on to saveImage.
                                        fos.flush()

                                        // This runs on the OkHttp thread; if it throws, the catch
                                        // reports failure even though the file is already written.
                                        FileNameUtils.saveImage(activity, file, name)

                                        activity.runOnUiThread {
                                            listener.onDownloaded(filePath)
                                        }
                                    } catch (e: Exception) {
                                        // Catching Exception, not just IOException, sends the HTTP
                                        // status error, write errors and any failure in saveImage
                                        // to the same single onFailed.
                                        e.printStackTrace()
                                        activity.runOnUiThread {
                                            listener.onFailed()
                                            Toast.makeText(
                                                ctx,
                                                "下载失败",
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    } finally {
                                        // Each close has its own try, so a failure closing the
                                        // input still lets the file stream close.
                                        try {
                                            inputStream?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }

                                        try {
                                            fos?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            })
                        }
                    } else {
                        // A partial grant gets the same failure and toast as onDenied.
                        activity.runOnUiThread {
                            listener.onFailed()
                            Toast.makeText(
                                App.getContext(),
                                "无法访问本地文件夹",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            })
        }
    }
}
