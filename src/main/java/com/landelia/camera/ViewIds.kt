/*
 * Collects the layout view ids in one object so screens and tests share one name per view; each
 * property reads the generated R.id constant, so a renamed or removed view breaks the build here.
 */
package com.landelia.camera

/**
 * The view ids that the screens look up, each the R.id of that name in the layouts.
 */
object ViewIds {
    val camera = R.id.camera
    val bizhi = R.id.bizhi
    val bannerView = R.id.bannerView
    val product = R.id.product
    val feedback = R.id.feedback
    val about = R.id.about
    val privacy = R.id.privacy
    val userAgreement = R.id.userAgreement
    val back = R.id.back
    val radioGroup = R.id.radioGroup
    val viewPager = R.id.viewPager
    /**
     * topBar and topbar are two different ids that differ only in case; AboutActivity,
     * FeedbackActivity and ImgDetailActivity look up topBar.
     */
    val topBar = R.id.topBar
    val topbar = R.id.topbar
    val list = R.id.list
    val sticker_view = R.id.sticker_view
    val fl_make_model = R.id.fl_make_model
    val fl_camera = R.id.fl_camera
    val btn_back = R.id.btn_back
    val btn_take_photo = R.id.btn_take_photo
    val btn_switch_camera = R.id.btn_switch_camera
    val btn_filter = R.id.btn_filter
    val btn_sticker = R.id.btn_sticker
    val btn_flash = R.id.btn_flash
    val iv_filter = R.id.iv_filter
    val recycler_pictures_picker = R.id.recycler_pictures_picker
}
