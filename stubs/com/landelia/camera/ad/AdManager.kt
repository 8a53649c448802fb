// Stand-in for the app's wrapper of an ad SDK, which is not rebuilt: it loads nothing and the
// banner stays empty.
package com.landelia.camera.ad

import android.app.Activity
import android.widget.FrameLayout

class AdManager private constructor() {
    fun setActivity(activity: Activity) {}

    fun loadAd() {}

    fun showBanner(container: FrameLayout) {}

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
