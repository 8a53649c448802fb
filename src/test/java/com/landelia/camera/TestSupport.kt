/*
 * Helpers for the Robolectric tests, whose main looper is paused. settle and waitUntil run its
 * queued work, answerPermissions replies to the last permission request, and texts gathers the
 * text that a view tree shows, depth first.
 */
package com.landelia.camera

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs what the main thread has due, letting posted and delayed work and layout happen. */
fun settle() {
    // idleFor moves the looper's clock one second ahead and runs everything due by then; work
    // delayed longer stays queued.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Answers the activity's last permission request as the user would, then settles. */
fun answerPermissions(activity: Activity, grant: Boolean) {
    val request = shadowOf(activity).lastRequestedPermission
    if (grant) {
        // Granting before the reply makes later checkSelfPermission calls agree with it.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
    }
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // ComponentActivity passes this reply on to a request made through its result registry, which
    // is how the XXPermissions stub asks.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    settle()
}

/** Waits for work on other threads, running the main thread meanwhile. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        // idle runs only what is due now; the sleep gives other threads time to post their
        // results.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Every text that the view and its children show. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is QMUIQQFaceView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
