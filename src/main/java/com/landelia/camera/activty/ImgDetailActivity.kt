/*
 * Image viewer: the intent's strings become pages, each an ImageView made on demand and filled by
 * Glide, and the pager opens at the given page. Unless isProduct is set, a top bar button hands
 * the page shown at click time to ImageDownloader, whose listener toasts the saved path on
 * success.
 */
package com.landelia.camera.activty

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.landelia.camera.R
import com.landelia.camera.ViewIds
import com.landelia.camera.base.BaseActivity
import com.landelia.camera.download.DownloadListener
import com.landelia.camera.download.ImageDownloader
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import org.jetbrains.anko.startActivity

/**
 * Pages through "imgList" one image at a time from "position". Online images ("isProduct" false)
 * can be downloaded.
 */
class ImgDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_img_detail
    }

    override fun initViews() {
        // A missing extra yields an empty list and a pager with no pages.
        val images = intent.getStringArrayListExtra("imgList") ?: ArrayList()
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val pager = findViewById<QMUIViewPager>(ViewIds.viewPager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                container.addView(image)
                Glide.with(image).load(images[position]).into(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                // item is the ImageView returned by instantiateItem, so the view added for that
                // page is the one removed.
                container.removeView(item as View)
            }
        }
        // Set after the adapter is attached, so the pager knows the page count when it moves.
        pager.currentItem = intent.getIntExtra("position", 0)
        // start() never puts isProduct, so screens opened through it always get the download
        // button.
        if (!intent.getBooleanExtra("isProduct", false)) {
            topBar.addRightTextButton("下载", R.id.download).setOnClickListener {
                ImageDownloader.download(this, images[pager.currentItem], object : DownloadListener {
                    override fun onDownloaded(path: String) {
                        Toast.makeText(this@ImgDetailActivity, "已下载到 $path", Toast.LENGTH_LONG).show()
                    }

                    // ImageDownloader has already told the user why.
                    override fun onFailed() {
                    }
                })
            }
        }
    }

    companion object {
        fun start(context: Context?, position: Int, images: ArrayList<String>) {
            context?.startActivity<ImgDetailActivity>("position" to position, "imgList" to images)
        }
    }
}
