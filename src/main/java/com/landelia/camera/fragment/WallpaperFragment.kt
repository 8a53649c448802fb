/*
 * Shows a three-column grid of image URLs chosen by the "type" argument, and opens
 * ImgDetailActivity at the tapped position with the whole list. The same images list feeds both
 * the adapter and the detail screen, so their indexes line up.
 */
package com.landelia.camera.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.landelia.camera.R
import com.landelia.camera.activty.ImgDetailActivity
import com.landelia.camera.adapter.WallpaperAdapter
import com.landelia.camera.base.BaseFragment
import com.landelia.camera.decoration.GridSpacingItemDecoration
import com.landelia.camera.download.ImageLists
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.fragment_bizhi.*

class WallpaperFragment : BaseFragment() {

    private lateinit var adapter: WallpaperAdapter

    // A field rather than a local, so the click listener sees the list that setupViews builds.
    private val images = ArrayList<String>()

    override fun setupViews() {
        super.setupViews()
        adapter = WallpaperAdapter()
        list.layoutManager = GridLayoutManager(activity, 3)
        list.addItemDecoration(GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)))
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Sends the full list together with the tapped index into it.
                ImgDetailActivity.start(activity, position, images)
            }
        })
        list.adapter = adapter

        // Picks the image set by the "type" argument
        val type = arguments?.getInt("type")
        // The view is made again each time the pager comes back to this page, so the list starts
        // empty each time.
        images.clear()

        // Missing arguments give null and fall to else, set A; arguments without "type" give
        // getInt's default of 0, which picks set C.
        when (type) {
            0 -> {
                images.addAll(ImageLists.getPhotoUrlsC())
            }
            1 -> {
                images.addAll(ImageLists.getPhotoUrlsB())
            }
            else -> {
                images.addAll(ImageLists.getPhotoUrlsA())
            }
        }

        adapter.setList(images)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bizhi
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
