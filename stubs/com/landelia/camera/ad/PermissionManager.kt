// Stand-in for the ad SDK's permission helper, which is not rebuilt: it asks for nothing.
package com.landelia.camera.ad

import android.content.Context

class PermissionManager private constructor() {
    fun requestPermissionIfNecessary(context: Context) {}

    companion object {
        private val instance = PermissionManager()

        @JvmStatic
        fun get() = instance
    }
}
