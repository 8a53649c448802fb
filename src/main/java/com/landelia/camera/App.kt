/*
 * Application subclass that stores itself for App.getContext() and initializes LitePal before any
 * screen runs; the three path methods only build folder paths from the app's cache and external
 * files directories and never create them.
 */
package com.landelia.camera

import android.app.Application
import android.os.Environment
import org.litepal.LitePal
import java.io.File

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
    }

    /**
     * Scratch folder for pictures; MainActivity creates it at start.
     */
    fun getCachePath(): String {
        return File(cacheDir, "pictures").path
    }

    /**
     * Where the camera's pictures and their composites are saved.
     */
    fun getSavePath(): String {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
    }

    /**
     * Where downloaded wallpapers go; ImageDownloader creates it when missing.
     */
    fun getSaveDir(): String {
        return File(getExternalFilesDir(null), "download").path
    }

    companion object {
        /**
         * lateinit: reading it through getContext() before onCreate() has run throws.
         */
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): App {
            return instance
        }
    }
}
