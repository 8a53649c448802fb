/*
 * Robolectric tests of CameraGufengActivity with native graphics, so bitmaps hold real pixels.
 * Expected colours are decoded from the app's own drawables; each photo test checks the newest
 * PictureModel row, the files in App's save path, and pixels at a corner and the centre.
 */
package com.landelia.camera

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.landelia.camera.activty.CameraGufengActivity
import com.landelia.camera.download.ImageLists
import com.landelia.camera.entity.PictureModel
import com.landelia.camera.view.sticker.StickerView
import com.zero.magicshow.core.widget.MagicCameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraGufengActivityTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity, already
     * created, started and resumed.
     */
    private val controller = Robolectric.buildActivity(CameraGufengActivity::class.java).setup()
    /**
     * A getter, so after controller.recreate() it returns the rebuilt activity, not the destroyed
     * one.
     */
    private val camera get() = controller.get()

    private fun tap(id: Int) {
        camera.findViewById<View>(id).performClick()
        settle()
    }

    /** Taps the panel's cell at position; the panel shown is the one added last. */
    private fun choose(position: Int) {
        val panel = camera.supportFragmentManager.fragments.last { it.isVisible }
        val list = panel.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(15, list.adapter!!.itemCount)
        // findViewHolderForAdapterPosition returns null for a cell not laid out, so position must
        // be on screen.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    private fun resourceColor(id: Int, x: Int, y: Int) = BitmapFactory.decodeResource(camera.resources, id).getPixel(x, y)

    /** The preview's grey with the half-transparent filter laid over it. */
    private fun filtered(filter: Int): Int {
        val color = resourceColor(filter, 0, 0)
        val alpha = Color.alpha(color) / 255f
        // Straight alpha blend: with alpha 128/255, about 0.502, over 200 and under 100 give 150.
        fun mix(over: Int, under: Int) = (over * alpha + under * (1 - alpha)).toInt()
        val grey = MagicCameraView.PREVIEW
        return Color.rgb(mix(Color.red(color), Color.red(grey)), mix(Color.green(color), Color.green(grey)), mix(Color.blue(color), Color.blue(grey)))
    }

    private fun assertColor(expected: Int, actual: Int) {
        val shifts = listOf(16, 8, 0)
        // Checks red, green and blue within 6 each and ignores alpha: expected 808080 passes
        // against 858080 and fails against 878080.
        assertTrue("%08x != %08x".format(expected, actual), shifts.all { abs((expected shr it and 255) - (actual shr it and 255)) <= 6 })
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val stickers = camera.findViewById<StickerView>(ViewIds.sticker_view)
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    @Test
    fun panelsFlashSwitchAndBack() {
        val preview = camera.findViewById<FrameLayout>(ViewIds.fl_camera).getChildAt(0) as MagicCameraView
        val panel = camera.findViewById<View>(ViewIds.fl_make_model)
        tap(ViewIds.btn_filter)
        assertEquals(View.VISIBLE, panel.visibility)
        choose(2)
        val overlay = camera.findViewById<ImageView>(ViewIds.iv_filter).background as BitmapDrawable
        assertEquals(resourceColor(ImageLists.getKlvjingResIds()[2], 0, 0), overlay.bitmap.getPixel(0, 0))

        tap(ViewIds.btn_sticker)
        // Two copies of sticker 0, both centred; the drag starts at the centre, grabs the later
        // copy and moves it 100 right, so both pixels below must show the sticker.
        choose(0)
        choose(0)
        val stickers = camera.findViewById<StickerView>(ViewIds.sticker_view)
        val centreX = stickers.width / 2f
        val centreY = stickers.height / 2f
        touch(MotionEvent.ACTION_DOWN, centreX, centreY)
        touch(MotionEvent.ACTION_MOVE, centreX + 100, centreY)
        touch(MotionEvent.ACTION_UP, centreX + 100, centreY)
        // The view's centre falls on the centred sticker's middle, so (24, 24) is the matching
        // drawable pixel when its half size is 24.
        val sticker = resourceColor(ImageLists.getKtiezhiResIds()[0], 24, 24)
        val drawn = stickers.createBitmap()
        assertEquals(sticker, drawn.getPixel(centreX.toInt(), centreY.toInt()))
        assertEquals(sticker, drawn.getPixel(centreX.toInt() + 100, centreY.toInt()))
        tap(R.id.close)
        assertEquals(View.GONE, panel.visibility)

        val flash = camera.findViewById<ImageView>(ViewIds.btn_flash)
        tap(ViewIds.btn_flash)
        assertTrue(preview.isFlashOn)
        // With the flash on the button shows light_off, and light_on once it is off again.
        assertColor(resourceColor(R.mipmap.light_off, 24, 24), (flash.drawable as BitmapDrawable).bitmap.getPixel(24, 24))
        tap(ViewIds.btn_flash)
        assertFalse(preview.isFlashOn)
        assertColor(resourceColor(R.mipmap.light_on, 24, 24), (flash.drawable as BitmapDrawable).bitmap.getPixel(24, 24))
        tap(ViewIds.btn_switch_camera)
        assertTrue(preview.isFrontCamera)
        tap(ViewIds.btn_back)
        assertTrue(camera.isFinishing)
    }

    @Test
    fun filterPanelWorksAfterTheScreenIsRebuilt() {
        tap(ViewIds.btn_filter)
        // Rebuilds the activity as on a configuration change; the panel opened before must not
        // stop the new screen's panel from working.
        controller.recreate()
        tap(ViewIds.btn_filter)
        choose(2)
        val overlay = camera.findViewById<ImageView>(ViewIds.iv_filter).background as BitmapDrawable
        assertEquals(resourceColor(ImageLists.getKlvjingResIds()[2], 0, 0), overlay.bitmap.getPixel(0, 0))
    }

    /** Takes a photo and checks the one picture saved, with no other file left beside it. */
    private fun assertPhoto(corner: Int, centre: Int, atOnce: Boolean = false) {
        // No settle() here, so the next line sees whether the click alone finished the screen.
        camera.findViewById<View>(ViewIds.btn_take_photo).performClick()
        // With nothing chosen the screen finishes within the click; with a filter or sticker it
        // must still be open here.
        assertEquals(atOnce, camera.isFinishing)
        waitUntil { camera.isFinishing }
        val saved = LitePal.order("id desc").find(PictureModel::class.java)
        // One row and exactly one file, the row's, so nothing else written during the photo may
        // remain in the save path.
        assertEquals(1, saved.size)
        assertEquals(listOf(File(saved[0].path)), File(App.getContext().getSavePath()).listFiles()!!.toList())
        val photo = BitmapFactory.decodeFile(saved[0].path)
        // (2, 2) lies outside a centred sticker, so it shows the preview or filter colour.
        assertColor(corner, photo.getPixel(2, 2))
        assertColor(centre, photo.getPixel(photo.width / 2, photo.height / 2))
    }

    @Test
    fun photoWithNothingIsTheRawPhotoSavedAtOnce() {
        assertPhoto(MagicCameraView.PREVIEW, MagicCameraView.PREVIEW, atOnce = true)
    }

    @Test
    fun photoWithFilterOnly() {
        tap(ViewIds.btn_filter)
        choose(4)
        val filter = filtered(ImageLists.getKlvjingResIds()[4])
        assertPhoto(filter, filter)
    }

    @Test
    fun photoWithStickersOnly() {
        tap(ViewIds.btn_sticker)
        choose(7)
        assertPhoto(MagicCameraView.PREVIEW, resourceColor(ImageLists.getKtiezhiResIds()[7], 24, 24))
    }

    @Test
    fun photoWithFilterAndStickers() {
        tap(ViewIds.btn_filter)
        choose(9)
        tap(ViewIds.btn_sticker)
        choose(11)
        // The centre expects the sticker's own pixel, not a blend, so the sticker must be drawn
        // over the filter.
        assertPhoto(filtered(ImageLists.getKlvjingResIds()[9]), resourceColor(ImageLists.getKtiezhiResIds()[11], 24, 24))
    }
}
