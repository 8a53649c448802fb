/*
 * Runs the picture picker under Robolectric over pictures saved with FileNameUtils.saveImage. open
 * starts the picker, waits for its list's adapter and settles. tap clicks one item. done taps the
 * qmui_dialog_edit_right_icon view and expects the picker to finish. The tests check the listed
 * files, the returned picture, a cancelled empty selection and a refused storage permission.
 */
package com.landelia.camera

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landelia.camera.activty.PickerPicturesActivity
import com.landelia.camera.adapter.PictureAdapter
import com.landelia.camera.download.FileNameUtils
import com.landelia.camera.entity.PictureModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickerPicturesActivityTest {

    private fun open(): PickerPicturesActivity {
        val picker = Robolectric.buildActivity(PickerPicturesActivity::class.java).setup().get()
        // The adapter is set only once the pictures are loaded; waitUntil keeps running the main
        // looper until then and fails after ten seconds.
        waitUntil { picker.findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).adapter != null }
        settle()
        return picker
    }

    private fun tap(picker: Activity, position: Int) {
        val list = picker.findViewById<RecyclerView>(ViewIds.recycler_pictures_picker)
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
        // !! then fails the test right here.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    private fun done(picker: Activity) {
        picker.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun listsTheDevicePicturesAndReturnsTheOneSelected() {
        val gallery = Robolectric.buildActivity(Activity::class.java).get()
        val contents = listOf("first", "second")
        for (content in contents) {
            val file = File(gallery.cacheDir, "$content.png").apply { writeText(content) }
            FileNameUtils.saveImage(gallery, file, file.name)
        }
        // Robolectric gives each test one application, so granting through the gallery's
        // application also holds for the picker.
        shadowOf(gallery.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        val picker = open()
        val adapter = picker.findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).adapter as PictureAdapter
        assertEquals(contents.toSet(), (0 until adapter.itemCount).map { File(adapter.getPicture(it).path).readText() }.toSet())
        tap(picker, 0)
        // Tapping item 0 and then item 1 must leave item 1 as the picture returned.
        tap(picker, 1)
        done(picker)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val picture = shadowOf(picker).resultIntent.getSerializableExtra("picture") as PictureModel
        assertEquals(adapter.getPicture(1).path, picture.path)

        val again = open()
        tap(again, 0)
        // Tapping the same item twice must leave nothing selected, so done then gives
        // RESULT_CANCELED.
        tap(again, 0)
        done(again)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
    }

    @Test
    fun refusedStorageShowsTheMessageAndLoadsNothing() {
        val picker = Robolectric.buildActivity(PickerPicturesActivity::class.java).setup().get()
        // Nothing was granted in this test, so starting the picker asked for storage; this denies
        // that request.
        answerPermissions(picker, grant = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("未授予相应权限，功能无法使用！"))
        assertNull(picker.findViewById<RecyclerView>(ViewIds.recycler_pictures_picker).adapter)
    }
}
