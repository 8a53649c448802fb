/*
 * LitePalSupport record with a string parentId alongside title, desStr, image, content and sysId.
 */
package com.landelia.camera.entity

import org.litepal.crud.LitePalSupport

class ZixunEntity(
    var title: String = "",
    var desStr: String = "",
    var parentId: String = "",
    var image: String = "",
    var content: String = "",
    var sysId: String = "",
) : LitePalSupport() {
}
