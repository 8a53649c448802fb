/*
 * LitePalSupport record of title, image, content and sysId, each empty by default.
 */
package com.landelia.camera.entity

import org.litepal.crud.LitePalSupport

class MingxingEntity(
    var title: String = "",
    var image: String = "",
    var content: String = "",
    var sysId: String = "",
) : LitePalSupport() {


}
