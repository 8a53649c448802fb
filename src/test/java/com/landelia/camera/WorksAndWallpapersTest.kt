/*
 * Checks the works list, the wallpaper tabs and image download under Robolectric. Works are
 * PictureModel rows saved through LitePal. The wallpaper tabs are radio buttons that move a pager
 * whose fragments list ImageLists' urls, and both screens open ImgDetailActivity with an imgList
 * extra. The download tests serve the image from this test's MockWebServer, which is shut down
 * afterwards, and read the outcome from the latest toast.
 */
package com.landelia.camera

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.landelia.camera.activty.BizhiActivity
import com.landelia.camera.activty.ImgDetailActivity
import com.landelia.camera.activty.ProductActivity
import com.landelia.camera.adapter.WallpaperPagerAdapter
import com.landelia.camera.download.ImageLists
import com.landelia.camera.entity.PictureModel
import com.qmuiteam.qmui.widget.QMUIViewPager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WorksAndWallpapersTest {
    private val server = MockWebServer()

    @After
    fun stopServer() {
        server.shutdown()
    }

    private fun tapItem(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    @Test
    fun myWorksListsNewestFirstAndOpensThePictureWithoutDownload() {
        for (path in listOf("/first.jpg", "/second.jpg")) {
            PictureModel().apply { setPath(path) }.save()
        }
        val works = Robolectric.buildActivity(ProductActivity::class.java).setup().get()
        // In the newest-first list, position 1 is "/first.jpg", so detail must open on page 1 of
        // that same list.
        tapItem(works.findViewById(ViewIds.list), 1)
        val intent = shadowOf(works).nextStartedActivity
        assertEquals(ImgDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("/second.jpg", "/first.jpg"), intent.getStringArrayListExtra("imgList"))
        val detail = Robolectric.buildActivity(ImgDetailActivity::class.java, intent).setup().get()
        assertEquals(1, detail.findViewById<QMUIViewPager>(ViewIds.viewPager).currentItem)
        // Opened from the works list, the detail screen has no download view at all.
        assertNull(detail.findViewById(R.id.download))
    }

    @Test
    fun wallpaperTabsShowTheirListsAndOpenTheTappedImage() {
        val bizhi = Robolectric.buildActivity(BizhiActivity::class.java).setup().get()
        val pager = bizhi.findViewById<QMUIViewPager>(ViewIds.viewPager)
        // Each radio id is paired with the list its page must show. Zipped with pages 1, 2, 0,
        // this gives radio2 to page 1 with list B, radio3 to page 2 with list A, and radio1 to
        // page 0 with list C.
        val tabs = listOf(R.id.radio2 to ImageLists.getPhotoUrlsB(), R.id.radio3 to ImageLists.getPhotoUrlsA(), R.id.radio1 to ImageLists.getPhotoUrlsC())
        for ((page, tab) in listOf(1, 2, 0).zip(tabs)) {
            bizhi.findViewById<RadioButton>(tab.first).isChecked = true
            settle()
            assertEquals(page, pager.currentItem)
            // requireView throws unless getItem returns the fragment already shown, with its view
            // created.
            val fragment = (pager.adapter as WallpaperPagerAdapter).getItem(page)
            tapItem(fragment.requireView().findViewById(R.id.list), 4)
            // nextStartedActivity takes the intent off Robolectric's queue, so each round sees
            // only the intent from its own tap.
            val intent = shadowOf(bizhi).nextStartedActivity
            assertEquals(4, intent.getIntExtra("position", -1))
            assertEquals(tab.second, intent.getStringArrayListExtra("imgList"))
        }
        bizhi.findViewById<View>(ViewIds.back).performClick()
        assertTrue(bizhi.isFinishing)
    }

    /** Answers every request the same way: the detail screen's image loader asks too. */
    private fun serve(response: MockResponse) {
        (server.dispatcher as QueueDispatcher).setFailFast(response)
    }

    private fun download(grant: Boolean): ImgDetailActivity {
        val intent = Intent().putExtra("imgList", arrayListOf(server.url("/wallpaper.png").toString()))
        val detail = Robolectric.buildActivity(ImgDetailActivity::class.java, intent).setup().get()
        if (grant) {
            shadowOf(detail.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        detail.findViewById<View>(R.id.download).performClick()
        return detail
    }

    private fun waitForToast(): String {
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun downloadWritesTheImageIntoTheSaveFolder() {
        val image = byteArrayOf(1, 2, 3, 4, 5)
        serve(MockResponse().setBody(Buffer().write(image)))
        download(grant = true)
        // The toast is a fixed prefix followed by the saved path. If the prefix is missing,
        // removePrefix leaves the whole text and the folder check fails.
        val saved = File(waitForToast().removePrefix("已下载到 "))
        assertEquals(File(App.getContext().getSaveDir()), saved.parentFile)
        assertArrayEquals(image, saved.readBytes())
    }

    @Test
    fun downloadFailuresAreReported() {
        answerPermissions(download(grant = false), grant = false)
        assertEquals("无法访问本地文件夹", waitForToast())
        // With a zero timeout, takeRequest gives null once no request is waiting, which ends the
        // sequence. No request may carry OkHttp's default User-Agent, so refusing storage must
        // stop the download before it reaches the server.
        val requests = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }
        assertFalse(requests.any { it.getHeader("User-Agent").startsWith("okhttp") })

        ShadowToast.reset()
        // The server drops the connection before answering, which is a network failure.
        serve(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        download(grant = true)
        assertEquals("下载失败", waitForToast())

        ShadowToast.reset()
        // An HTTP error that has a body must be reported like a lost connection, not saved as the
        // image.
        serve(MockResponse().setResponseCode(404).setBody("not found"))
        download(grant = true)
        assertEquals("下载失败", waitForToast())
        // list() is null for a folder that does not exist, so this holds whether the folder was
        // never made or stayed empty.
        assertTrue(File(App.getContext().getSaveDir()).list().isNullOrEmpty())
    }
}
