/*
 * Robolectric tests of MainActivity's menu: start() builds it and passes it with grantStorage to
 * answerPermissions, and click() taps a button and returns the next intent started. The tests
 * check each button's target screen, build the text screens from those intents to find their text,
 * and check when CameraGufengActivity may start.
 */
package com.landelia.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.landelia.camera.activty.AboutActivity
import com.landelia.camera.activty.BizhiActivity
import com.landelia.camera.activty.CameraGufengActivity
import com.landelia.camera.activty.FeedbackActivity
import com.landelia.camera.activty.PrivacyActivity
import com.landelia.camera.activty.ProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun click(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        settle()
        // Takes the next intent from Robolectric's queue of started activities, or null when none
        // is left.
        return shadowOf(activity).nextStartedActivity
    }

    private fun start(grantStorage: Boolean): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        answerPermissions(main, grantStorage)
        return main
    }

    @Test
    fun menuOpensEachScreenWithItsTextAfterStorageIsRefused() {
        val main = start(grantStorage = false)
        // The cache folder is expected even with storage refused; it lies under cacheDir, which
        // needs no storage permission.
        waitUntil { File(App.getContext().getCachePath()).isDirectory }
        // Both PrivacyActivity rows reach their text only through the type extra each button puts
        // in its intent.
        val screens = listOf(
            Triple(ViewIds.product, ProductActivity::class.java, "我的作品"),
            Triple(ViewIds.feedback, FeedbackActivity::class.java, main.getString(R.string.feedback)),
            Triple(ViewIds.about, AboutActivity::class.java, main.getString(R.string.about_text)),
            Triple(ViewIds.privacy, PrivacyActivity::class.java, main.getString(R.string.privacy_policy_text)),
            Triple(ViewIds.userAgreement, PrivacyActivity::class.java, main.getString(R.string.user_agreement_text)),
        )
        for ((button, screen, text) in screens) {
            val intent = click(main, button)!!
            assertEquals(screen.name, intent.component!!.className)
            // Built from the clicked intent so the screen sees the same extras.
            val opened = Robolectric.buildActivity(screen, intent).setup().get()
            assertTrue(text, texts(opened.window.decorView).contains(text))
        }
    }

    @Test
    fun cameraOpensOnlyWithItsPermissionsAndWallpapersNeedNone() {
        val main = start(grantStorage = true)
        // Granted before the click, so the camera button starts its screen directly.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(CameraGufengActivity::class.java.name, click(main, ViewIds.camera)!!.component!!.className)

        val startupRequest = shadowOf(main).lastRequestedPermission
        assertEquals(BizhiActivity::class.java.name, click(main, ViewIds.bizhi)!!.component!!.className)
        // The same object as before means the BizhiActivity button asked for no permission.
        assertSame(startupRequest, shadowOf(main).lastRequestedPermission)
    }

    @Test
    fun cameraRefusedShowsToastAndNoScreen() {
        val main = start(grantStorage = true)
        click(main, ViewIds.camera)
        answerPermissions(main, grant = false)
        // Drains every started intent until the queue gives null, since the camera screen must be
        // absent from all of them.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { it.component?.className }
        assertFalse(started.contains(CameraGufengActivity::class.java.name))
        assertEquals("未获取到相关权限，此功能无法使用", ShadowToast.getTextOfLatestToast())
    }
}
